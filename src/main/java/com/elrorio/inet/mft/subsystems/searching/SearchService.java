/*
 * Walks a folder tree depth first and hands the collector each entry whose name matches any of the
 * wildcard patterns. It descends into every directory, whether or not the directory's own name
 * matched.
 */
package com.elrorio.inet.mft.subsystems.searching;

import com.elrorio.inet.mft.subsystems.transport.SearchResultCollector;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.ResolveException;
import com.elrorio.inet.vfs.VfsEntry;
import com.elrorio.inet.vfs.VfsException;
import com.elrorio.util.EventBus;
import com.elrorio.util.Token;
import com.elrorio.util.TokenFilter;
import com.elrorio.util.Wildcard;

import java.io.IOException;
import java.util.Set;

public class SearchService {

    // hands the collector each file under the folder whose name matches one of the wildcard patterns
    public void search(SearchResultCollector collector, EventBus bus, Account account, VfsEntry folder,
                       Set<String> patterns) throws VfsException {
        try {
            collect(collector, folder, patterns);
        }
        catch (Exception e) {
            // Any failure during the walk, checked or unchecked, reaches the caller as a
            // VfsException.
            throw VfsException.wrap(e);
        }
    }

    private void collect(SearchResultCollector collector, VfsEntry folder, Set<String> patterns)
            throws IOException, ResolveException {
        for (Token token : folder.a(TokenFilter.ALL)) {
            VfsEntry child = folder.child(token.getName());
            for (String pattern : patterns) {
                if (new Wildcard(pattern).matches(token.getName())) {
                    collector.found(child);
                    // The break hands an entry to the collector only once, even when several
                    // patterns match its name; with an empty pattern set nothing matches, but the
                    // walk still descends.
                    break;
                }
            }
            if (token.isDirectory()) {
                collect(collector, child, patterns);
            }
        }
    }
}
