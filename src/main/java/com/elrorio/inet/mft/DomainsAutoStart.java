/*
 * Maps a domain name to an auto-start flag. set replaces any earlier flag for that name, and
 * removing an absent name does nothing.
 */
package com.elrorio.inet.mft;

import java.util.HashMap;
import java.util.Map;

public class DomainsAutoStart {

    private final Map<String, Boolean> domains = new HashMap<String, Boolean>();

    public void set(String domain, boolean autoStart) {
        domains.put(domain, autoStart);
    }

    public void remove(String domain) {
        domains.remove(domain);
    }
}
