/*
 * Runs one file operation on a remote server over FTP, FTPS, SFTP or AFTP, with the protocol fixed
 * by the subclass or left to the protocol property. Setters fill the fields,
 * getPropertyDescriptors lists the ones the chosen Operation reads, and execute builds a transfer,
 * connects, dispatches in run and disconnects in a finally block. The two recursive synchronize
 * methods walk directory trees, while download and upload move single files and raise count, which
 * execute reports in resultMessage.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.filetransfer.AftpFileTransfer;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferException;
import com.elrorio.filetransfer.FileTransferParameters;
import com.elrorio.filetransfer.FileTransferRemoteFile;
import com.elrorio.filetransfer.FtpTransfer;
import com.elrorio.filetransfer.FtpsFileTransferFactory;
import com.elrorio.filetransfer.FtpsImplicitFileTransferFactory;
import com.elrorio.filetransfer.FtpsTransfer;
import com.elrorio.filetransfer.SftpFileTransferFactory;
import com.elrorio.inet.mft.KeysQuery;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.ByteDecoder;
import com.elrorio.util.keystore.PublicKeyRecord;
import com.elrorio.util.reflection.FieldType;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.ChoiceField;
import com.elrorio.util.reflection.types.DirectoryField;
import com.elrorio.util.reflection.types.FileField;
import com.elrorio.util.reflection.types.IntegerField;
import com.elrorio.util.reflection.types.MemoField;
import com.elrorio.util.reflection.types.PasswordField;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * An action on a remote file server: it connects with the protocol its family names (or the one chosen), runs its
 * operation and disconnects.
 */
public abstract class AbstractRemoteAction extends AbstractAction {

    public static boolean earlyExit;

    /**
     * The four names createTransfer builds a transfer for; it matches the chosen one after
     * lowercasing.
     */
    protected static final String[] PROTOCOLS = {"ftp", "ftps", "sftp", "aftp"};

    protected static final PropertyDescriptor PROTOCOL_DESCRIPTOR =
            new PropertyDescriptor("protocol", new ChoiceField(PROTOCOLS, false), true, false);
    protected static final PropertyDescriptor SERVER_DESCRIPTOR =
            new PropertyDescriptor("server", new StringField(""), true, false);
    protected static final PropertyDescriptor PORT_DESCRIPTOR =
            new PropertyDescriptor("port", new IntegerField(), false, false);
    protected static final PropertyDescriptor USERNAME_DESCRIPTOR =
            new PropertyDescriptor("username", new StringField(""), true, false);
    protected static final PropertyDescriptor PASSWORD_DESCRIPTOR =
            new PropertyDescriptor("password", new PasswordField(""), false, false);
    /**
     * Read by createTransfer only for ftps: true picks the implicit factory and default port 990,
     * false the explicit one and 21.
     */
    protected static final PropertyDescriptor IMPLICIT_DESCRIPTOR =
            new PropertyDescriptor("implicit", new BooleanField(false), false, true);

    /**
     * What a remote action does, with the properties it reads beside the connection's.
     */
    protected enum Operation {
        /**
         * Each constant's list sets the order in which getPropertyDescriptors appends its
         * properties; the title also forms the action type.
         */
        CREATE_DIRECTORY("Create Directory", "remoteDirectory"),
        DELETE_DIRECTORY("Delete Directory", "remoteDirectory"),
        DELETE_FILE("Delete File", "remoteFile"),
        RENAME_FILE("Rename File", "remoteFile", "newName"),
        FILE_DOWNLOAD("File Download", "remoteFile", "localDirectory"),
        FILE_UPLOAD("File Upload", "localFile", "remoteDirectory"),
        DIR_DOWNLOAD("Directory Download", "remoteDirectory", "localDirectory"),
        DIR_UPLOAD("Directory Upload", "localDirectory", "remoteDirectory"),
        REGEX_FILE_DOWNLOAD("Regex File Download", "remoteDirectory", "regex", "localDirectory"),
        REGEX_FILE_UPLOAD("Regex File Upload", "localDirectory", "regex", "remoteDirectory"),
        DOWNLOAD_SYNCHRONIZATION("Directory Download Synchronization", "remoteDirectory", "localDirectory"),
        UPLOAD_SYNCHRONIZATION("Directory Upload Synchronization", "localDirectory", "remoteDirectory"),
        SCRIPT("File Transfer Script", "script");

        final String title;
        final String[] properties;

        Operation(String title, String... properties) {
            this.title = title;
            this.properties = properties;
        }
    }

    protected final Operation operation;
    /**
     * Null means the user picks it, which changes the action type, description and connection
     * properties.
     */
    protected String protocol;
    protected String server;
    protected int port;
    protected String username;
    protected String password;
    protected String hostKey;
    protected boolean implicit;
    protected String remoteFile;
    /**
     * Starts as "" and the setter maps null to "", so the length() calls below meet no null from
     * it; empty means the server's current directory in list and a bare name in path.
     */
    protected String remoteDirectory = "";
    protected String localFile;
    protected String localDirectory;
    protected String newName;
    protected String regex;
    protected String script;
    /**
     * Files moved by the current execute: reset before run, raised once per download, upload,
     * delete or rename.
     */
    protected int count;

    /**
     * Derives the action type: protocol "ftps" with FILE_UPLOAD gives "FTPS File Upload", a null
     * protocol gives just "File Upload".
     */
    protected AbstractRemoteAction(String protocol, Operation operation) {
        this(protocol == null ? operation.title : protocol.toUpperCase() + " " + operation.title, protocol, operation);
    }

    protected AbstractRemoteAction(String actionType, String protocol, Operation operation) {
        super(actionType);
        this.protocol = protocol;
        this.operation = operation;
    }

    public String getDescription() {
        return actionType + (protocol == null ? " over the chosen protocol" : " over " + protocol.toUpperCase());
    }

    /**
     * Connection properties first, then the operation's in enum order, then the three common ones;
     * FILE_UPLOAD over fixed FTP gives server, port, username, password, localFile,
     * remoteDirectory.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        List<PropertyDescriptor> descriptors = new ArrayList<PropertyDescriptor>(Arrays.asList(connectionDescriptors()));
        for (String property : operation.properties) {
            // The third flag is false only for remoteDirectory outside CREATE_DIRECTORY and
            // DELETE_DIRECTORY, where "" still works through path and list.
            descriptors.add(new PropertyDescriptor(property, fieldType(property), !property.equals("remoteDirectory")
                    || operation == Operation.CREATE_DIRECTORY || operation == Operation.DELETE_DIRECTORY, false));
        }
        descriptors.addAll(Arrays.asList(ACTION_PRIORITY_DESCRIPTOR, TRIGGER_ERROR_MESSAGE_DESCRIPTOR, LOG_ACTION_DESCRIPTOR));
        return descriptors.toArray(new PropertyDescriptor[descriptors.size()]);
    }

    /**
     * A fixed protocol needs only these four; with none fixed the protocol choice goes first, and
     * a host key and the implicit flag are appended.
     */
    protected PropertyDescriptor[] connectionDescriptors() {
        PropertyDescriptor[] connection = {SERVER_DESCRIPTOR, PORT_DESCRIPTOR, USERNAME_DESCRIPTOR, PASSWORD_DESCRIPTOR};
        if (protocol != null) {
            return connection;
        }
        List<PropertyDescriptor> descriptors = new ArrayList<PropertyDescriptor>(Arrays.asList(connection));
        descriptors.add(0, PROTOCOL_DESCRIPTOR);
        descriptors.add(new PropertyDescriptor("hostKey", new AbstractSshAction.HostKeyField(), false, true));
        descriptors.add(IMPLICIT_DESCRIPTOR);
        return descriptors.toArray(new PropertyDescriptor[descriptors.size()]);
    }

    /**
     * localFile, localDirectory and script get file, directory and memo fields, remoteFile a path
     * field, and all others a string field.
     */
    private static FieldType fieldType(String property) {
        if (property.equals("localFile")) {
            return new FileField();
        }
        if (property.equals("localDirectory")) {
            return new DirectoryField("");
        }
        if (property.equals("script")) {
            return new MemoField();
        }
        return property.equals("remoteFile") ? new PathField() : new StringField("");
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public void setImplicit(boolean implicit) {
        this.implicit = implicit;
    }

    public void setRemoteFile(String remoteFile) {
        this.remoteFile = remoteFile;
    }

    public void setRemoteDirectory(String remoteDirectory) {
        this.remoteDirectory = remoteDirectory == null ? "" : remoteDirectory;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public void setLocalDirectory(String localDirectory) {
        this.localDirectory = localDirectory;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setScript(String script) {
        this.script = script;
    }

    /**
     * Returns normally only when the whole operation succeeded, and only then sets resultMessage,
     * e.g. "FTP Delete File on <hostname>: 1 file(s)".
     */
    @Override
    protected void execute() throws Exception {
        FileTransfer transfer = createTransfer();
        // A null local directory skips the call.
        if (localDirectory != null) {
            transfer.setLocalDir(new File(localDirectory));
        }
        // connect sits outside the try, so a failed connect throws without a disconnect call.
        transfer.connect();
        try {
            count = 0;
            run(transfer);
        } finally {
            transfer.disconnect();
        }
        resultMessage = String.format("%s on %s: %d file(s)", actionType, transfer.getHostname(), count);
    }

    /**
     * The transfer of the protocol, not yet connected.
     */
    protected FileTransfer createTransfer() throws Exception {
        // String.valueOf turns a null protocol into "null", which matches nothing and ends in the
        // unsupported-protocol exception; lowercasing makes "FTP" and "ftp" equal.
        String name = String.valueOf(protocol).toLowerCase();
        if (name.equals("ftp")) {
            // A port of zero or less means the standard one, 21.
            return new FtpTransfer(server, username, password, port > 0 ? port : 21);
        }
        if (name.equals("ftps")) {
            // Default port by mode: implicit 990, explicit 21; a port above zero wins in both.
            FileTransferParameters parameters = new FileTransferParameters(server, port > 0 ? port : implicit ? 990 : 21,
                    username, password);
            FtpsTransfer transfer = (FtpsTransfer) (implicit ? new FtpsImplicitFileTransferFactory()
                    : new FtpsFileTransferFactory()).transferFor(parameters);
            // With a host key name set, the key is resolved before connecting, so an unknown name
            // fails here; the verifier rejects a server whose first certificate key differs.
            if (ByteDecoder.hasText(hostKey)) {
                final PublicKeyRecord trusted = findHostKey();
                transfer.addFtpsCertificateVerifier((chain, hostname) -> {
                    if (!chain[0].getPublicKey().equals(trusted.getKey())) {
                        throw new CertificateException("the server's key is not the host key " + hostKey);
                    }
                });
            }
            return transfer;
        }
        if (name.equals("sftp")) {
            // SFTP defaults to port 22 the same way.
            return new SftpFileTransferFactory().transferFor(new FileTransferParameters(server, port > 0 ? port : 22,
                    username, password));
        }
        if (name.equals("aftp")) {
            // Unlike the others, the port goes through unchanged, zero included.
            return new AftpFileTransfer(server, username, password, port);
        }
        throw new FileTransferException("unsupported protocol: " + protocol);
    }

    /**
     * Looks the name up among the domain's host public keys via KeysQuery; a missing entry becomes
     * a FileTransferException naming it.
     */
    protected PublicKeyRecord findHostKey() throws Exception {
        PublicKeyRecord record = domain.execute(new KeysQuery()).keys().getHostPublicKeys().get(hostKey);
        if (record == null) {
            throw new FileTransferException("host key not found: " + hostKey);
        }
        return record;
    }

    /**
     * An operation with no case reaches default and throws UnsupportedOperationException with its
     * title; directory creation and deletion leave count at 0, delete and rename add 1.
     */
    protected void run(FileTransfer transfer) throws Exception {
        switch (operation) {
            case CREATE_DIRECTORY:
                transfer.makeDirRecursive(remoteDirectory);
                break;
            case DELETE_DIRECTORY:
                transfer.deleteDir(remoteDirectory, true);
                break;
            case DELETE_FILE:
                transfer.deleteFile(remoteFile);
                count++;
                break;
            case RENAME_FILE:
                // Only the last segment changes: "/in/a.txt" with "b.txt" gives "/in/b.txt"; with
                // no slash lastIndexOf is -1, so the target is "b.txt".
                transfer.renameFile(remoteFile, remoteFile.substring(0, remoteFile.lastIndexOf('/') + 1) + newName);
                count++;
                break;
            case FILE_DOWNLOAD:
                // The local copy takes the last path segment: "/out/r.csv" lands as
                // localDirectory/r.csv.
                download(transfer, remoteFile, new File(localDirectory, name(remoteFile)));
                break;
            case FILE_UPLOAD:
                // The remote name is the local file's: remoteDirectory "in" gives "in/a.txt", an
                // empty one just "a.txt".
                upload(transfer, new File(localFile), path(remoteDirectory, new File(localFile).getName()));
                break;
            case DIR_DOWNLOAD:
                // The tree lands in a subfolder named after the remote directory, "/data/reports"
                // becoming localDirectory/reports, and every file is fetched.
                synchronize(transfer, remoteDirectory, new File(localDirectory, name(remoteDirectory)), false);
                break;
            case DIR_UPLOAD:
                synchronize(transfer, new File(localDirectory), remoteDirectory, false);
                break;
            case REGEX_FILE_DOWNLOAD:
                // Only top-level plain files, and String.matches needs the whole name to match:
                // .*\.csv takes "a.csv" but not "a.csv.bak".
                for (FileTransferRemoteFile file : list(transfer, remoteDirectory)) {
                    if (!file.isDirectory() && file.getFilename().matches(regex)) {
                        download(transfer, path(remoteDirectory, file.getFilename()), new File(localDirectory, file.getFilename()));
                    }
                }
                break;
            case REGEX_FILE_UPLOAD:
                for (File file : files(new File(localDirectory))) {
                    if (file.isFile() && file.getName().matches(regex)) {
                        upload(transfer, file, path(remoteDirectory, file.getName()));
                    }
                }
                break;
            case DOWNLOAD_SYNCHRONIZATION:
                // Unlike DIR_DOWNLOAD, files go straight into localDirectory and files whose sizes
                // match are skipped.
                synchronize(transfer, remoteDirectory, new File(localDirectory), true);
                break;
            case UPLOAD_SYNCHRONIZATION:
                synchronize(transfer, new File(localDirectory), remoteDirectory, true);
                break;
            default:
                throw new UnsupportedOperationException(operation.title);
        }
    }

    // Downloads a remote tree; when only changes are asked for, a file whose local copy has its size is left alone.
    protected void synchronize(FileTransfer transfer, String remoteDir, File localDir, boolean changesOnly) throws Exception {
        // Created first so the downloads below have a parent; mkdirs also builds missing
        // ancestors.
        localDir.mkdirs();
        for (FileTransferRemoteFile file : list(transfer, remoteDir)) {
            File local = new File(localDir, file.getFilename());
            // A listed name holding a separator, such as "a/b" or "../x", gives a parent other
            // than localDir and is skipped.
            if (!localDir.equals(local.getParentFile())) {
                continue;
            }
            String remote = path(remoteDir, file.getFilename());
            if (file.isDirectory()) {
                synchronize(transfer, remote, local, changesOnly);
            } else if (!changesOnly || local.length() != file.getFilesize() || !local.isFile()) {
                download(transfer, remote, local);
            }
        }
    }

    // Uploads a local tree; when only changes are asked for, a file that the server holds with its size is left alone.
    protected void synchronize(FileTransfer transfer, File localDir, String remoteDir, boolean changesOnly) throws Exception {
        // Checked first so nothing is created on the server for a missing local folder.
        if (!localDir.isDirectory()) {
            throw new FileTransferException("not a directory: " + localDir);
        }
        // An empty remote directory means one named after the local folder, "/tmp/out" becoming
        // "out".
        String dir = remoteDir.length() == 0 ? localDir.getName() : remoteDir;
        if (!transfer.exists(dir)) {
            transfer.makeDir(dir);
        }
        for (File file : files(localDir)) {
            String remote = path(dir, file.getName());
            if (file.isDirectory()) {
                synchronize(transfer, file, remote, changesOnly);
            } else if (!changesOnly || !transfer.exists(remote) || transfer.getFilesize(remote) != file.length()) {
                upload(transfer, file, remote);
            }
        }
    }

    /**
     * The local absolute path goes first, the remote path second; count rises only if the call
     * returns.
     */
    protected void download(FileTransfer transfer, String remote, File local) throws Exception {
        transfer.download(local.getAbsolutePath(), remote);
        count++;
    }

    /**
     * Fails before contacting the server when the local file is missing or is a directory.
     */
    protected void upload(FileTransfer transfer, File local, String remote) throws Exception {
        if (!local.isFile()) {
            throw new FileTransferException("file not found: " + local);
        }
        transfer.upload(local, remote);
        count++;
    }

    protected static List<FileTransferRemoteFile> list(FileTransfer transfer, String remoteDir) throws Exception {
        List<FileTransferRemoteFile> files = new ArrayList<FileTransferRemoteFile>();
        // An empty directory lists the server's current one with the no-argument call; otherwise
        // names are taken through the pattern ".*".
        Enumeration entries = remoteDir.length() == 0 ? transfer.getDirListing() : transfer.getDirListing(remoteDir, ".*");
        for (Object entry : Collections.list(entries)) {
            String name = ((FileTransferRemoteFile) entry).getFilename();
            if (!name.equals(".") && !name.equals("..")) {
                files.add((FileTransferRemoteFile) entry);
            }
        }
        return files;
    }

    protected static File[] files(File dir) throws FileTransferException {
        // listFiles returns null for a non-directory or a read error, turned here into an
        // exception.
        File[] files = dir.listFiles();
        if (files == null) {
            throw new FileTransferException("not a directory: " + dir);
        }
        return files;
    }

    protected static String path(String dir, String name) {
        // "" with "a" gives "a", "in/" gives "in/a", "in" gives "in/a".
        return dir.length() == 0 ? name : dir.endsWith("/") ? dir + name : dir + '/' + name;
    }

    protected static String name(String path) {
        // "/a/b.txt" gives "b.txt", a name without a slash comes back whole, and a trailing slash
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
