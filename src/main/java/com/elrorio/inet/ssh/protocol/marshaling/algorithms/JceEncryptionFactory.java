/*
 * Entry pairs an SSH cipher name with the JCE transformation string behind it, and getName returns
 * the SSH name.
 */
package com.elrorio.inet.ssh.protocol.marshaling.algorithms;

public class JceEncryptionFactory {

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
