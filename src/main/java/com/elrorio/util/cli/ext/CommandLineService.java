/*
 * Parses command-line words against options. Each word is wrapped in an Argument, and the parser
 * registered for each option's exact class consumes arguments. Options are handled in the given
 * order over one shared iterator and argument list, so the parsed flags set for one option carry
 * over to the next.
 */
package com.elrorio.util.cli.ext;

import com.elrorio.util.ArgumentIterator;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils2;

import java.util.List;
import java.util.Map;

public class CommandLineService {

    /**
     * Shared instance; the service's only state is the parser map filled in the constructor.
     */
    private static final CommandLineService DEFAULT_SERVICE = new CommandLineService();

    private final Map<Class, OptionParser> parsers = CollectionUtils2.newHashMap();

    public static CommandLineService defaultService() {
        return DEFAULT_SERVICE;
    }

    public CommandLineService() {
        parsers.put(SingleOption.class, new SingleOption.Parser());
        parsers.put(PairOption.class, new PairOption.Parser());
    }

    public void parse(String[] args, Option... options) throws InvalidArgumentsException {
        Checks.checkNotNull(args);
        List<Argument> arguments = CollectionUtils2.newArrayList();
        for (String arg : args) {
            arguments.add(new Argument(arg));
        }
        ArgumentIterator<Argument> iterator = new ArgumentIterator<Argument>(arguments);
        for (Option option : options) {
            // Clears values left by an earlier parse.
            option.reset();
            // The lookup uses the exact class, so a subclass of PairOption finds no parser;
            // options handled before a failure keep their values.
            OptionParser parser = parsers.get(option.getClass());
            if (parser == null) {
                throw new InvalidArgumentsException("No parser for " + option);
            }
            parser.parse(option, iterator);
        }
    }
}
