/*
 * Builds a composite file system view for an account from its own resource descriptors and those
 * of its groups. The descriptors are first mapped to locations, then sorted, with duplicates
 * dropped. Each location is resolved through a VirtualFileResolver, and a location that fails to
 * resolve is logged and skipped. The root entry can optionally be moved to the front. Any failure
 * along the way leaves as a SubsystemException5.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.CompositeFileSystem;
import com.elrorio.inet.vfs.FileSystemNavigator;
import com.elrorio.inet.vfs.Group;
import com.elrorio.inet.vfs.PathUtils;
import com.elrorio.inet.vfs.VfsEntry;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.util.Assert;
import com.elrorio.util.CollectionUtils;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.EventBus;
import com.elrorio.util.TransformingIterator;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VirtualFileCollector implements VirtualFileFactory {

    private final EventBus registry;
    /**
     * When true, fetchEntries moves the first root entry to the front and fails if there is no
     * root entry. The two-argument constructor sets this to true.
     */
    private final boolean preferDefault;
    private final AccessEntryComparator comparator;
    private final Logger logger;

    public VirtualFileCollector(EventBus registry, boolean preferDefault) {
        Assert.notNull(registry);
        this.registry = registry;
        this.preferDefault = preferDefault;
        this.comparator = new AccessEntryComparator();
        this.logger = Logger.getLogger(decode(""));
    }

    public VirtualFileCollector(EventBus registry) {
        this(registry, true);
    }

    /**
     * Passes the account's resources, login and username on to buildResult together with the given
     * groups.
     */
    public FileSystemNavigator collect(Account account, String groupName, Collection<Group> groups, String username) throws SubsystemException5 {
        return buildResult(account.getResources(), groups, account.getLogin(), groupName, username, account.getUsername());
    }

    public FileSystemNavigator buildResult(VirtualFileDescriptor[] descriptors, Collection<Group> groups, String server, String accountKey, String groupName, String accountName) throws SubsystemException5 {
        // Any Throwable raised here is passed to SubsystemException5.wrap, and the result is
        // thrown. This includes a missing root entry and errors such as a null groups collection.
        try {
            Collection<VirtualFileLocation> locations = gatherDescriptors(descriptors, groups, accountName);
            VirtualFileResolver resolver = new VirtualFileResolver(registry, server, accountKey, groupName);
            Collection<VfsEntry> entries = fetchEntries(locations, resolver);
            return new CompositeFileSystem(entries);
        } catch (Throwable e) {
            throw SubsystemException5.wrap(e);
        }
    }

    private Collection<VirtualFileLocation> gatherDescriptors(
            VirtualFileDescriptor[] descriptors,
            Collection<Group> groups, String name) {
        // The account's own descriptors come first, each matched against the account name. Then
        // come each group's descriptors, matched against that group's name.
        List<VirtualFileLocation> combinedTypes = CollectionUtils.<VirtualFileLocation, VirtualFileLocation> toList(TransformingIterator
                .<VirtualFileDescriptor, VirtualFileLocation> transform(descriptors,
                        new NameMatcher(name)));
        for (Group group : groups) {
            NameMatcher matcher = new NameMatcher(group.getName());
            combinedTypes.addAll(CollectionUtils.<VirtualFileLocation, VirtualFileLocation> toList(TransformingIterator
                    .<VirtualFileDescriptor, VirtualFileLocation> transform(group
                            .getResources(), matcher)));
        }
        // Collections.sort is stable, so locations that compare as equal keep their insertion
        // order, with account entries ahead of group entries.
        Collections.sort(combinedTypes, comparator);
        // The LinkedHashSet drops any location that equals an earlier one and keeps the sorted
        // order. For [x, y, x2] where x equals x2, the result is [x, y].
        return new LinkedHashSet<VirtualFileLocation>(combinedTypes);
    }

    private Collection<VfsEntry> fetchEntries(Collection<VirtualFileLocation> locations,
                                              VirtualFileResolver fetcher) throws SubsystemException5 {
        List<VfsEntry> entries = CollectionUtils2.newLinkedList();
        for (VirtualFileLocation id : locations) {
            addEntry(id, fetcher, entries);
        }
        if (preferDefault) {
            promoteDefault(entries);
        }
        return entries;
    }

    private void addEntry(VirtualFileLocation id, VirtualFileResolver fetcher, List<VfsEntry> entries) {
        try {
            // A location that fails to resolve is logged and skipped. The result can therefore
            // hold fewer entries than there were locations, or none at all.
            entries.add(fetcher.resolve(id));
        } catch (Exception e) {
            logFailure(e);
        }
    }

    // Moves the first root entry to the front; fails when there is none.
    private void promoteDefault(List<VfsEntry> entries) throws SubsystemException5 {
        // For [a, b, r, c] where r is the only root, r is removed from index 2 and reinserted at
        // index 0, giving [r, a, b, c]. An empty list goes straight to the throw.
        for (int i = 0; i < entries.size(); i++) {
            VfsEntry entry = entries.get(i);
            if (PathUtils.isRoot(entry.getPath())) {
                entries.remove(i);
                entries.add(0, entry);
                return;
            }
        }
        throw new BasicSubsystem();
    }

    private void logFailure(Exception e) {
        if (logger.isLoggable(Level.WARNING)) {
            logger.log(Level.WARNING, decode(""), e);
        }
    }

    // Reverses the XOR obfuscation applied to string literals.
    private static String decode(String encoded) {
        // The keys cycle every five characters by index. For example, index 6 gives 6 % 5 = 1 and
        // key 10. The result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
