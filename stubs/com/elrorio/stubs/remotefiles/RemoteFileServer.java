// Stand-in: the MFT server's own file service is not in the first commit. This plain TCP server serves one
// local folder in the protocol that com.elrorio.inet.RemoteFileClient speaks (version handshake, then requests
// answered by responses or CodeMessage codes; transfer bytes on a second connection to the same port that
// names its transfer key), so that RemoteFileClient can be run. No authentication, no data protection.
package com.elrorio.stubs.remotefiles;

import com.elrorio.inet.AttributeRequest;
import com.elrorio.inet.AttributeResponse;
import com.elrorio.inet.CodeMessage;
import com.elrorio.inet.ControlSession;
import com.elrorio.inet.DataConnection;
import com.elrorio.inet.DeleteRequest;
import com.elrorio.inet.DisconnectRequest;
import com.elrorio.inet.DownloadRequest;
import com.elrorio.inet.DownloadResponse;
import com.elrorio.inet.EntryResponse;
import com.elrorio.inet.EntryType;
import com.elrorio.inet.FileBytesRequest;
import com.elrorio.inet.FileBytesResponse;
import com.elrorio.inet.FileInfo;
import com.elrorio.inet.FileInfoRequest;
import com.elrorio.inet.FileSizeRequest;
import com.elrorio.inet.ListRequest;
import com.elrorio.inet.ListResponse;
import com.elrorio.inet.Message2;
import com.elrorio.inet.NoopRequest;
import com.elrorio.inet.ReadOnlyRequest;
import com.elrorio.inet.RemoteFileClient;
import com.elrorio.inet.RenameRequest;
import com.elrorio.inet.UploadRequest;
import com.elrorio.inet.UploadResponse;
import com.elrorio.util.io.LongIo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class RemoteFileServer {

    static final int FAILED = 1;

    private final File root;
    private final AtomicLong keys = new AtomicLong();
    private final Map<Long, PendingTransfer> pending = new ConcurrentHashMap<Long, PendingTransfer>();
    private ServerSocket serverSocket;

    public RemoteFileServer(File root) {
        this.root = root;
    }

    /** Starts on a free loopback port and returns the port. */
    public int start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::accept, "RemoteFileServer");
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread thread = new Thread(() -> serve(socket), "RemoteFileServer " + socket.getPort());
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            int first = new DataInputStream(in).readInt();
            if (first == DataConnection.DATA_CHANNEL) {
                PendingTransfer transfer = pending.remove(LongIo.read(in));
                if (transfer != null) {
                    transfer.run(in, out);
                }
            } else if (first == RemoteFileClient.VERSION) {
                DataOutputStream data = new DataOutputStream(out);
                data.writeInt(RemoteFileClient.VERSION);
                data.flush();
                control(in, out);
            }
        } catch (IOException e) {
            // the peer went away
        }
    }

    private void control(InputStream in, OutputStream out) throws IOException {
        while (true) {
            Message2 request = RemoteFileClient.MESSAGE_CODEC.read(in);
            if (request instanceof DisconnectRequest) {
                return;
            }
            Message2 reply;
            PendingTransfer transfer = null;
            try {
                if (request instanceof DownloadRequest || request instanceof UploadRequest) {
                    transfer = new PendingTransfer(request);
                    long key = keys.incrementAndGet();
                    pending.put(key, transfer);
                    reply = request instanceof DownloadRequest ? new DownloadResponse(key) : new UploadResponse(key);
                } else {
                    reply = answer(request);
                }
            } catch (IOException | RuntimeException e) {
                reply = new CodeMessage(FAILED);
            }
            send(reply, out);
            if (transfer != null) {
                send(new CodeMessage(transfer.await()), out);
            }
        }
    }

    private Message2 answer(Message2 request) throws IOException {
        if (request instanceof NoopRequest) {
            return ok(true);
        } else if (request instanceof FileInfoRequest) {
            return new EntryResponse(info(existing(((FileInfoRequest) request).fileName)));
        } else if (request instanceof FileBytesRequest) {
            return new FileBytesResponse(Files.readAllBytes(existing(((FileBytesRequest) request).fileName).toPath()));
        } else if (request instanceof FileSizeRequest) {
            FileSizeRequest sizeRequest = (FileSizeRequest) request;
            try (RandomAccessFile file = new RandomAccessFile(existing(sizeRequest.fileName), "rw")) {
                file.setLength(sizeRequest.size);
            }
            return ok(true);
        } else if (request instanceof DeleteRequest) {
            return ok(existing(((DeleteRequest) request).fileName).delete());
        } else if (request instanceof ReadOnlyRequest) {
            ReadOnlyRequest readOnly = (ReadOnlyRequest) request;
            return ok(existing(readOnly.fileName).setWritable(!readOnly.readOnly));
        } else if (request instanceof RenameRequest) {
            RenameRequest rename = (RenameRequest) request;
            return ok(existing(rename.oldFileName).renameTo(resolve(rename.newFileName)));
        } else if (request instanceof ListRequest) {
            File[] files = existing(((ListRequest) request).fileName).listFiles();
            List<FileInfo> entries = new ArrayList<FileInfo>();
            for (File file : files != null ? files : new File[0]) {
                entries.add(info(file));
            }
            return new ListResponse(entries);
        } else if (request instanceof AttributeRequest) {
            AttributeRequest attribute = (AttributeRequest) request;
            return new AttributeResponse(String.valueOf(Files.getAttribute(existing(attribute.path).toPath(), attribute.attributeName)));
        }
        throw new IOException("Unexpected " + request.getClass().getName());
    }

    private static CodeMessage ok(boolean done) {
        return new CodeMessage(done ? ControlSession.OK : FAILED);
    }

    private static void send(Message2 message, OutputStream out) throws IOException {
        RemoteFileClient.MESSAGE_CODEC.write(message, out);
        out.flush();
    }

    private static FileInfo info(File file) {
        return new FileInfo(file.getName(), file.isDirectory() ? EntryType.DIRECTORY : EntryType.FILE, !file.canWrite(), file.isHidden(), file.length(), file.lastModified());
    }

    private File resolve(String path) throws IOException {
        File file = new File(root, path).getCanonicalFile();
        if (!file.toPath().startsWith(root.getCanonicalFile().toPath())) {
            throw new FileNotFoundException(path);
        }
        return file;
    }

    private File existing(String path) throws IOException {
        File file = resolve(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        return file;
    }

    // A download or upload between its response and its data connection; completes with the code to send.
    private class PendingTransfer {

        private final Message2 request;
        private final CompletableFuture<Integer> done = new CompletableFuture<Integer>();

        PendingTransfer(Message2 request) throws IOException {
            this.request = request;
            if (request instanceof DownloadRequest) {
                existing(((DownloadRequest) request).fileName);
            }
        }

        void run(InputStream in, OutputStream out) {
            try {
                if (request instanceof DownloadRequest) {
                    DownloadRequest download = (DownloadRequest) request;
                    try (RandomAccessFile file = new RandomAccessFile(existing(download.fileName), "r");
                         OutputStream target = download.compressed ? new DeflaterOutputStream(out) : out) {
                        file.seek(download.startPosition);
                        byte[] buffer = new byte[8192];
                        for (int read; (read = file.read(buffer)) >= 0; ) {
                            target.write(buffer, 0, read);
                        }
                    }
                } else {
                    UploadRequest upload = (UploadRequest) request;
                    InputStream source = upload.compressed ? new InflaterInputStream(in) : in;
                    try (RandomAccessFile file = new RandomAccessFile(resolve(upload.fileName), "rw")) {
                        file.setLength(upload.startPosition);
                        file.seek(upload.startPosition);
                        byte[] buffer = new byte[8192];
                        for (int read; (read = source.read(buffer)) >= 0; ) {
                            file.write(buffer, 0, read);
                        }
                    }
                }
                done.complete(ControlSession.OK);
            } catch (IOException | RuntimeException e) {
                done.complete(FAILED);
            }
        }

        int await() {
            try {
                return done.get(30L, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | java.util.concurrent.TimeoutException e) {
                return FAILED;
            }
        }
    }
}
