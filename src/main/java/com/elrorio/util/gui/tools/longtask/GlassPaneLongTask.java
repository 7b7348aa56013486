/*
 * Shows an overlay on a window while a long task runs, acting as a task state with no progress
 * display. Registering a listener swaps in and activates a GlassPaneSwapper and marks the task
 * running. finish posts a GlassPaneRestorer to the event dispatch thread, which puts back the
 * original pane and clears the flag.
 */
package com.elrorio.util.gui.tools.longtask;

import com.elrorio.util.Assert;
import com.elrorio.util.gui.elements.GlassPaneSwapper;

import java.awt.Component;
import java.util.Locale;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public class GlassPaneLongTask implements LongTaskControl {
	
	final RootPaneContainer frame;
	final Component originalGlassPane;
	final GlassPaneSwapper glassPaneManager;
	/**
	 * volatile because it is written on the event thread and polled from the executor's worker
	 * thread.
	 */
	volatile boolean running;
	
	public GlassPaneLongTask(Component component) {
		// The component must be a RootPaneContainer such as a JFrame or JDialog, or this cast
		// throws ClassCastException.
		this((RootPaneContainer)component);
	}
	
	private GlassPaneLongTask(RootPaneContainer frame) {
		Assert.notNull(frame);
		this.frame = frame;
		// Captured once here, so the pane restored later is whichever one was installed at
		// construction.
		originalGlassPane = this.frame.getGlassPane();
		glassPaneManager = GlassPaneSwapper.create();
	}
	
	public void localeChanged(Locale locale) {
	}
	
	/**
	 * The listener argument is not stored. The call only installs the overlay, and setting running
	 * lets WaitingCallable's start wait end.
	 */
	public void addListener(TaskStateListener listener) {
		frame.setGlassPane(glassPaneManager);
		glassPaneManager.activate();
		running = true;
	}
	
	public void reset() {
	}

	public void finish() {
		// Restoration is deferred to the event dispatch thread because finish is reached from the
		// worker thread, in WaitingCallable's finally block.
		SwingUtilities.invokeLater(new GlassPaneRestorer(this));
	}

	public boolean isStopRequested() {
		return running;
	}

	public void setProgress(int i) {
	}

	public void setIndeterminate(boolean indeterminate) {
	}
}
