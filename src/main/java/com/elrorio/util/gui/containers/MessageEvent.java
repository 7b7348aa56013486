/*
 * Event carrying a non-null message and an int level, INFO unless one is given; the level is not
 * checked against INFO or WARNING. dispatch goes through Tally's publish.
 */
package com.elrorio.util.gui.containers;

import com.elrorio.util.Assert;
import com.elrorio.util.EventBus;
import com.elrorio.util.Listener;
import com.elrorio.util.Tally;

public class MessageEvent extends Tally {

    public static final int INFO = 1;
    public static final int WARNING = 2;

    private final String message;
    private final int level;

    public MessageEvent(EventBus source, String message) {
        this(source, message, INFO);
    }

    public MessageEvent(EventBus source, String message, int level) {
        super(source);
        Assert.notNull(message);
        this.message = message;
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public int getLevel() {
        return level;
    }

    public void dispatch() {
        publish();
    }

    /**
     * Listeners reaching this must implement MessageEventVisitor, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    protected void accept(Listener listener) {
        ((MessageEventVisitor) listener).visitMessage(this);
    }
}
