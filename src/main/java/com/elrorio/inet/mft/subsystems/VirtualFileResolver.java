/*
 * Turns a VirtualFileLocation into a VfsEntry through a visitor. resolve records the location's
 * path, asks the location's descriptor to accept this object, and returns whatever the visit left
 * in resolvedFile. For a local descriptor, its real path is evaluated by a path resolver, the
 * directory is made when the descriptor asks for it, and the result is wrapped in an
 * EvaluationContext. For a remote descriptor, the resource descriptor is looked up on the bus,
 * pointed at the descriptor's path and given this user's credentials when it uses them, then
 * wrapped in a RemoteFile with a pool from the bus.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.ResourceDescriptorRequest;
import com.elrorio.inet.mft.ResourcePoolRequest;
import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;
import com.elrorio.inet.mft.resources.VirtualRemoteFileDescriptor;
import com.elrorio.inet.vfs.EvaluationContext;
import com.elrorio.inet.vfs.LocalFileDescriptorVisitor;
import com.elrorio.inet.vfs.VfsEntry;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;
import com.elrorio.util.EventBus;
import com.elrorio.util.FileTools;
import com.elrorio.util.resources.ResourcePool;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VirtualFileResolver implements LocalFileDescriptorVisitor, VirtualRemoteFileDescriptor.Handler {

    private final EventBus resourceProvider;
    private final String username;
    private final String password;
    private final String basePath;
    private final Logger logger;
    /**
     * resolvedFile and currentPath are per-call state shared by resolve and the visit methods, so
     * one instance must not resolve two locations at once.
     */
    private VfsEntry resolvedFile;
    private String currentPath;
    private static final String[] STRINGS;

    static {
        STRINGS = new String[]{decode(""), decode("")};
    }

    // Reverses the XOR masking applied to the embedded strings.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The XOR key cycles with the character index modulo five, as in the other
            // resolver-side tables.
            switch (i % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 87;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * No argument is null-checked; the logger name is the first STRINGS entry.
     */
    public VirtualFileResolver(EventBus resourceProvider, String username, String password, String basePath) {
        this.resourceProvider = resourceProvider;
        this.basePath = basePath;
        this.username = username;
        this.password = password;
        logger = Logger.getLogger(STRINGS[0]);
    }

    /**
     * Neither field is reset first, so if accept calls neither visit method, the previous result
     * is returned, or null on the first call.
     */
    public VfsEntry resolve(VirtualFileLocation location) throws Exception {
        currentPath = location.path;
        location.descriptor.accept(this);
        return resolvedFile;
    }

    public void visitLocal(VirtualLocalFileDescriptor descriptor) throws Exception {
        // The descriptor's stored real path is passed to evaluate on a resolver built from the bus
        // name, username, current path and base path, and the result is cast to String.
        String realPath = (String) PathResolvers.create(resourceProvider.getName(), username, currentPath, basePath).evaluate(descriptor.getRealPath());
        VirtualLocalFileDescriptor resolved = new VirtualLocalFileDescriptor(descriptor);
        resolved.setRealPath(realPath);
        ensureLocalFile(resolved);
        resolvedFile = new EvaluationContext(resolved);
    }

    public void handle(VirtualRemoteFileDescriptor descriptor) throws Exception {
        // Each remote resolution requests the resource pool from the bus again.
        ResourcePool resourcePool = resourceProvider.request(new ResourcePoolRequest()).getResult();
        RemoteResourceDescriptor remoteDescriptor = createRemoteDescriptor(descriptor);
        resolvedFile = new RemoteFile(descriptor, remoteDescriptor, resourcePool, "");
    }

    private void ensureLocalFile(VirtualLocalFileDescriptor descriptor) {
        File file = new File(descriptor.getRealPath());
        // Directories are made only when the path is missing and the descriptor asks for creation.
        // A failure is logged, not thrown, so resolution still returns an entry for the absent
        // path.
        if (!file.exists() && descriptor.getCreateIfNotExists()) {
            try {
                FileTools.makeDirectories(file);
            } catch (Exception e) {
                logFailure(descriptor, e);
            }
        }
    }

    private RemoteResourceDescriptor createRemoteDescriptor(VirtualRemoteFileDescriptor descriptor) throws Exception {
        ResourceDescriptorRequest descriptorRequest = new ResourceDescriptorRequest(descriptor.getName());
        // The bus answers a request named after the descriptor; the value is cast to
        // RemoteResourceDescriptor and copy() is called on it before the path and credentials are
        // set.
        RemoteResourceDescriptor remote = ((RemoteResourceDescriptor) resourceProvider.request(descriptorRequest).getValue()).copy();
        String path = stripLeadingSlash(descriptor.getPath());
        remote.getRemoteDirectory().setVirtualPath(path);
        // Credentials are replaced only for resources flagged as using them; otherwise the
        // looked-up descriptor keeps whatever it holds.
        if (remote.getUsingCredentials()) {
            remote.setUsername(username);
            remote.setPassword(password);
        }
        return remote;
    }

    private String stripLeadingSlash(String path) {
        return path.startsWith("") ? path.length() > 1 ? path.substring(1) : "" : path;
    }

    /**
     * The format receives the real path first and then the virtual path.
     */
    private void logFailure(VirtualLocalFileDescriptor descriptor, Exception e) {
        if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, String.format(STRINGS[1],
                    descriptor.getRealPath(),
                    descriptor.getPath()
            ), e);
        }
    }
}
