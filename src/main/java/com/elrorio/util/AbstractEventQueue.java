/*
 * Supplies events to a consumer, serving events queued locally with enqueue before asking the
 * subclass for an external one. nextEvent polls the shared FIFO queue first and calls
 * nextExternalEvent only when that poll yields null. Any exception raised on either path is passed
 * to BaseRecord.wrap and the result is thrown.
 */
package com.elrorio.util;

import java.util.LinkedList;
import java.util.Queue;

public abstract class AbstractEventQueue implements VisitContext {
    /**
     * Protected so subclasses can read or fill it directly. A LinkedList accepts null, and a
     * queued null polls as null, so nextEvent treats it like an empty queue and falls through to
     * nextExternalEvent.
     */
    protected final Queue<Port> queue = new LinkedList<Port>();
    private static final String[] STRINGS = {decode(""), decode("")};

    protected AbstractEventQueue() {
    }

    public Port nextEvent() throws BaseRecord {
        try {
            Port event = pollPending();
            return event != null ? event : nextExternalEvent();
        } catch (Exception e) {
            throw BaseRecord.wrap(e);
        }
    }

    public void enqueue(Port event) throws BaseRecord {
        checkOffered(queue.offer(event));
    }

    @Override
    public String toString() {
        return STRINGS[0] + queue + '}';
    }

    private Port pollPending() { return queue.poll(); }

    protected abstract Port nextExternalEvent() throws Exception;

    private void checkOffered(boolean succeed) throws BaseRecord {
        if (!succeed) {
            throw new BaseRecord(STRINGS[1]);
        }
    }

    // XOR-decodes an encoded string literal with a five-value repeating key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 58;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
