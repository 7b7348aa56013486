/*
 * Contract for serializable converters that parse text into a Token and format it back.
 */
package com.elrorio.util;

import java.io.Serializable;

public interface TextConverter extends Serializable {

    Token parse(String text);
    String format(Token token);

}
