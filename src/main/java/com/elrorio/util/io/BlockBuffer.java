/*
 * Passes bytes from an output stream to an input stream through a queue of copied blocks, guarded
 * by this object's monitor. put copies and queues each write. take drains the current block before
 * it pulls the next one, and waits while none is queued. close makes take return -1 once the queue
 * is empty. The two nested streams only map OutputStream and InputStream calls onto put, take and
 * close.
 */
package com.elrorio.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Blocks written by one thread and read by another; the reader sees the end once the writer closes.
 */
public class BlockBuffer {

    private final Deque<byte[]> blocks = new ArrayDeque<byte[]>();
    /**
     * Block being read, with position as the next unread index in it; null before the first take.
     */
    private byte[] current;
    private int position;
    private boolean closed;

    synchronized void put(byte[] bytes, int offset, int length) throws IOException {
        if (closed) {
            throw new IOException("Buffer closed");
        }
        // Copied so the writer may reuse its array once write returns.
        blocks.addLast(Arrays.copyOfRange(bytes, offset, offset + length));
        // Wakes a reader waiting in take.
        notifyAll();
    }

    synchronized void close() {
        closed = true;
        notifyAll();
    }

    synchronized int take(byte[] bytes, int offset, int length) throws IOException {
        // Loops because a wakeup may come from close or may be spurious; a fully read block is
        // replaced by the next queued one.
        while (current == null || position == current.length) {
            if (!blocks.isEmpty()) {
                current = blocks.removeFirst();
                position = 0;
            } else if (closed) {
                // Close shows up as end of stream only after every queued block has been read.
                return -1;
            } else {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // An interrupt while waiting becomes an InterruptedIOException.
                    throw new InterruptedIOException();
                }
            }
        }
        // A take returns at most the rest of one block: with length 10 and a 4-byte block at
        // position 1, count is 3, and the next call moves on to the next block.
        int count = Math.min(length, current.length - position);
        System.arraycopy(current, position, bytes, offset, count);
        position += count;
        return count;
    }

    public static class BufferOutputStream extends OutputStream {

        private final BlockBuffer buffer;

        public BufferOutputStream(BlockBuffer buffer) {
            this.buffer = buffer;
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] bytes, int offset, int length) throws IOException {
            // Zero-length writes are dropped, so no empty block is queued and a closed buffer does
            // not throw for them.
            if (length > 0) {
                buffer.put(bytes, offset, length);
            }
        }

        @Override
        public void close() {
            buffer.close();
        }
    }

    public static class BufferInputStream extends InputStream {

        private final BlockBuffer buffer;

        public BufferInputStream(BlockBuffer buffer) {
            this.buffer = buffer;
        }

        @Override
        public int read() throws IOException {
            byte[] b = new byte[1];
            // The mask makes byte 0xFF read as 255 rather than -1, keeping -1 for end of stream.
            return read(b, 0, 1) < 0 ? -1 : b[0] & 0xFF;
        }

        @Override
        public int read(byte[] bytes, int offset, int length) throws IOException {
            // A length of 0 returns 0 without blocking, as InputStream requires.
            return length == 0 ? 0 : buffer.take(bytes, offset, length);
        }
    }
}
