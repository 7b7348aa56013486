package com.elrorio.inet.file;

/**
 * Access control of a file.
 */
public class JAcl {

    /**
     * The permission bits a file is created with.
     */
    public static class Mask {

        private final int value;

        public Mask(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
