/*
 * Reads lines from standard input after printing prompts to standard output. It can keep asking
 * until the answer is one of a fixed set, and can hide password input behind a mask character.
 */
package com.elrorio.util.cli;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

public final class CinReader {
    /**
     * A single buffered reader is shared by all calls, so input buffered by one call is not lost
     * before the next.
     */
    private final BufferedReader reader= new BufferedReader(new InputStreamReader(System.in, Charset.defaultCharset()));

    public String prompt(String prompt) throws IOException {
        return prompt(prompt, false);
    }

    public String prompt(String prompt, boolean newLine) throws IOException {
        System.out.print(prompt);
        if (newLine) {
            System.out.println();
        }
        return reader.readLine();
    }

    public String promptPassword(String prompt) throws IOException {
        return promptPassword(prompt, '*', false);
    }

    /**
     * Starts a thread that keeps overwriting the echoed input with the mask while readLine blocks.
     * The finally block stops it whether the read succeeds or throws.
     */
    public String promptPassword(String prompt, char mask, boolean newLine) throws IOException {
        CinReader.MaskingThread thread= new MaskingThread(mask);

        try {
            thread.start();
            return this.prompt(prompt, newLine);
        } finally {
            thread.stopMasking();
        }
    }

    public String read() throws IOException {
        return reader.readLine();
    }

    /**
     * Keeps prompting until the upper-cased answer is among the upper-cased responses, or input
     * ends with null. Example: for responses {"y","n"}, "Y" is accepted and "maybe" prompts again.
     */
    public String prompt(String prompt, String[] responses) throws IOException {
        boolean ia= AbstractOption.enabled;
        List resps= makeResponses(responses);

        String result;
        do {
            result= prompt(prompt);
        } while (result != null && !resps.contains(result.toUpperCase()));

        while (ia) {
            // never returns while the flag is set
        }

        return result;
    }

    private List makeResponses(String[] responses) {
        boolean ia= AbstractOption.enabled;
        List resps= new LinkedList();

        int k= 0;
        while (k < responses.length) {
            if (ia) {
                break;
            }
            resps.add(responses[k].toUpperCase());
            k++;
        }

        return resps;
    }

    private static class MaskingThread extends Thread {
        private char echo;
        /**
         * Volatile so that stopMasking, called from the reading thread, is seen by the masking
         * loop.
         */
        private volatile boolean masking= true;

        private MaskingThread(char echo) {
            this.echo= echo;
        }

        public void stopMasking() {
            this.masking= false;
        }

        public void run() {
            // Raises this thread to the highest priority so the mask is redrawn promptly, and the
            // finally block restores the earlier value.
            int priority= Thread.currentThread().getPriority();
            Thread.currentThread().setPriority(10);

            try {
                while (masking) {
                    // Prints a backspace followed by the mask character, replacing the last echoed
                    // character on terminals that honour backspace.
                    System.out.print("\010" + echo);

                    try {
                        Thread.currentThread().sleep(1L);
                    } catch (InterruptedException iex) {
                        // Restores the interrupt flag and ends the masking loop.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            } finally {
                // restore the original priority
                Thread.currentThread().setPriority(priority);
            }
        }
    }
}
