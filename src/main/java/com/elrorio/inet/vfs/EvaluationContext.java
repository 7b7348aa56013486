package com.elrorio.inet.vfs;

import com.elrorio.util.Token;
import com.elrorio.util.TokenFilter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the server's disk standing at a virtual path: a local virtual file descriptor whose real path is worked out.
 */
public class EvaluationContext extends AbstractVfsEntry<LocalFileDescriptorVisitor> {

    private final VirtualLocalFileDescriptor descriptor;
    private final File file;

    public EvaluationContext(VirtualLocalFileDescriptor descriptor) {
        super(descriptor);
        this.descriptor = descriptor;
        this.file = new File(descriptor.getRealPath());
    }

    public Object accept(LocalFileDescriptorVisitor visitor) throws Exception {
        visitor.visitLocal(descriptor);
        return null;
    }

    public VfsEntry getChild(String name) {
        String childPath = PathUtils.resolve(virtualPath, name);
        if (virtualPath.equals(childPath)) {
            return this;
        }
        VirtualLocalFileDescriptor child = new VirtualLocalFileDescriptor(descriptor);
        child.path = childPath;
        child.setRealPath(new File(file, childPath.substring(virtualPath.length())).getPath());
        return new EvaluationContext(child);
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public Token[] listFiles(TokenFilter filter) throws IOException {
        File[] children = file.listFiles();
        if (children == null) {
            throw new IOException(file.getPath());
        }
        List<Token> tokens = new ArrayList<Token>();
        for (File child : children) {
            Token token = toToken(PathUtils.resolve(virtualPath, child.getName()), child);
            if (filter.accepts(token)) {
                tokens.add(token);
            }
        }
        return tokens.toArray(new Token[tokens.size()]);
    }

    public Token getDescriptor() {
        return toToken(virtualPath, file);
    }

    private static Token toToken(String path, File file) {
        boolean directory = file.isDirectory();
        return new Token(path, PathUtils.getFileName(path), directory ? 'd' : '-', directory ? 3 : 1, directory ? 0 : file.length(),
            "", "", file.lastModified(), file.canRead(), file.canWrite(), file.canWrite(), file.isHidden());
    }
}
