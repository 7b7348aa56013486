/*
 * Entry pairs an SSH MAC name with the JCE Mac algorithm name behind it, and getName returns the
 * SSH name.
 */
package com.elrorio.inet.ssh.protocol.marshaling.algorithms;

public class JceMacFactory {

    public static class Entry {

        private final String name;
        private final String jceName;

        public Entry(String name, String jceName) {
            this.name = name;
            this.jceName = jceName;
        }

        public String getName() {
            return name;
        }
    }
}
