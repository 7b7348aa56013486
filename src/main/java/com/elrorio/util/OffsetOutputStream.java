package com.elrorio.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * OffsetOutputStream is an output stream that writes to a <code>ByteBuffer</code> at offset.
 *
 */
public class OffsetOutputStream extends OutputStream {

    private ByteBuffer sink;
    private int offset;

    public OffsetOutputStream(ByteBuffer sink) {
        setSink(sink);
    }

    public ByteBuffer getSink() {
        return sink;
    }

    /**
     * Replaces the current sink.
     *
     * @param sink the new buffer
     */
    public void setSink(ByteBuffer sink) {
        Assert.notNull(sink);

        this.sink = sink;
        reset();
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Sets the offset at which writing begins.
     *
     * @param offset the write offset
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Resets the write offset to zero.
     */
    public void reset() {
        offset = 0;
    }

    public void write(int b) throws IOException {
        sink.putByte((byte) (b & 0xFF), offset);
        offset++;
    }

    public void write(byte[] buf, int off, int len) throws IOException {
        sink.overwrite(buf, off, len, offset);
        offset += len;
    }
}
