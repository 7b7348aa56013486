package com.elrorio.util;

public class CharTransition implements StateNode {
    private final char terminator;
    private StateNode next;

    public CharTransition(char terminator) {
        this.terminator = terminator;
    }

    public StateNode accept(char ch, StringBuffer token) {
        if (ch != terminator) {
            token.append(ch);
            return this;
        }
        return next;
    }

    public void setNext(StateNode next) {
        this.next = next;
    }
}
