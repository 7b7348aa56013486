/*
 * Text converter: format returns a token's text; parse wraps a string in a new token.
 */
package com.elrorio.util;

public final class DefaultValueConverter implements TextConverter {

    public String format(Token token) {
        return token.getText();
    }

    public Token parse(String string) {
        return new Token("", string, '-', 0, 0L, "", "", 0L, false, false, false, false);
    }
}
