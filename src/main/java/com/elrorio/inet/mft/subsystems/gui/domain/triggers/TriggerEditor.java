/*
 * Runs a three-step wizard over a Trigger: name, then expression, then actions. start resets every
 * step, opens the first one and shows the view. The Previous, Next and Finish buttons each record
 * a target in nextIndex and then submit the current step. Nothing moves until advance is called.
 * advance then opens the step at nextIndex, or finishes when nextIndex is null. Finishing closes
 * the view and builds a new Trigger from what the steps collected. It then clears the per-session
 * references and passes the result to the listener, while cancelling notifies the listener with no
 * result.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.WizardDialog;
import com.elrorio.inet.mft.subsystems.gui.domain.WizardListener;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.ActionsPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.ActionsStep;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.expression.ExpressionPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.expression.ExpressionStep;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.name.NamePanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.name.NameStep;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardManager;

import java.awt.Component;

public class TriggerEditor implements WizardListener, StepListener{
    private final TriggerEditorView view;
    private final NameStep nameStep;
    private final ExpressionStep expressionStep;
    private final ActionsStep actionsStep;
    /**
     * The order of this array sets the wizard order, and index points into it.
     */
    private final TriggerStep[] steps;


    private TriggerEditorListener listener;
    private DomainHost host;
    private AccountContext accountContext;
    private SelectionLists selectionLists;

    private Trigger trigger;


    /**
     * The event class the steps are opened with. It starts as the trigger's own and is replaced by
     * the name step's choice after that step is submitted.
     */
    private Class eventClass;

    private int index;
    /**
     * Target step chosen by the last button press; null means the wizard should finish rather than
     * move.
     */
    private Integer nextIndex;

    public static TriggerEditor create(Component parent, ClipboardManager clipboard){
        TriggerEditorView view= new TriggerEditorView(parent);

        NamePanel nameModel= new NamePanel(clipboard);
        view.addNamePanel(nameModel);

        ExpressionPanel expressionModel= new ExpressionPanel(clipboard);
        view.addExpressionPanel(expressionModel);

        ActionsPanel actionsModel= new ActionsPanel();
        view.addActionsPanel(actionsModel);

        NameStep nameStep= NameStep.create(view,clipboard,nameModel);
        ExpressionStep expressionStep= ExpressionStep.create(view,clipboard,expressionModel);
        ActionsStep actionsStep= ActionsStep.create(view,clipboard,actionsModel);

        return new TriggerEditor(view, nameStep,expressionStep,actionsStep);
    }

    public TriggerEditor(TriggerEditorView view, NameStep nameStep, ExpressionStep expressionStep, ActionsStep actionsStep) {
        Checks.notNull(view);
        this.view=view;
        Checks.notNull(nameStep);
        this.nameStep=nameStep;
        Checks.notNull(expressionStep);
        this.expressionStep=expressionStep;
        Checks.notNull(actionsStep);
        this.actionsStep=actionsStep;

        this.steps=new TriggerStep[]{this.nameStep,this.expressionStep,this.actionsStep};
    }

    public void start(TriggerEditorListener listenerIn, DomainHost hostIn,
                      AccountContext accountContextIn, SelectionLists selectionListsIn, Trigger triggerIn) {
        Checks.notNull(listenerIn);
        listener=listenerIn;
        Checks.notNull(hostIn);
        host=hostIn;
        Checks.notNull(accountContextIn);
        accountContext=accountContextIn;
        Checks.notNull(selectionListsIn);
        selectionLists=selectionListsIn;

        Checks.notNull(triggerIn);
        trigger=triggerIn;

        // Clears values left in the steps by an earlier session before the first step opens.
        resetSteps();

        eventClass= trigger.getEventClass();
        index=0;
        nextIndex=null;

        view.setTitle(trigger.getName());
        // The first step is opened before the view is shown, so the dialog appears already filled.
        openStep();

        view.show(this);
    }

    @Override
    public void onPrevious(WizardDialog d) {
        // Clamped at 0, so Previous on the first step reopens that same step.
        nextIndex=Math.max(index-1,0);
        steps[index].submit();
    }

    @Override
    public void onNext(WizardDialog d) {
        // For example, from index 0 this sets 1, so the expression step opens once the name step
        // is submitted.
        nextIndex=Math.min(index+1,steps.length);
        steps[index].submit();
    }

    @Override
    public void onFinish(WizardDialog d) {
        // A null target makes advance call finish after this step is submitted, instead of opening
        // another step.
        nextIndex=null;
        steps[index].submit();
    }

    @Override
    public void onCancel(WizardDialog d) {
        view.close();
        releaseState();
        listener.onCancelled(this);
    }


    @Override
    public void advance(StepEvent e) {
        // Runs before index changes, so it reads the step that was just submitted.
        updateEventClass();

        if(nextIndex!=null){
            index=nextIndex;
            openStep();
        }else finish();
    }

    @Override
    public void retreat(StepEvent e) {

    }

    private void resetSteps(){
        for(TriggerStep step: steps)step.reset();
    }

    private void openStep(){
        steps[index].open(this, host, accountContext, selectionLists,eventClass, trigger);
        // The view gets a step number that starts at 1, so index 1 of three steps shows as step 2
        // of 3.
        view.setStep(index+1,steps.length);
    }

    private void finish(){
        view.close();
        // The trigger is built before releaseState because buildTrigger reads the name from the
        // original trigger, which releaseState sets to null.
        Trigger result= buildTrigger();
        releaseState();
        listener.onFinished(this,result);
    }

    private void updateEventClass(){
        // Only the name step sets the event class; submitting any other step leaves it as it was.
        if((steps[index] instanceof NameStep)){
            eventClass=((NameStep)steps[index]).getEventClass();
        }
    }

    private void releaseState(){
        host=null;
        accountContext=null;
        selectionLists=null;
        trigger=null;
    }


    private Trigger buildTrigger(){
        // The name is always taken from the original trigger and is never edited here. Every other
        // field comes from the three steps.
        return new Trigger(trigger.getName(),
                            nameStep.getDescription(),
                            nameStep.getEventClass(),
                            expressionStep.getExpression(),
                            expressionStep.getExpressionMode(),
                            actionsStep.getActions(),
                            nameStep.isEnabled(),
                            nameStep.getActiveFrom(),
                            nameStep.getActiveTo());
    }
}
