package com.elrorio.util.cli.ext;

import com.elrorio.util.ArgumentIterator;

public interface OptionParser {

    void parse(Option option, ArgumentIterator<Argument> arguments) throws InvalidArgumentsException;
}
