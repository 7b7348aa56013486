/*
 * Opens an interactive shell over SSH. openConnection builds the transport, authenticates and
 * returns a connection client. connect then opens a session with a vt100 terminal, starts the
 * shell and spawns a reader thread that passes each chunk of output to the listeners and reports a
 * disconnect when the stream ends or fails. timeout and echo are read only inside connect, and
 * getOutputStream needs the session that connect creates.
 */
package com.elrorio.inet.ssh;

import com.elrorio.inet.ssh.authentication.requests.AbstractAuthenticationRequest;
import com.elrorio.inet.ssh.authentication.requests.PasswordRequest;
import com.elrorio.inet.ssh.authentication.requests.PublicKeyRequest;
import com.elrorio.inet.ssh.connection.ConnectionClient;
import com.elrorio.inet.ssh.connection.ConnectionConfiguration;
import com.elrorio.inet.ssh.connection.channels.SessionClient;
import com.elrorio.inet.ssh.transport.Transport;
import com.elrorio.inet.ssh.util.SshParameters;
import com.elrorio.inet.util.ConnectionParameters;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

/**
 * An interactive shell on an SSH server: what the shell prints goes to the listeners,
 * what is written to the output stream goes to the shell.
 */
public class Ssh {

    /**
     * The service the user authenticates for; openConnection passes it to the authentication
     * request.
     */
    private static final String SERVICE = "ssh-connection";
    /**
     * 32 KiB, passed together with 0 to openSession when the session is opened.
     */
    private static final int PACKET_SIZE = 32 * 1024;

    private final SshParameters parameters;
    /**
     * A Vector, whose synchronized methods let listeners be added or removed while the reader
     * thread takes its snapshot of the list.
     */
    private final Vector<SshListener> listeners = new Vector<SshListener>();
    private int timeout;
    private boolean debug;
    private PrintStream debugStream = System.out;
    private boolean echo = true;
    private ConnectionClient connection;
    private SessionClient session;

    public Ssh(SshParameters parameters) {
        // Keeps its own SshParameters built from the argument, rather than the caller's instance.
        this.parameters = new SshParameters(parameters);
    }

    public static ConnectionClient openConnection(SshParameters parameters, int timeout, ConnectionConfiguration configuration)
            throws IOException {
        Transport transport = new Transport(new ConnectionParameters(parameters.getHost(), parameters.getPort()), timeout,
                configuration.createLogger());
        try {
            transport.requestService("ssh-userauth");
            // A key pair in the parameters selects public key authentication; without one, the
            // password is used.
            AbstractAuthenticationRequest request = parameters.getKeyPair() != null ? new PublicKeyRequest() : new PasswordRequest();
            request.authenticate(transport, SERVICE, new AbstractAuthenticationRequest.User(parameters.getUsername(),
                    parameters.getPassword(), parameters.getKeyPair()));
            return new ConnectionClient(transport, configuration);
        } catch (IOException e) {
            transport.close();
            throw e;
        } catch (Exception e) {
            transport.close();
            throw new SshException(e.getMessage(), e);
        }
    }

    public synchronized void connect() throws SshException {
        try {
            connection = openConnection(parameters, timeout, new ConnectionConfiguration());
            session = connection.openSession(0, PACKET_SIZE);
            session.requestPty("vt100", 80, 24, echo);
            session.startShell();
        } catch (IOException e) {
            // Closes whatever part was opened; an SshException is rethrown as it is rather than
            // wrapped a second time.
            disconnect();
            throw e instanceof SshException ? (SshException) e : new SshException(e.getMessage(), e);
        }
        final InputStream in = session.getInputStream();
        Thread reader = new Thread(new Runnable() {
            public void run() {
                byte[] buffer = new byte[8192];
                try {
                    // The same 8 KiB buffer is reused for every read, so a listener must copy the
                    // bytes before returning; read is the count of valid bytes.
                    for (int read; (read = in.read(buffer)) >= 0; ) {
                        fireDataReceived(buffer, read);
                    }
                } catch (IOException e) {
                    debug(e.toString());
                }
                // Reached both at the end of the stream and after a read error, so listeners hear
                // of the end in either case.
                fireDisconnected();
            }
        }, "SSH shell " + parameters.getHost());
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void disconnect() {
        if (session != null) {
            session.close();
        }
        if (connection != null) {
            connection.close();
        }
    }

    public OutputStream getOutputStream() {
        return session.getOutputStream();
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean getDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public PrintStream getDebugStream() {
        return debugStream;
    }

    public void setDebugStream(PrintStream debugStream) {
        this.debugStream = debugStream;
    }

    public boolean getEcho() {
        return echo;
    }

    public void setEcho(boolean echo) {
        this.echo = echo;
    }

    public void debug(String message) {
        // Setting the debug stream to null silences the output even with debug on.
        if (debug && debugStream != null) {
            debugStream.println(message);
        }
    }

    public void addSshListener(SshListener listener) {
        listeners.addElement(listener);
    }

    public void removeSshListener(SshListener listener) {
        listeners.removeElement(listener);
    }

    private void fireDataReceived(byte[] data, int length) {
        // Iterates over a snapshot, so a listener may add or remove listeners during the call
        // without disturbing this round; it runs on the reader thread.
        for (Object listener : listeners.toArray()) {
            ((SshListener) listener).dataReceived(this, data, length);
        }
    }

    private void fireDisconnected() {
        for (Object listener : listeners.toArray()) {
            ((SshListener) listener).disconnected(this);
        }
    }
}
