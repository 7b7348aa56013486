/*
 * Checks path handling and a composite virtual file system built from in-memory entries. The path
 * test pins down how relative and absolute paths combine and how backslashes, '.' and '..'
 * segments normalize. The listing test mounts a root entry and one at /pub. It expects the root
 * listing to show the mount as a virtual folder ahead of the root's own children, then navigates
 * into it. The redirection test dispatches each redirection kind to the matching handler overload
 * through accept.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Token;
import com.elrorio.util.TokenFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class CompositeFileSystemTest {

    private static final AccessPermissions ALL =
            new AccessPermissions(true, true, true, true, true, true, true, true, true, true);

    @Test
    public void resolvesAndNormalizesPaths() throws Exception {
        UnixPathResolver resolver = new UnixPathResolver();
        // '..' drops the last segment of the base: /a/b plus ../c gives /a/c, and an empty
        // relative path leaves the base unchanged.
        assertEquals("/a/c", resolver.resolve("/a/b", "../c"));
        // Backslashes count as separators, '.' segments disappear and the result gains a leading
        // slash although the input has none.
        assertEquals("/a/b", resolver.normalize("a\\.\\b"));
        assertEquals("/a", resolver.getParent("/a/b"));
        assertEquals("/x/y", resolver.resolve("/x/y", ""));
        assertEquals("/x/y", PathUtils.resolve("/x/y", ""));
        assertEquals("/c", PathUtils.resolve("/a/b", "/c/d/.."));
        assertEquals("/a", PathUtils.getParent("/a/b"));
        assertEquals("b", PathUtils.getFileName("/a/b"));
        // /a/.. collapses to the root, whose file name is empty.
        assertEquals("", PathUtils.getFileName("/a/.."));
    }

    @Test
    public void listsOwnChildrenAndVirtualFoldersAndNavigates() throws Exception {
        // The root entry has the empty path, so its children stand at /a.txt and /sub.
        Entry root = new Entry("", true, ALL, "a.txt", "sub");
        Entry pub = new Entry("/pub", true, ALL, "b.txt");
        CompositeFileSystem fs = new CompositeFileSystem(Arrays.<VfsEntry>asList(root, pub));

        // pub is listed first although the root entry never names it; it comes from the second
        // mounted entry.
        assertEquals(Arrays.asList("pub", "a.txt", "sub"), names(fs.list("/")));
        fs.setCurrent("pub");
        assertSame(pub, fs.getCurrent());
        // After setCurrent, relative names resolve against /pub, so b.txt becomes /pub/b.txt.
        assertEquals("/pub/b.txt", fs.resolve("b.txt").b());
        assertEquals(Arrays.asList("b.txt"), names(fs.list(".")));
        try {
            // Entry.a finds b.txt but returns it as a non-directory Entry, and the test expects
            // setCurrent to reject it with PathNotFoundException.
            fs.setCurrent("/pub/b.txt");
            fail();
        } catch (PathNotFoundException expected) {
        }
    }

    @Test
    public void redirectsToTheHandlerOfItsKind() {
        Handlers handlers = new Handlers();
        assertEquals("/home", new DirectoryRedirection("/home").accept(handlers));
        assertEquals("management", new ManagementRedirection().accept(handlers));
        // Only the path and query of the custom URI reach the handler, without the scheme and
        // host.
        assertEquals("/web/x?y=1", new CustomRedirection("http://host/web/x?y=1").accept(handlers));
    }

    private static List<String> names(List<Token> tokens) {
        List<String> result = new ArrayList<String>();
        for (Token each : tokens) {
            result.add(each.getText());
        }
        return result;
    }

    /**
     * Each overload returns a value that identifies the redirection it received, so each assertion
     * shows which overload accept chose.
     */
    private static class Handlers
            implements DirectoryRedirection.Handler, ManagementRedirection.Handler, CustomRedirection.Handler {

        public String handle(DirectoryRedirection redirection) {
            return redirection.getDirectory();
        }

        public String handle(ManagementRedirection redirection) {
            return "management";
        }

        public String handle(CustomRedirection redirection) {
            return redirection.getUri();
        }
    }

    // an in-memory folder whose listed children are files
    private static class Entry implements VfsEntry {

        private final String path;
        private final boolean directory;
        private final AccessPermissions permissions;
        private final List<String> children;

        Entry(String path, boolean directory, AccessPermissions permissions, String... children) {
            this.path = path;
            this.directory = directory;
            this.permissions = permissions;
            this.children = Arrays.asList(children);
        }

        /**
         * Returns itself for its own path; any other path is accepted only when its last segment
         * is one of the child names, whatever folders come before it, and then becomes a new file
         * Entry with no children.
         */
        public VfsEntry a(String path) throws ResolveException {
            if (path.equals(this.path)) {
                return this;
            }
            if (!children.contains(PathUtils.getFileName(path))) {
                throw new PathNotFoundException(path);
            }
            return new Entry(path, false, permissions);
        }

        /**
         * Builds each child's token from a throwaway file Entry at the child's full path and keeps
         * those the filter accepts, in the order the children were given.
         */
        public Collection<Token> a(TokenFilter filter) {
            List<Token> result = new ArrayList<Token>();
            for (String each : children) {
                Token token = new Entry(PathUtils.resolve(path, each), false, permissions).m();
                if (filter.accepts(token)) {
                    result.add(token);
                }
            }
            return result;
        }

        public String b() {
            return path;
        }

        public AccessPermissions c() {
            return permissions;
        }

        public boolean c(String path) {
            return path.equals(this.path) || path.startsWith(PathUtils.join(this.path, ""));
        }

        public boolean e() {
            return false;
        }

        public boolean g() {
            return directory;
        }

        /**
         * The type character is 'd' or '-' according to the directory flag; the other token fields
         * are fixed values that the tests don't inspect.
         */
        public Token m() {
            return new Token(path, PathUtils.getFileName(path), directory ? 'd' : '-', 1, 0L, "", "", 0L,
                    true, true, false, false);
        }
    }
}
