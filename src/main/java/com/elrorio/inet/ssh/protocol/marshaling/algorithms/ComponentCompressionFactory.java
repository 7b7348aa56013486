/*
 * Entry holds just the name of a compression algorithm, as Compressions lists it.
 */
package com.elrorio.inet.ssh.protocol.marshaling.algorithms;

public class ComponentCompressionFactory {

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
