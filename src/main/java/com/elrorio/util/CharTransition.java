/*
 * Collects characters into the given token until the terminator character arrives, then hands
 * control to the handler set with setNext, acting as one step of a character-driven state machine.
 */
package com.elrorio.util;

public class CharTransition implements CharHandler {
    private final char terminator;
    private CharHandler next;

    public CharTransition(char terminator) {
        this.terminator = terminator;
    }

    public CharHandler handle(char ch, StringBuffer token) {
        if (ch != terminator) {
            token.append(ch);
            return this;
        }
        // The terminator itself is never appended to the token. If setNext was never called, this
        // returns null.
        return next;
    }

    public void setNext(CharHandler next) {
        this.next = next;
    }
}
