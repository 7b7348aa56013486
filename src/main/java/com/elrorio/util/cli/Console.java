/*
 * Console wrapper that reads answers through a CinReader, with a masked prompt for passwords, and
 * prints lines to standard output.
 */
package com.elrorio.util.cli;

import java.io.IOException;

public class Console {

    private final CinReader reader;

    public Console(CinReader reader) {
        this.reader = reader;
    }

    public Console() {
        // The default constructor uses a new CinReader.
        this(new CinReader());
    }

    public String prompt(String prompt) throws IOException {
        return reader.prompt(prompt);
    }

    public String promptMasked(String prompt) throws IOException {
        return reader.promptPassword(prompt);
    }

    public void println(String line) {
        System.out.println(line);
    }
}
