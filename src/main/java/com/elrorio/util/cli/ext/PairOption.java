/*
 * Option given as a name followed by a value word, converted to T by a function; factories cover
 * strings, integers and booleans. Its Parser scans the arguments from the start and takes the
 * first unparsed word equal to the name. It marks that word and the following one parsed and
 * stores the converted value. A conversion error, a missing value or an absent required option
 * becomes InvalidArgumentsException.
 */
package com.elrorio.util.cli.ext;

import com.elrorio.util.ArgumentIterator;
import com.elrorio.util.Checks;
import com.elrorio.util.functor.Identity;
import com.elrorio.util.functor.UnaryFunction;

public class PairOption<T> implements Option {

    private final String name;
    private final boolean required;
    private final UnaryFunction<String, T> converter;
    private T value;
    private boolean present;

    public static PairOption<String> stringOption(String name, boolean required) {
        // Identity passes the text through unchanged.
        return new PairOption<String>(name, required, Identity.<String>instance());
    }

    public static PairOption<Integer> integerOption(String name, boolean required) {
        return new PairOption<Integer>(name, required, new UnaryFunction<String, Integer>() {
            @Override
            public Integer evaluate(String value) {
                // Non-numeric text throws NumberFormatException, which setValue turns into
                // InvalidArgumentsException.
                return Integer.valueOf(value);
            }
        });
    }

    public static PairOption<Boolean> booleanOption(String name, boolean required) {
        return new PairOption<Boolean>(name, required, new UnaryFunction<String, Boolean>() {
            @Override
            public Boolean evaluate(String value) {
                // Boolean.valueOf does not throw: only "true", ignoring case, gives true, so "yes"
                // gives false.
                return Boolean.valueOf(value);
            }
        });
    }

    public PairOption(String name, boolean required, UnaryFunction<String, T> converter) {
        Checks.checkNotNull((Object) name);
        Checks.checkNotNull(converter);
        this.name = name;
        this.required = required;
        this.converter = converter;
    }

    public String name() {
        return name;
    }

    public boolean required() {
        return required;
    }

    public boolean present() {
        return present;
    }

    public T value() {
        return value;
    }

    /**
     * CommandLineService calls this before each parse, so values from an earlier parse do not
     * survive.
     */
    public void reset() {
        present = false;
        value = null;
    }

    public void setValue(String text) throws InvalidArgumentsException {
        try {
            // If conversion throws, value and present are left as they were, and the message names
            // the text and the option.
            value = converter.evaluate(text);
        } catch (RuntimeException e) {
            throw new InvalidArgumentsException(String.format("Invalid value '%s' for option %s", text, name));
        }
        // Set only after conversion has succeeded.
        present = true;
    }

    @Override
    public String toString() {
        return "PairOption{name='" + name + "', required=" + required + ", value=" + value + '}';
    }

    public static class Parser implements OptionParser {

        public void parse(Option option, ArgumentIterator<Argument> arguments) throws InvalidArgumentsException {
            PairOption<?> pairOption = (PairOption<?>) option;
            // The shared iterator is reset before scanning, because earlier options walk it too.
            arguments.reset();
            while (arguments.hasNext()) {
                Argument argument = arguments.next();
                // Skips words already taken by other options.
                if (!argument.parsed() && pairOption.name().equals(argument.value())) {
                    // e.g. args {"-n"} for option "-n" fail here, since no value follows.
                    if (!arguments.hasNext()) {
                        throw new InvalidArgumentsException(String.format("Option %s requires a value", pairOption.name()));
                    }
                    // The next word becomes the value whatever it holds, e.g. {"-n","-m"} gives -n
                    // the value "-m".
                    Argument value = arguments.next();
                    argument.setParsed();
                    value.setParsed();
                    pairOption.setValue(value.value());
                    // Only the first occurrence is used; later repeats stay unparsed.
                    return;
                }
            }
            // Reached only when no occurrence was found.
            if (pairOption.required()) {
                throw new InvalidArgumentsException(String.format("Option %s is required", pairOption.name()));
            }
        }
    }
}
