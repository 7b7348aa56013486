/*
 * Joins several VfsEntry roots into one tree with a movable current entry. A path is made absolute
 * by PathUtils.resolve against the current entry's b() string, then passed to a(path) of the root
 * that findRoot picks. Listings merge roots lying one level below the listed path with the tokens
 * the resolved node returns from a(filter). After construction only the current entry changes.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.Token;
import com.elrorio.util.TokenFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class CompositeFileSystem implements FileSystemNavigator {

    private final VfsEntry[] roots;
    private VfsEntry current;
    private static final String[] strings = {"".intern(), "".intern(), "".intern(), "".intern()};


    /**
     * The array is copied and its first element becomes current, so an empty array fails here with
     * ArrayIndexOutOfBoundsException.
     */
    public CompositeFileSystem(VfsEntry... roots) {
        this.roots = roots.clone();
        current = this.roots[0];
    }

    public CompositeFileSystem(Collection<VfsEntry> roots) {
        this(roots.toArray(new VfsEntry[roots.size()]));
    }

    public VfsEntry[] getRoots() {
        return roots.clone();
    }

    @Override
    public VfsEntry getCurrent() {
        return current;
    }

    /**
     * current moves only when g() holds on the resolved entry; otherwise it stays as it was and
     * the call throws.
     */
    public void setCurrent(String path) throws ResolveException {
        VfsEntry candidate = resolve(path);
        if (candidate.g()) {
            current = candidate;
        } else {
            throw new PathNotFoundException(path);
        }
    }

    public List<Token> list(String path) throws ResolveException {
        VfsEntry file = resolve(path);
        return listFiltered(path, new ChildNameFilter(file.c()));
    }

    @Override
    public VfsEntry getEntry(String path) throws ResolveException {
        return resolve(path);
    }

    @Override
    public List<Token> list(String path, TokenFilter filter) throws ResolveException {
        return listFiltered(path, filter);
    }

    /**
     * The insertion-ordered set puts root tokens before the node's own and drops duplicates;
     * failures while listing become ListingException, but resolve errors escape unwrapped.
     */
    public List<Token> listFiltered(String path, TokenFilter filter) throws ResolveException {
        VfsEntry node = resolve(path);
        try {
            Set<Token> tokens = CollectionUtils2.newLinkedHashSet();
            collectMatching(node.b(), filter, tokens);
            tokens.addAll(node.a(filter));
            return new ArrayList<Token>(tokens);
        } catch (Exception e) {
            throw new ListingException(e);
        }
    }

    /**
     * A null path and a path that PathUtils.resolve rejects with null, which happens when a
     * segment is not a valid name, both end in PathNotFoundException.
     */
    public VfsEntry resolve(String path) throws ResolveException {
        if (path == null) {
            throw new PathNotFoundException(strings[3]);
        }
        String resolved = PathUtils.resolve(current.b(), path);
        if (resolved == null) {
            throw new PathNotFoundException(strings[2]);
        }
        return findRoot(resolved).a(resolved);
    }

    @Override
    public String toString() {
        return strings[1] + Arrays.asList(roots) + strings[0] + current + '}';
    }

    // picks the matching root with the longest path
    private VfsEntry findRoot(String path) throws PathNotFoundException {
        // Only roots for which c(path) holds compete, and the strict comparison keeps the earlier
        // root on a tie, so matching roots with b() lengths 4, 9 and 9 yield the first 9; a winner
        // for which e() holds is still refused.
        VfsEntry result = null;
        int maxLength = -1;
        for (VfsEntry root : roots) {
            if (root.c(path)) {
                if (maxLength < root.b().length()) {
                    result = root;
                    maxLength = root.b().length();
                }
            }
        }
        if (result == null || result.e()) {
            throw new PathNotFoundException(path);
        }
        return result;
    }

    private void collectFile(VfsEntry node, Collection<Token> result) {
        Token token = node.m();
        token.b(PathUtils.getCurrentDir());
        result.add(token);
    }

    /**
     * A root is listed when its b() differs from path and its PathUtils parent equals path, so
     * "/mnt/data" appears under "/mnt" but "/mnt/data/x" does not; a('d') is applied before the
     * filter sees the token.
     */
    private void collectMatching(String path, TokenFilter fi, Collection<Token> result) {
        for (VfsEntry root : roots) {
            String rootPath = root.b();
            if (!rootPath.equals(path) && PathUtils.getParent(rootPath).equals(path)) {
                Token token = root.m();
                token.a('d');
                if (fi.accepts(token)) {
                    result.add(token);
                }
            }
        }
    }

}
