package com.elrorio.inet.ssh;

import java.io.Serializable;
import java.util.Vector;

/**
 * An SshScript contains and controls the execution of SshTask objects.
 * The tasks in the script are executed in the order in which they are added.
 * That is, each task waits for the previous task to finish before starting execution.
 * This formation is linked-list.
 * 
 * <p>SshTask events can be handled by implementing the SshScriptListener
 * interface and adding it as a listener to the script object.
 * 
 * <p>See the <b>SshTask</b> class for more information.
 *
 * @see SshTask
 */
public class SshScript implements Serializable {
	SshTask firstTask = null;
	SshTask lastTask = null;
	Ssh ssh = null;
	private transient Vector listeners = new Vector();	
	private boolean started = false; 
	private String terminator;

	/**
	 * Creates a new SshScript object and associates it with the specified Ssh object.
	 */
	public SshScript(Ssh ssh) {
		this.ssh = ssh;
	}

	/**
	 * Creates a new SshScript object and associates it with the specified Ssh object.
	 */
	public SshScript(Ssh ssh, String terminator) {
		this(ssh);
		this.terminator=terminator;
	}

	/**
	 * Returns true if the script has no tasks.
	 */
	public boolean isEmpty() {
		if (firstTask == null)
			return true;
		return false;
	}

	/**
	 * Adds a SshTask to the script. Tasks are executed in the order they are added.
	 * Each task waits for the previous to finish before execution.
	 * A task added when the previous one is complete, or to an empty script,
	 * executes immediately unless it has a start prompt.
	 */
	public void addTask(SshTask t) {
		synchronized (this) {
			t.setScript(this);

			// Apply the global terminator if one has been set
			if (terminator != null)
				t.setTerminator(terminator);

			if (isEmpty() != true) {
				t.previous=lastTask;
				t.next=null;
				lastTask = t;
				lastTask.previous.next=lastTask;
				if (t.previous.isComplete() == true) {
					lastTask.setStatus(1);
					ssh.addSshListener(lastTask);
					if (lastTask.getStartPrompt() == null) {
						lastTask.execute();
					}
				}
			}
			else {
				firstTask = t;
				lastTask  = firstTask;
				firstTask.setStatus(1);
				ssh.addSshListener(firstTask);
				if (firstTask.getStartPrompt() == null) {
					firstTask.execute();
				}
			}
		}
	}
	/**
	 * Returns a task that was added to the script with the specified task name. 
	 * Returns null if no task was found.
	 */
	public SshTask getTask(String name) {
		synchronized (this) {
			SshTask task = null;
			for (SshTask curr = firstTask; curr != null; curr=curr.next) {
				String currName = curr.getName();
				if (currName != null && currName.equals(name)) {
					task = curr;
					break;
				}
			}
			return task;
		}
	}

	/**
	 * Removes all tasks from the script. 
	 */
	public void clear() {
		firstTask=null;
		lastTask = null;
	}

	/**
	 * Adds a SshScriptListener to the script.
	 */
	public synchronized void addSshScriptListener(SshScriptListener l) {
		listeners.addElement(l);
	}

	/**
	 * Removes a SshScriptListener from the script.
	 */
	public synchronized void removeSshScriptListener(SshScriptListener l) {
		if (listeners.contains(l))
			listeners.removeElement(l);
	}

	/**
	 * Called when a task in the script has started execution.
	 */
	protected void fireTaskStart(SshTask task) {
        Vector targets;
        boolean b = SshWriter.breakLoops ;
		SshTaskStartEvent event = new SshTaskStartEvent(this, task);

		synchronized (this) {
			targets = (Vector)listeners.clone();
		}
		int i = 0;
		while (i < targets.size()) {
			((SshScriptListener)targets.elementAt(i)).taskStart(event);    // fire event.
			i++;
			if (b) {
				break;
			}
		}
	}

	/**
	 * Called when a task in the script times out.
	 */
	protected void fireTaskTimeout(SshTask task) {
        Vector targets;
        boolean b = SshWriter.breakLoops ;
		SshTaskTimeoutEvent event = new SshTaskTimeoutEvent(this, task);

		synchronized (this) {
			targets = (Vector)listeners.clone();
		}
		int i = 0;
		while (i < targets.size()) {
			((SshScriptListener)targets.elementAt(i)).taskTimeout(event);    // fire event.
			i++;
			if (b) {
				break;
			}
		}
	}

	/**
	 * Called when a task in the script has finished execution.
	 */
	protected void fireTaskEnd(SshTask task) {
        Vector targets;
        boolean b = SshWriter.breakLoops ;
		SshTaskEndEvent event = new SshTaskEndEvent(this, task);

		synchronized (this) {
			targets = (Vector)listeners.clone();
		}
		int i = 0;
		while (i < targets.size()) {
			((SshScriptListener)targets.elementAt(i)).taskEnd(event);    // fire event.
			i++;
			if (b) {
				break;
			}
		}
	}

	/**
	 * Called when a task in the script has failed to execute.
	 */
	protected void fireTaskFailed(SshTask task, Exception e) {
        Vector targets;
        boolean b = SshWriter.breakLoops ;
		SshTaskFailedEvent event = new SshTaskFailedEvent(this, task, e);

		synchronized (this) {
			targets = (Vector)listeners.clone();
		}
		int i = 0;
		while (i < targets.size()) {
			((SshScriptListener)targets.elementAt(i)).taskFailed(event);    // fire event.
			i++;
			if (b) {
				break;
			}
		}
	}

	/**
	 * Returns true if the script is empty or its last task is complete.
	 */
	public boolean isComplete() {
		synchronized (this) {
			if (lastTask != null)
				return lastTask.isComplete();
			return true;
		}
	}
}
