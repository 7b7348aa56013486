package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.vfs.DataLossPrevention.Entry;
import com.elrorio.util.functor.UnaryPredicate;

/**
 * A data loss prevention entry of an account as the users' pages show it, known by its rule.
 */
public class DlpEntryVO {

    private final String rule;

    public DlpEntryVO(String rule) {
        this.rule = rule;
    }

    public static DlpEntryVO valueOf(Entry entry) {
        return new DlpEntryVO(entry.getRuleName());
    }

    public String getId() {
        return rule;
    }

    public String getRule() {
        return rule;
    }

    public static class Finder extends UnaryPredicate<Entry> {

        private final String id;

        public Finder(String id) {
            this.id = id;
        }

        @Override
        public boolean evaluate(Entry entry) {
            return valueOf(entry).getId().equals(id);
        }
    }
}
