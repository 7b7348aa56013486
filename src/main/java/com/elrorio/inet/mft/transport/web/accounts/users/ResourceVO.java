/*
 * Represents a virtual file descriptor by its path, which is both its id and the path the page
 * shows. Its Finder predicate matches the descriptor whose path equals a given id.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.util.functor.UnaryPredicate;

/**
 * A resource of an account as the users' pages show it, known by its virtual path.
 */
public class ResourceVO {

    /**
     * This public, mutable field is set here only by valueOf; getId and getPath both return it, so
     * changing it also changes the id.
     */
    public String path;

    public static ResourceVO valueOf(VirtualFileDescriptor descriptor) {
        ResourceVO vo = new ResourceVO();
        vo.path = descriptor.getPath();
        return vo;
    }

    public String getId() {
        return path;
    }

    public String getPath() {
        return path;
    }

    public static class Finder extends UnaryPredicate<VirtualFileDescriptor> {

        private final String id;

        public Finder(String id) {
            this.id = id;
        }

        @Override
        public boolean evaluate(VirtualFileDescriptor descriptor) {
            // The comparison goes through valueOf so that the id used for lookup is the same one
            // the page received.
            return valueOf(descriptor).getId().equals(id);
        }
    }
}
