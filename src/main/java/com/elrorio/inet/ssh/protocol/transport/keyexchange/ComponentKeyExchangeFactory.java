/*
 * Wraps each key exchange in an Entry that stores only its name and returns it.
 */
package com.elrorio.inet.ssh.protocol.transport.keyexchange;

public class ComponentKeyExchangeFactory {

    public static class Entry {

        private final String name;

        public Entry(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
