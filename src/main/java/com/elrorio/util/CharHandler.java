/*
 * Takes one character at a time; handle returns the handler for the character that follows.
 */
package com.elrorio.util;

public interface CharHandler {

    CharHandler handle(char ch, StringBuffer token);

    void setNext(CharHandler next);
}
