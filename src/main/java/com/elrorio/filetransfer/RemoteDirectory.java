package com.elrorio.filetransfer;

import com.elrorio.util.Checks;
import com.elrorio.util.Immutable;

import java.util.List;

/**
 * This transfer operation provides access to the configuration used to
 * reach a specific remote directory.
 */
@Immutable
public interface RemoteDirectory extends FileTransferOperation {

    /**
     * The 'current directory' is the initial directory a user can access after
     * logging into the remote server. No directory change is issued.
     */
    @Immutable
    class CurrentDirectory implements RemoteDirectory {

        @Override
        public void applyTo(FileTransfer t) throws FileTransferException {
            // Initial directory reached after login. Nothing to do
        }
    }

    /**
     * This operation allows access to a directory given its path.
     */
    @Immutable
    class PathDirectory implements RemoteDirectory {

        private final String path;


        public PathDirectory(String path) {
            this.path = path;
        }


        @Override
        public void applyTo(FileTransfer t) throws FileTransferException {
            t.setDir(path);
        }


        @Override
        public String toString() {
            return "" + path + '\'' +
                    '}';
        }
    }

    /**
     * This operation allows access to a directory based on a sequence of path elements.
     */
    @Immutable
    class PathElementsDirectory implements RemoteDirectory {

        private final List<String> pathElements;


        public PathElementsDirectory(List<String> pathElements) {
            Checks.notNull(pathElements);
            this.pathElements = pathElements;
        }


        @Override
        public void applyTo(FileTransfer t) throws FileTransferException {
            for (String pathElement : pathElements) {
                t.setDir(pathElement);
            }
        }


        @Override
        public String toString() {
            return "" + pathElements +
                    '}';
        }
    }
}
