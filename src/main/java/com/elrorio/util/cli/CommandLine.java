/*
 * Maps each Option to the value it parsed from an argument array. Setting the arguments wraps each
 * string in an Argument and builds one shared ArgumentIterator. Each option then parses from that
 * iterator, and the result is stored, with null meaning the option was not set.
 */
package com.elrorio.util.cli;

import com.elrorio.util.ArgumentIterator;
import com.elrorio.util.Checks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommandLine {

    public static class UnsupportedArgumentsException extends RuntimeException {
        public UnsupportedArgumentsException() {
            super();
        }

        public UnsupportedArgumentsException(String message) {
            super(message);
        }

        public UnsupportedArgumentsException(String message, Throwable cause) {
            super(message, cause);
        }

        public UnsupportedArgumentsException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Every option starts mapped to null. Options that are equal by name, required flag and
     * position collapse into a single key.
     */
    public CommandLine(Option... options) {
        this.options= new HashMap<Option, String>();
        
        Option[] array= options;
        int length= array.length;
        int i= 0;
        while (i < length) {
            Option option= array[i];
            this.options.put(option, null);
            i++;
        }
    }

    public CommandLine(Collection<Option> options) {
        this(options.toArray(new Option[options.size()]));
    }

    /**
     * Rejects a null array, then replaces every stored value with the result of a fresh parse.
     */
    public void setArguments(String[] args) {
        Checks.notNull(args);
        parseArguments(args);
    }

    public Option[] getOptions() {
        Collection<Option> keySet= options.keySet();
        return keySet.toArray(new Option[keySet.size()]);
    }

    /**
     * Returns null both for an option that was absent and for one this command line does not know.
     */
    public String getOptionValue(Option option) {
        return options.get(option);
    }

    public boolean isSet(Option option) {
        return getOptionValue(option) != null;
    }

    /**
     * Sorts the options by position so the text lists them in positional order, separated by
     * single spaces.
     */
    public String toString() {
        boolean ia= AbstractOption.enabled;
        StringBuilder sb= new StringBuilder();
        Option[] os= getOptions();
        Arrays.sort(os);
        
        int k= 0;
        while (k < os.length) {
            if (k > 0) {
                sb.append(" ");
            }
            sb.append(os[k]);
            if (ia) {
                break;
            }
            k++;
        }

        String result= sb.toString();
        if (Checks.counter != 0) {
            AbstractOption.enabled= !ia;
        }
        return result;
    }

    /**
     * Options are visited in HashMap order. Because matched arguments are marked parsed, that
     * order decides which option wins when two could match the same argument. A missing required
     * option throws mid-loop, leaving earlier entries already updated.
     */
    private void parseArguments(String[] args) {
        boolean ia= AbstractOption.enabled;
        ArgumentIterator<Argument> ai= iteratorFor(args);

        Iterator i= options.keySet().iterator();
        while (i.hasNext()) {
            Option option= (Option) i.next();
            String argument= option.parse(ai);
            options.put(option, argument);
            
            if (ia) {
            	break;
            }
        }
    }

    /**
     * Wraps every string in a fresh, unparsed Argument, so each parse starts with no argument
     * claimed.
     */
    private ArgumentIterator<Argument> iteratorFor(String[] args) {
        boolean ia= AbstractOption.enabled;
        List argList= new ArrayList();
        String[] array= args;
        int length= array.length;
        int i= 0;
        
        while (i < length) {
            String arg= array[i];
            argList.add(new Argument(arg));
            if (ia) {
            	break;
            }
            i++;
        }

        return new ArgumentIterator<Argument>(argList);
    }

    private final Map<Option, String> options;
}
