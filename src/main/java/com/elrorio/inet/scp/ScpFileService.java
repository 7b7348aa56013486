/*
 * Copies files and directory trees to and from a server by running the scp command on an SSH exec
 * channel and exchanging SCP records over it. open must connect and authenticate with the password
 * before any transfer. Each transfer opens its channel through start and releases it in finish.
 * Sending goes through sendRecord, sendFile and sendDirectory, and each of these waits for the
 * server's one-byte acknowledgement; receive reads records and answers each one with a zero byte.
 * The channel field and the cancelled flag are shared with cancelTransferOperation, which can stop
 * a running transfer.
 */
package com.elrorio.inet.scp;

import com.elrorio.ErrorCode2;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.channel.ChannelExec;
import org.apache.sshd.client.session.ClientSession;

/**
 * SCP file service over an SSH session (Apache MINA SSHD client): runs <code>scp -f</code> or
 * <code>scp -t</code> on the server and speaks the SCP protocol on the channel.
 */
public class ScpFileService implements FileService {

    /**
     * Milliseconds allowed each for connecting, authenticating and opening a channel.
     */
    private static final long TIMEOUT = 30000L;
    private static final int BUFFER_SIZE = 8192;

    private final String hostname;
    private final int port;
    private final String username;
    private final String password;

    private SshClient client;
    private ClientSession session;
    /**
     * The channel of the running transfer, or null between transfers. Both fields are volatile, so
     * a write from one thread is seen by the thread doing the transfer.
     */
    private volatile ChannelExec channel;
    private volatile boolean cancelled;

    public ScpFileService(String hostname, int port, String username, String password) {
        this.hostname = hostname;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public void open() throws IOException {
        client = SshClient.setUpDefaultClient();
        client.start();
        try {
            session = client.connect(username, hostname, port).verify(TIMEOUT).getSession();
            session.addPasswordIdentity(password);
            session.auth().verify(TIMEOUT);
        } catch (IOException e) {
            close();
            throw e;
        }
    }

    public void close() {
        // Errors from closing the session are ignored so the client is still stopped. A second
        // call finds both fields null and does nothing.
        try {
            if (session != null) {
                session.close();
            }
        } catch (IOException ignored) {
        }
        session = null;
        if (client != null) {
            client.stop();
            client = null;
        }
    }

    public boolean closed() {
        return session == null || !session.isOpen();
    }

    public void readFile(String filePath, OutputStream dst, boolean restart, TransferListener listener) throws IOException {
        receive("scp -f " + filePath, null, dst, listener);
    }

    public void readFiles(String filePath, File dst, boolean restart, TransferListener listener) throws IOException {
        receive("scp -f " + filePath, dst, null, listener);
    }

    public void writeFile(InputStream src, String name, String path, long length, Long modifiedTime, TransferListener listener) throws IOException {
        // -t makes the remote scp receive into path; -p makes it apply the times sent in the T
        // record.
        ChannelExec exec = start("scp -t " + (modifiedTime != null ? "-p " : "") + path);
        try {
            OutputStream out = exec.getInvertedIn();
            InputStream in = exec.getInvertedOut();
            // The remote scp sends a zero byte when it is ready; any other byte fails here before
            // data is sent.
            readAck(in);
            if (modifiedTime != null) {
                // The T record carries the modification and access times in whole seconds, both
                // set to the same value: 1500 ms becomes T1 0 1 0.
                long seconds = modifiedTime / 1000L;
                sendRecord(out, in, "T" + seconds + " 0 " + seconds + " 0");
            }
            // path + "/" + name is only the path reported to the listener; the server learns the
            // name from the C record.
            sendFile(out, in, src, name, path + "/" + name, length, listener);
        } finally {
            finish(exec);
        }
    }

    public void readDirectory(String dirPath, File dst, boolean restart, TransferListener listener) throws IOException {
        receive("scp -r -f " + dirPath, dst, null, listener);
    }

    public void writeDirectory(File dir, TransferListener listener) throws IOException {
        // The tree goes into the remote scp's starting directory, with dir's own name as its top
        // level.
        ChannelExec exec = start("scp -r -t .");
        try {
            OutputStream out = exec.getInvertedIn();
            InputStream in = exec.getInvertedOut();
            readAck(in);
            sendDirectory(out, in, dir, dir.getName(), listener);
        } finally {
            finish(exec);
        }
    }

    public void cancelTransferOperation() {
        // The flag makes copy stop before its next chunk and makes finish throw
        // InterruptedIOException. The current channel, if any, is closed at once.
        cancelled = true;
        ChannelExec exec = channel;
        if (exec != null) {
            exec.close(true);
        }
    }

    private ChannelExec start(String command) throws IOException {
        if (closed()) {
            throw new IOException("Not connected");
        }
        // Cleared for each new transfer so that an earlier cancel does not fail this one.
        cancelled = false;
        ChannelExec exec = session.createExecChannel(command);
        exec.open().verify(TIMEOUT);
        channel = exec;
        return exec;
    }

    private void finish(ChannelExec exec) throws IOException {
        // channel is cleared before closing, so a later cancel leaves this finished channel alone.
        // Because finish runs in a finally, the InterruptedIOException replaces any exception the
        // transfer threw.
        channel = null;
        exec.close(false);
        if (cancelled) {
            throw new InterruptedIOException("Transfer cancelled");
        }
    }

    private void sendDirectory(OutputStream out, InputStream in, File dir, String path, TransferListener listener) throws IOException {
        // A D record opens a remote directory with mode 0755 and the E record below closes it, so
        // each D is followed by its contents and exactly one E.
        sendRecord(out, in, "D0755 0 " + dir.getName());
        listener.onDirectoryCreated(path);
        File[] files = dir.listFiles();
        // listFiles gives null when the directory cannot be listed, and the directory is then sent
        // empty.
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    sendDirectory(out, in, file, path + "/" + file.getName(), listener);
                } else {
                    InputStream src = new FileInputStream(file);
                    try {
                        sendFile(out, in, src, file.getName(), path + "/" + file.getName(), file.length(), listener);
                    } finally {
                        src.close();
                    }
                }
            }
        }
        sendRecord(out, in, "E");
    }

    private void sendFile(OutputStream out, InputStream in, InputStream src, String name, String path, long length, TransferListener listener) throws IOException {
        // A C record gives mode 0644, the byte count and the name, such as C0644 20000 a.txt, and
        // exactly that many bytes must follow.
        sendRecord(out, in, "C0644 " + length + " " + name);
        listener.onTransferStarted(path);
        copy(src, out, length, path, listener);
        // A single zero byte ends the file data. readAck then waits for the server's confirmation
        // before the listener is told the file is complete.
        out.write(0);
        out.flush();
        readAck(in);
        listener.onTransferCompleted(path, length);
    }

    private void sendRecord(OutputStream out, InputStream in, String record) throws IOException {
        // Every record ends with a newline and is answered by one acknowledgement byte.
        out.write((record + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        readAck(in);
    }

    // receives what the server sends, into dst (a stream for one file) or under dir
    private void receive(String command, File dir, OutputStream dst, TransferListener listener) throws IOException {
        ChannelExec exec = start(command);
        try {
            OutputStream out = exec.getInvertedIn();
            InputStream in = exec.getInvertedOut();
            File current = dir;
            // This zero byte tells the remote scp -f to start sending; another one follows every
            // record handled below.
            ack(out);
            // Each record starts with a type byte. The loop ends when the remote side closes the
            // stream after its last record.
            for (int type = in.read(); type != -1; type = in.read()) {
                // Types 1 and 2 are SCP warning and error records, and the rest of the line is
                // their text.
                if (type == 1 || type == 2) {
                    throw new OperationException(new ErrorCode2(type), readLine(in));
                }
                String line = readLine(in);
                if (type == 'C') {
                    // A line such as 0644 20000 my file.txt splits into mode, length and name; the
                    // limit of 3 keeps spaces inside the name.
                    String[] fields = line.split(" ", 3);
                    checkName(fields[2]);
                    long length = Long.parseLong(fields[1]);
                    // With no directory the listener path is the bare name; otherwise it is
                    // resolved under the current directory.
                    String path = current == null ? fields[2] : new File(current, fields[2]).getPath();
                    // This ack asks the server to send the file's bytes.
                    ack(out);
                    listener.onTransferStarted(path);
                    // A stream given by the caller is shared and left open; a file opened here is
                    // closed after its bytes are written.
                    OutputStream target = dst != null ? dst : new FileOutputStream(new File(current, fields[2]));
                    try {
                        copy(in, target, length, path, listener);
                    } finally {
                        if (dst == null) {
                            target.close();
                        }
                    }
                    // After the data the server sends its own status byte, and it is read before
                    // the file counts as done.
                    readAck(in);
                    listener.onTransferCompleted(path, length);
                } else if (type == 'D') {
                    // A directory record is refused when the caller asked for a single file into a
                    // stream.
                    if (current == null) {
                        throw new IOException("Not a regular file: " + line);
                    }
                    current = new File(current, checkName(line.split(" ", 3)[2]));
                    if (!current.isDirectory() && !current.mkdirs()) {
                        throw new IOException("Cannot create " + current);
                    }
                    listener.onDirectoryCreated(current.getPath());
                } else if (type == 'E') {
                    // E ends the current directory, so current steps back to its parent.
                    current = current.getParentFile();
                } else if (type != 'T') {
                    throw new IOException("Unexpected SCP record: " + (char) type + line);
                }
                ack(out);
            }
        } finally {
            finish(exec);
        }
    }

    private void copy(InputStream src, OutputStream dst, long length, String path, TransferListener listener) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long current = 0L;
        while (current < length) {
            if (cancelled) {
                throw new InterruptedIOException("Transfer cancelled");
            }
            // Each read asks for no more than the bytes still due, so nothing past the file is
            // taken from the channel: for 20000 bytes the reads ask for 8192, 8192 and 3616.
            int count = src.read(buffer, 0, (int) Math.min(buffer.length, length - current));
            // A stream that ends before length bytes have arrived is reported with the file's
            // path.
            if (count < 0) {
                throw new EOFException(path);
            }
            dst.write(buffer, 0, count);
            current += count;
            listener.onTransferProgress(path, current, length);
        }
        dst.flush();
    }

    // accepts only a plain name inside the current directory
    private static String checkName(String name) throws IOException {
        // Empty names, . and .., names with a slash or the platform separator, and absolute names
        // are refused, so a name sent by the server stays a single element under the current
        // directory.
        if (name.isEmpty() || name.equals(".") || name.equals("..") || name.indexOf('/') >= 0
                || name.indexOf(File.separatorChar) >= 0 || new File(name).isAbsolute()) {
            throw new IOException("Invalid file name: " + name);
        }
        return name;
    }

    private static void ack(OutputStream out) throws IOException {
        out.write(0);
        out.flush();
    }

    private static void readAck(InputStream in) throws IOException {
        // -1 means the channel ended; a nonzero status is followed by a message line.
        int status = in.read();
        if (status == -1) {
            throw new EOFException();
        }
        if (status != 0) {
            throw new OperationException(new ErrorCode2(status), readLine(in));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        // Bytes up to the newline are collected and decoded as UTF-8; the newline itself is
        // dropped.
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) {
                throw new EOFException();
            }
            line.write(c);
        }
        return line.toString("UTF-8");
    }
}
