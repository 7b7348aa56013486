/*
 * Drives an ordered list of SettingsStep objects one at a time, moving on only when the current
 * step reports back through SettingsStepListener. start attaches steps in turn, each onStepStart
 * attaching the next, and after the last it tells the owner dialog onChainStarted. onEnter
 * finishes steps in turn; after the last onStepFinish the queue restarts to suspend them,
 * advancing on onStepResume. onExit resumes steps, advancing on onStepCancel; both of these last
 * two sweeps end with onChainCompleted. Each sweep copies steps into a fresh pending queue, so
 * steps added later join the next sweep.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.settings;

import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils2;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class SettingsChain implements SettingsStepListener, OwnerLifecycleListener {

    public void onEnter(SettingsDialog dialog) {
        resetQueue();
        finishNext();
    }

    public void onExit(SettingsDialog dialog) {
        resetQueue();
        resumeNext();
    }

    public void start(DomainHost context) {
        Checks.checkNotNull(context);

        this.context = context;

        resetQueue();
        attachNext();
    }

    public void onStepStart(SettingsStep step) {
        if (pending.isEmpty()) {
            owner.onChainStarted(this);
        } else {
            attachNext();
        }
    }

    public void onStepSkip(SettingsStep step) {
    }

    public void onStepFinish(SettingsStep step) {
        if (pending.isEmpty()) {
            resetQueue();
            suspendNext();
        } else {
            finishNext();
        }
    }

    public void onStepPause(SettingsStep step) {
    }

    public void onStepResume(SettingsStep step) {
        if (pending.isEmpty()) {
            owner.onChainCompleted();
        } else {
            suspendNext();
        }
    }

    public void onStepError(SettingsStep step) {
    }

    public void onStepCancel(SettingsStep step) {
        if (pending.isEmpty()) {
            owner.onChainCompleted();
        } else {
            resumeNext();
        }
    }

    public SettingsChain(SettingsDialog owner, SettingsStep... steps) {
        Checks.checkNotNull(owner);

        this.owner = owner;
        this.steps = CollectionUtils2.linkedListOf(steps);
    }

    public void addStep(SettingsStep step) {
        Checks.checkNotNull(step);

        steps.add(step);
    }

    private void resetQueue() {
        // A copy, so removing from pending never shrinks steps itself.
        pending = new LinkedList<>(steps);
    }

    private void attachNext() {
        // remove throws NoSuchElementException on an empty queue, so a chain built with no steps
        // fails on its first sweep.
        pending.remove().attach(this, context);
    }

    private void finishNext() {
        pending.remove().finish();
    }

    private void suspendNext() {
        pending.remove().suspend();
    }

    private void resumeNext() {
        pending.remove().resume();
    }


    private final SettingsDialog owner;
    private final List<SettingsStep> steps;

    private DomainHost context;
    private Queue<SettingsStep> pending;

}
