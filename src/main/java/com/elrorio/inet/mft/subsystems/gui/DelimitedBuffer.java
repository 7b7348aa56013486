package com.elrorio.inet.mft.subsystems.gui;

/**
 * Buffers text split into segments by a delimiter, keeping at most a given number of segments.
 */
public class DelimitedBuffer implements PageTextSource {

    private final static String DELIMITER;
    static {
        char[] chars = new char[] { '\n' ^ 95 };
        for (int i = 0; i < chars.length; ++i) {
            int modulo;

            switch (i % 5) {
                case 0: modulo = 95; break;
                case 1: modulo = 92; break;
                case 2: modulo = 77; break;
                case 3: modulo = 43; break;
                default: modulo = 93; break;
            }
            chars[i] ^= modulo;
        }
        DELIMITER = new String(chars).intern();
    }
    private String buffer;

    private final int maxSegments;

    public DelimitedBuffer(int maxSegments) {
        this.maxSegments = maxSegments;
        this.buffer = "";
    }

    /**
     * Appends a string to buffer.
     *
     * @param s string to append
     */
    public synchronized void append(String s) {
        buffer += s;
        trimToMaxSegments();
    }

    /**
     * Retrieves tail from buffer.
     *
     * @param n number of segments
     * @return last n segments
     */
    public synchronized String getTail(int n) {
        int x = indexOfSegmentStart(n);
        return (x > -1) ? buffer.substring(x + DELIMITER.length()) : buffer;
    }

    /**
     * Retrieves the buffer without its newest segments.
     *
     * @param page number of newest segments left out
     * @return the older segments
     */
    public synchronized String getPage(int page) {
        String all = getTail(maxSegments);
        return all.substring(0, all.length() - getTail(page).length());
    }

    /**
     * Clears the buffer content.
     */
    public synchronized void clear() {
        buffer = "";
    }


    private void trimToMaxSegments() {
        int x = indexOfSegmentStart(maxSegments);
        if (x > -1) {
            buffer = buffer.substring(x + DELIMITER.length());
        }
    }

    private int indexOfSegmentStart(int n) {
        int i = buffer.length() - 1;
        for (int s = 0; s < n; ++s) {
            if (i <= -1) {
                break;
            }
            i = buffer.lastIndexOf(DELIMITER, i - DELIMITER.length());
        }
        return i;
    }
}
