/*
 * Holds only the Scope enum, which tells files apart from directories.
 */
package com.elrorio.inet.mft;

public class FileOperationRule {

    public enum Scope {
        File,
        Directory
    }

}
