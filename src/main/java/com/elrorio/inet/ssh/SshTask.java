/*
 * Drives one prompt, command, prompt exchange over a shell session by listening to its output.
 * While registered as a listener, dataReceived appends decoded bytes to a buffer and searches it
 * for the start prompt, either literal or regex. On a match it trims the buffer through that
 * prompt and calls execute to write the command, then searches for the end prompt and keeps the
 * text before it as the response. complete() unregisters the task and hands control to the linked
 * next task, so chained tasks run in order. Timeouts are checked in isComplete against a deadline
 * that setStatus sets, and state-changing methods synchronize on the task.
 */
package com.elrorio.inet.ssh;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A step of an {@link SshScript}: waits for a start prompt, sends a command, then waits for an end prompt
 * and keeps what the shell printed before it as the response.
 * Status: 0 new, 1 waiting for the start prompt, 2 waiting for the end prompt, 3 complete,
 * 4 timed out, 5 failed, 6 cancelled.
 */
public class SshTask implements SshListener, Serializable {

    SshTask previous;
    /**
     * The task that complete() sets waiting and registers once this one finishes.
     */
    SshTask next;

    private final String name;
    private final String startPrompt;
    private final String command;
    private final String endPrompt;
    /**
     * Appended to the command when it is sent; defaults to a single line feed.
     */
    private String terminator = "\n";
    private boolean startPromptRegex;
    private boolean endPromptRegex;
    private int regexMatchLength;
    private String characterSet;
    private long startPromptTimeout;
    private long endPromptTimeout;
    private boolean debug;
    /**
     * Transient, so serialization drops both of these; after deserialization setScript must be
     * called again before the task runs, since most state changes go through script.
     */
    private transient PrintStream debugStream;
    private transient SshScript script;
    /**
     * Decoded session output gathered while waiting; text up to and including the start prompt is
     * removed once that prompt matches.
     */
    private final StringBuffer received = new StringBuffer();
    private String response;
    /**
     * Volatile so getStatus and isTimedOut can read it without taking the lock.
     */
    private volatile int status;
    /**
     * Absolute time in milliseconds after which isComplete marks a waiting task as timed out; 0
     * means no limit.
     */
    private long deadline;

    public SshTask(String startPrompt, String command, String endPrompt) {
        this(null, startPrompt, command, endPrompt);
    }

    public SshTask(String name, String startPrompt, String command, String endPrompt) {
        this.name = name;
        this.startPrompt = startPrompt;
        this.command = command;
        this.endPrompt = endPrompt;
    }

    public String getName() {
        return name;
    }

    public String getStartPrompt() {
        return startPrompt;
    }

    public String getCommand() {
        return command;
    }

    public String getEndPrompt() {
        return endPrompt;
    }

    public void setScript(SshScript script) {
        this.script = script;
    }

    public void setTerminator(String terminator) {
        this.terminator = terminator;
    }

    public void setStartPromptRegex(boolean regex) {
        startPromptRegex = regex;
    }

    public void setEndPromptRegex(boolean regex) {
        endPromptRegex = regex;
    }

    public void setRegexMatchLength(int length) {
        regexMatchLength = length;
    }

    public void setCharacterSet(String characterSet) {
        this.characterSet = characterSet;
    }

    public void setStartPromptTimeout(long timeout) {
        startPromptTimeout = timeout;
    }

    public void setEndPromptTimeout(long timeout) {
        endPromptTimeout = timeout;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDebugStream(PrintStream debugStream) {
        this.debugStream = debugStream;
    }

    /**
     * Also restarts the clock. Entering status 1 or 2 sets the deadline to now plus that phase's
     * timeout, so status 2 with an endPromptTimeout of 5000 at time 1000 gives 6000. Any other
     * status, or a timeout of 0 or less, clears the deadline to 0.
     */
    public synchronized void setStatus(int status) {
        this.status = status;
        long timeout = status == 1 ? startPromptTimeout : status == 2 ? endPromptTimeout : 0;
        deadline = timeout > 0 ? System.currentTimeMillis() + timeout : 0;
    }

    public int getStatus() {
        return status;
    }

    public synchronized String getResponse() {
        return response;
    }

    /**
     * A timeout is detected here when callers poll. A task waiting past its deadline becomes
     * status 4, is unregistered and fires the timeout event. The method returns true for complete,
     * timed out, failed or cancelled, which are statuses 3 and above.
     */
    public synchronized boolean isComplete() {
        if ((status == 1 || status == 2) && deadline > 0 && System.currentTimeMillis() > deadline) {
            status = 4;
            script.ssh.removeSshListener(this);
            script.fireTaskTimeout(this);
        }
        return status >= 3;
    }

    public boolean isTimedOut() {
        return status == 4;
    }

    /**
     * Only an unfinished task (status below 3) is cancelled; a finished task keeps its outcome.
     */
    public synchronized void cancel() {
        if (status < 3) {
            status = 6;
            script.ssh.removeSshListener(this);
        }
    }

    /**
     * Moves to status 2 before sending, so the end prompt is searched from now on, and resets the
     * deadline to the end-prompt timeout. With a null command nothing is written and the task just
     * waits for the end prompt. A write failure marks the task failed (5) and unregisters it.
     */
    public synchronized void execute() {
        setStatus(2);
        script.fireTaskStart(this);
        if (command == null) {
            return;
        }
        try {
            OutputStream out = script.ssh.getOutputStream();
            String line = command + terminator;
            // Encodes with the configured charset if one is set, otherwise with the platform
            // default.
            out.write(characterSet != null ? line.getBytes(characterSet) : line.getBytes());
            out.flush();
            debug("Sent: " + command);
        } catch (IOException e) {
            status = 5;
            script.ssh.removeSshListener(this);
            script.fireTaskFailed(this, e);
        }
    }

    /**
     * Does nothing unless the task is waiting (status 1 or 2), so output after completion, timeout
     * or cancellation is dropped.
     */
    public synchronized void dataReceived(Ssh ssh, byte[] data, int length) {
        if (status != 1 && status != 2) {
            return;
        }
        try {
            received.append(characterSet != null ? new String(data, 0, length, characterSet) : new String(data, 0, length));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default rather than losing the
            // data.
            received.append(new String(data, 0, length));
        }
        // One chunk can hold both prompts. After the start prompt matches and execute moves the
        // task to status 2, the check below runs on the rest of the buffer in the same call.
        if (status == 1) {
            int[] match = find(startPrompt, startPromptRegex);
            if (match == null) {
                return;
            }
            // Drops everything through the end of the start prompt, so the response excludes it
            // and the end-prompt search starts after it. For example, the buffer "login$ " with
            // start prompt "$ " matches [5,7] and is left empty.
            received.delete(0, match[1]);
            execute();
        }
        if (status == 2) {
            int[] match = find(endPrompt, endPromptRegex);
            if (match != null) {
                // The response is everything before the end prompt; the prompt and anything after
                // it stay in this task's buffer. For example, the buffer "ok\n# " with end prompt
                // "# " matches at 3 and gives the response "ok\n".
                response = received.substring(0, match[0]);
                complete();
            }
        }
    }

    /**
     * A task that is still waiting fails with an SshException; a finished task ignores the
     * disconnect.
     */
    public synchronized void disconnected(Ssh ssh) {
        if (status == 1 || status == 2) {
            status = 5;
            script.fireTaskFailed(this, new SshException("Disconnected"));
        }
    }

    /**
     * Returns the start and end of the first match in the whole buffer, or null if there is none
     * yet. A null prompt matches at once as an empty range at 0, so a missing start prompt sends
     * immediately and a missing end prompt completes with an empty response.
     */
    private int[] find(String prompt, boolean regex) {
        if (prompt == null) {
            return new int[] {0, 0};
        }
        if (regex) {
            // The pattern is compiled again on each call and searched across the whole buffer, so
            // a prompt split across chunks matches once its tail arrives.
            Matcher matcher = Pattern.compile(prompt).matcher(received);
            return matcher.find() ? new int[] {matcher.start(), matcher.end()} : null;
        }
        int index = received.indexOf(prompt);
        return index < 0 ? null : new int[] {index, index + prompt.length()};
    }

    /**
     * Unregisters before firing the end event, so this task gets no further output. Then it sets
     * the next task waiting for its start prompt, which resets that task's deadline, and registers
     * it. A next task with no start prompt sends its command at once. Text left in this buffer
     * after the end prompt is not passed on.
     */
    private void complete() {
        status = 3;
        script.ssh.removeSshListener(this);
        debug("Received: " + response);
        script.fireTaskEnd(this);
        SshTask following = next;
        if (following != null) {
            following.setStatus(1);
            script.ssh.addSshListener(following);
            if (following.getStartPrompt() == null) {
                following.execute();
            }
        }
    }

    /**
     * Writes only when debugging is on and a stream has been set.
     */
    private void debug(String message) {
        if (debug && debugStream != null) {
            debugStream.println(message);
        }
    }
}
