package com.elrorio.util.cli;

import com.elrorio.util.ArgumentIterator;

public interface Option extends Comparable {

    String getName();

    boolean isRequired();

    int getPosition();

    String parse(ArgumentIterator ai);
}
