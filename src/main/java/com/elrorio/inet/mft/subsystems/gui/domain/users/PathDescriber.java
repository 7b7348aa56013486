/*
 * Turns a virtual file descriptor into a one-line text by double dispatch. describe hands this
 * object to the descriptor's accept, the descriptor calls back visitLocal or handle, and that
 * callback stores formatted text in the path field, which describe then returns. Both callbacks
 * format through the panel's messages with the same key, the virtual path, a second value and the
 * formatted permissions. Because the result passes through a shared field, concurrent calls on one
 * instance would overwrite each other's result.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.resources.VirtualRemoteFileDescriptor;
import com.elrorio.inet.vfs.LocalFileDescriptorVisitor;
import com.elrorio.inet.vfs.PathUtils;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;

class PathDescriber implements LocalFileDescriptorVisitor, VirtualRemoteFileDescriptor.Handler {

    final DomainUsersPanel panel;
    /**
     * Result slot written by a visitor callback during describe and read right after accept
     * returns.
     */
    private String path;
    /**
     * Message key passed to formatTriple by both callbacks.
     */
    private static final String prefix;

    static {
        // Decodes the XOR-obfuscated string constant
        char[] chars = "".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        prefix = new String(chars).intern();
    }

    PathDescriber(DomainUsersPanel panel) {
        this.panel = panel;
    }

    public String describe(VirtualFileDescriptor descriptor) {
        try {
            descriptor.accept(this);
            // If the descriptor calls neither callback, the result left by an earlier call, or
            // null on first use, is returned.
            return path;
        } catch (Exception e) {
            // Checked exceptions from accept are wrapped in an unchecked RuntimeException, so
            // callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    public void visitLocal(VirtualLocalFileDescriptor descriptor) {
        // An empty virtual path is shown as the path separator; a local descriptor contributes its
        // real path as the second value.
        path = panel.messages.formatTriple(
            prefix,
            descriptor.getPath().length() > 0 ? descriptor.getPath() : PathUtils.getSeparator(),
            descriptor.getRealPath(),
            DomainUsersPanel.permissionsFormatter.format(descriptor.getAccessPermissions())
        );
    }

    public void handle(VirtualRemoteFileDescriptor descriptor) {
        // A remote descriptor contributes its name where a local one gives its real path; empty
        // paths are again shown as the separator.
        path = panel.messages.formatTriple(
            prefix,
            descriptor.getPath().length() > 0 ? descriptor.getPath() : PathUtils.getSeparator(),
            descriptor.getName(),
            DomainUsersPanel.permissionsFormatter.format(descriptor.getAccessPermissions())
        );
    }

}
