package com.elrorio.inet.ssh;

import com.elrorio.inet.ssh.util.SshParameters;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Class to make connection to and interact with an interactive terminal session using the SSH protocol.
 * It is possible send commands to the connection and retrieve responses in a blocking fashion.
 * That is, when the send method is called, the SshSession will wait for the command to finish
 * execution before the send method returns.
 * <p>
 * The following sample illustrates usage of the SSH object to send a UNIX command and
 * receive a response.
 * <pre>
 * SshParameters params = new SshParameters();
 * params.setHost("unixserver.example");
 * params.setUsername("user");
 * params.setPassword("password");
 * SshSession ssh = new SshSession(params);
 * ssh.connect(30000);
 * String response = ssh.send("ls /tmp");
 * if (response != null) {
 *     System.out.println("Response: " + response);
 * }
 * ssh.disconnect();
 * </pre>
 * <p>
 * In order to send commands to the SSH connection, the user must first connect to the server
 * using the <b>connect</b> method.
 * <p>
 * {@link #send} allows you to send commands to the remote connection and retrieve the
 * response before the method returns. The method blocks and waits for the command to finish,
 * either at the shell prompt or at an end prompt passed in.
 *
 * @see SshParameters
 */
public class SshSession {

	private String shellPrompt      = "";
	private String commandTerminator = "\n";
	private Ssh ssh;
	private SshScript  script;
	private SshParameters parameters;
	private boolean endPromptRegex   = false;
	private int pollingInterval      = 100;
	private int regexMatchLength     = 20;
	private String characterSet = null;
	private boolean interrupted = false;
	private static final String[] STRINGS = { decode(""), decode("") };

	/**
	 * Decodes a string that is stored in encoded form.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 40;
					break;
				case 1:
					key = 79;
					break;
				case 2:
					key = 69;
					break;
				case 3:
					key = 17;
					break;
				default:
					key = 47;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Creates a new SshSession object using the parameters specified.
	 */
	public SshSession(SshParameters params) throws SshException {
		this(params, new Ssh(params));
	}

	/**
	 * Creates a new SshSession object using a custom SSH protocol implementation.
	 */
	public SshSession(SshParameters params, Ssh ssh) throws SshException {
		this.parameters = new SshParameters(params);
		this.ssh        = ssh;
		script          = new SshScript(ssh);
	}

	/**
	 * Creates a new SshSession object and sets username, password, hostname and port.
	 */
	public SshSession(String hostname, int port, String username, String password) throws SshException {
		this(new SshParameters(hostname, port, username, password));
	}

	/**
	 * Creates a new SshSession object and sets username, password and hostname.
	 */
	public SshSession(String hostname, String username, String password) throws SshException {
		this(hostname, 22, username, password);
	}

    /**
     * Connects to the remote SSH server and prepares for subsequent commands to be sent to the server.
     * <p>
     * This method will block while the initial shell prompt is located from the remote system. If this is not
     * found in the <b>timeout</b> period (ms), then a time-out exception will be thrown. If the <b>timeout</b> is
     * zero or less, no time-out is set.
     */
    public synchronized void connect(int timeout) throws SshException {

		boolean breakLoops = SshWriter.breakLoops ;
		SshTask connectTask = new SshTask(STRINGS[0], shellPrompt, null, shellPrompt);
		connectTask.setTerminator(commandTerminator);
		connectTask.setStartPromptRegex(endPromptRegex);
		connectTask.setEndPromptRegex(endPromptRegex);
		connectTask.setRegexMatchLength(regexMatchLength);
		connectTask.setCharacterSet(characterSet);

		if (timeout > 0) {
			connectTask.setStartPromptTimeout(timeout);
			connectTask.setEndPromptTimeout(timeout);
		}
		connectTask.setDebug(ssh.getDebug());
		connectTask.setDebugStream(ssh.getDebugStream());

		script.addTask(connectTask);

		connectTask.setStatus(2);
		if (timeout > 0)
			ssh.setTimeout(timeout);
		ssh.connect();

		SshTask last = script.lastTask;
		if (last != null) {
			while (last.isComplete() != true && interrupted == false) {
				try {
					Thread.sleep(500);
				}
				catch (Exception e) {}
				if (breakLoops) {
					break;
				}
			}

			if (interrupted) {
				last.cancel();
				interrupted = false;
			}

			if (last.isTimedOut() == true) {
				throw new SshTaskTimeoutException(last);
			}
		}
		script.clear();

	}

	/**
	 * Retrieves the current Ssh protocol object associated with the connection.
	 */
	public synchronized Ssh getSsh() {
		return ssh;
	}

	/**
	 * Sets the Ssh protocol object associated with the connection.
	 */
	public synchronized void setSsh(Ssh ssh) {
		this.ssh = ssh;
	}

	/**
	 * Connects to the remote SSH server and prepares for subsequent commands to be
	 * sent to the server, without setting a time-out.
	 */
	public synchronized void connect() throws SshException {
		connect(-1);
	}

	/**
	 * Get whether or not echoing is on.
	 */
	public synchronized boolean getEcho() {
		return ssh.getEcho();
	}

	/**
	 * Sets echo on or off.
	 */
	public synchronized void setEcho(boolean echo) {
		ssh.setEcho(echo);
	}

	/**
	 * Sends the SSH command and waits for the shell prompt. If the <b>timeout</b> is greater
	 * than zero, it is used as the time-out for the shell prompt.
     * <p>
     * This method will block until the command has finished and the remote system has returned to the
     * shell prompt.
	 */
	public synchronized String send(String command, long timeout) throws SshException {
		boolean breakLoops = SshWriter.breakLoops ;

		SshTask task = new SshTask(null, command, shellPrompt);
		task.setTerminator(commandTerminator);
		task.setEndPromptRegex(endPromptRegex);
		task.setRegexMatchLength(regexMatchLength);
		task.setCharacterSet(characterSet);

		if (timeout > 0) {
			task.setEndPromptTimeout(timeout);
		}
		task.setDebug(ssh.getDebug());
		task.setDebugStream(ssh.getDebugStream());

		script.addTask(task);

		while (task.isComplete() != true && interrupted == false) {
			try {
				Thread.sleep(pollingInterval);
			}
			catch (InterruptedException e) {}
			if ( breakLoops) {
				break;
			}
		}
		if (interrupted) {
			task.cancel();
			interrupted = false;
		}
		if (task.isTimedOut() == true) {
			throw new SshTaskTimeoutException(task);
		}

		String response = task.getResponse();
		script.clear();
		return response;
	}

    /**
     * Sends the SSH command without setting a time-out.
     * <p>
     * This method will block until the command has finished and the remote system has returned to the
     * shell prompt.
     */
    public synchronized String send(String command) throws SshException {
		return send(command, -1);
	}

    /**
     * Sends the given command to the server and waits for the 'endPrompt'
     * prompt to be returned. The connection must already exist. For
     * commands that finish up 'here', ie are still at the same shell prompt,
     * these don't wait for the shell prompt but search for the prompt
     * passed in. Set the prompt to the same as the shell prompt if this
     * is the case.
     * <p>
     * <blockquote><pre>
     * ssh.send("whoami", ssh.getShellPrompt());
     * ssh.send("telnet somehost", "login:");
     * doLogin();
     * doSomeFunc();
     * ssh.send("exit", ssh.getShellPrompt());
     * </pre></blockquote>
	 */
	public synchronized String send(String command, String endPrompt) throws SshException {
		return sendWait(command, endPrompt);
	}

    /**
     * Sends the passed in command to the server and doesn't wait for any input.
     * <p>
     * @param command The command to send
     */
	public synchronized void sendNoWait(String command) throws IOException {
		OutputStream out = ssh.getOutputStream();
		out.write((command + commandTerminator).getBytes());
		out.flush();
	}

    /**
     * Sends the SSH command and waits for the 'endPrompt' to be encountered or the <b>timeout</b>
     * period is reached. If the <b>timeout</b> period is zero or less, no time-out is set.
     * The end prompt is not treated as a regular expression.
     */
	public synchronized String sendWait(String command, String endPrompt, long timeout) throws SshException {
		return sendWait(command, endPrompt, false, timeout);
	}

    /**
     * Sends the SSH command and waits for the 'endPrompt' to be encountered or the <b>timeout</b>
     * period is reached. If the <b>timeout</b> period is zero or less, no time-out is set.
     * <p>
     * Passing in a regex argument of TRUE will have the end prompt be treated
     * as a regular expression string.
     */
	public synchronized String sendWait(String command, String endPrompt, boolean regex, long timeout) throws SshException {
		boolean breakLoops = SshWriter.breakLoops ;
		SshTask task = new SshTask(null, command, endPrompt);
		task.setTerminator(commandTerminator);
		task.setEndPromptRegex(regex);
		task.setRegexMatchLength(regexMatchLength);
		task.setCharacterSet(characterSet);

		if (timeout > 0) {
			task.setEndPromptTimeout(timeout);
		}

		script.addTask(task);
		while (task.isComplete() != true && interrupted == false) {
			try {
				Thread.sleep(pollingInterval);
			}
			catch (InterruptedException e) {}
			if (breakLoops) {
				break;
			}
		}

		if (interrupted) {
			task.cancel();
			interrupted = false;
		}
		if (task.isTimedOut() == true) {
			throw new SshTaskTimeoutException(task);
		}
		String response = task.getResponse();
		script.clear();
		return response;
	}

	/**
	 * Interrupts a blocking send or connect call that is waiting for a prompt.
	 */
	public void interrupt() {
		interrupted = true;
		debug(STRINGS[1]);
	}

	public synchronized String sendWait(String command, String endPrompt) throws SshException {
		return sendWait(command, endPrompt, false, -1);
	}

	public synchronized String sendWait(String command, String endPrompt, boolean regex) throws SshException {
		return sendWait(command, endPrompt, regex, -1);
	}

    /**
     * Writes the string to the connection as it is, without the command terminator,
     * and doesn't wait for any response.
     */
	public synchronized void sendRaw(String command) throws IOException {
		OutputStream out = ssh.getOutputStream();
		out.write((command.getBytes()));
		out.flush();
	}

	/**
	 * Disconnects from the SSH server.
	 */
	public synchronized void disconnect() {
		ssh.disconnect();
	}

	/**
	 * Gets the shell prompt.
	 */
	public synchronized String getShellPrompt() {
		return shellPrompt;
	}

	/**
	 * Sets the shell prompt.
	 */
	public synchronized void setShellPrompt(String sp) {
		setShellPrompt (sp, false);
	}

	/**
	 * Sets the shell prompt.
	 */
	public synchronized void setShellPrompt( String sp, boolean regex) {
		shellPrompt = sp;
		endPromptRegex = regex;
	}

	/**
	 * Get whether or not debugging is on.
	 */
	public synchronized boolean getDebug() {
		return ssh.getDebug();
	}

	/**
	 * Sets debugging on or off.
	 */
	public synchronized void setDebug(boolean debug) {
		ssh.setDebug(debug);
	}

	/**
	 * Sets the debugging stream.
	 */
	public synchronized void setDebugStream(PrintStream debugStream) {
		ssh.setDebugStream(debugStream);
	}

	/**
	 * Retrieves the debugging stream associated with this session.
	 */
	public synchronized PrintStream getDebugStream() {
		return ssh.getDebugStream();
	}

	/**
	 * Retrieves the terminator that is sent after each SSH command.
	 */
	public synchronized String getCommandTerminator() {
		return commandTerminator;
	}

	/**
	 * Sets the SSH terminator. This is the terminator sent after each SSH command is sent.
	 * The default is "&#92;n".
	 */
	public synchronized void setCommandTerminator(String terminator) {
		commandTerminator = terminator;
	}

	/**
     * Sends a debug String to the debug stream.
	 */
	public synchronized void debug(String s) {
		ssh.debug(s);
	}

	/**
	 * Do nothing for a number of milliseconds.
	 */
	public synchronized void pause(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		}
		catch (Exception e) {}
	}

	/**
	 * Adds an SshListener to the session.
	 */
	public void addSshListener(SshListener listener)
	{
		synchronized (ssh) {
			ssh.addSshListener(listener);
		}
	}

	/**
	 * Removes an SshListener from the session.
	 */
	public void removeSshListener(SshListener listener)
	{
		synchronized (ssh) {
			ssh.removeSshListener(listener);
		}
	}

	/**
	 * Sets the polling interval for blocking send commands.
     */
	public synchronized void setPollingInterval(int milliseconds) {
		pollingInterval = milliseconds;
	}

	/**
	 * Gets the polling interval.
     */
	public synchronized int getPollingInterval() {
		return pollingInterval;
	}

    /**
     * Sets the number of bytes counted before the regex match is done.
     */
    public synchronized void setRegexMatchLength(int len)
	{
		regexMatchLength = len;
	}

    /**
     * Returns the interval for which regex matching is done.
     */
    public synchronized int getRegexMatchLength()
	{
		return regexMatchLength;
	}

    /**
     * Sets the character set for the session. The default is null.
     */
	public synchronized void setCharacterSet(String characterSet) {
		this.characterSet = characterSet;
	}

    /**
     * Returns the character set for the session. This is by default null.
     */
	public synchronized String getCharacterSet() {
		return characterSet;
	}
}
