/*
 * Undoes GlassPaneLongTask's overlay: it reinstalls the original glass pane, deactivates the
 * swapper and clears running, and is posted by finish via invokeLater.
 */
package com.elrorio.util.gui.tools.longtask;

class GlassPaneRestorer implements Runnable {
	
	final GlassPaneLongTask task;
	
	GlassPaneRestorer(GlassPaneLongTask task) {
		this.task = task;
	}

	public void run() {
		task.frame.setGlassPane(task.originalGlassPane);
		task.glassPaneManager.deactivate();
		task.running = false;
	}
}
