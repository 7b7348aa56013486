package com.elrorio.util;

public interface TokenFilter {

    boolean accepts(Token token);

}
