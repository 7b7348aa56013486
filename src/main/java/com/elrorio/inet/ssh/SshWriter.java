package com.elrorio.inet.ssh;

/**
 * Holds the switch that the blocking loops of the session and the script check to stop early.
 */
public class SshWriter {

    public static boolean breakLoops;

    private SshWriter() {
    }
}
