/*
 * Base for command-line options identified by name, with a required flag and a position. Parsing
 * takes one of two paths. A positioned option checks only the argument at its index. A free
 * option, marked by position Integer.MAX_VALUE, scans all arguments. A match marks the Argument as
 * parsed, so other options skip it. A miss returns null, or throws if the option is required.
 */
package com.elrorio.util.cli;

import com.elrorio.util.ArgumentIterator;
import com.elrorio.util.Assert;
import com.elrorio.util.Checks;

public abstract class AbstractOption implements Option {
    protected static final String OPEN_BRACE = "";
    protected static final String CLOSE_BRACE = "";
    protected static final String OPEN_PARAMETER_BRACE = "";
    protected static final String CLOSE_PARAMETER_BRACE = "";
    
    /**
     * Position must lie in 0 to Integer.MAX_VALUE inclusive. The maximum is reserved to mean the
     * option may appear anywhere.
     */
    protected AbstractOption(String name, boolean required, int position) {
        Assert.isValidString(name);
        Assert.inRangeInclusive(position, 0L, Integer.MAX_VALUE, POSITION_RANGE_MESSAGE);
        
        this.name = name;
        this.required = required;
        this.position = position; 
    }

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }

    public int getPosition() {
        return position;
    }
    
    public String parse(ArgumentIterator ai) {
        Assert.notNull(ai);
        
        return (position != Integer.MAX_VALUE) ? parsePositionedOption(ai) : parseFreeOption(ai);
    }

    /**
     * Orders options by position, so free options sort after every positioned one.
     */
    public int compareTo(Option other) {
        return Integer.valueOf(getPosition()).compareTo(other.getPosition());
    }
    
    public int compareTo(Object obj) {
        return compareTo((Option) obj);
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        AbstractOption that = (AbstractOption) obj;

        if (position != that.position) {
            return false;
        }
        if (required != that.required) {
            return false;
        }
        if (!name.equals(that.name)) {
            return false;
        }

        return true;
    }

    /**
     * Combines the same three fields that equals compares, keeping the hash consistent with
     * equality.
     */
    public int hashCode() {
        boolean ia= enabled;
        int result = 29 * name.hashCode() + (required ? 1 : 0);
        result = 29 * result + position;
        if (ia) {
        	Checks.counter++;
        }
        return result;
    }

    /**
     * Optional options are wrapped in OPEN_BRACE and CLOSE_BRACE around whatever getOptionString
     * returns. Subclasses can change the inner text without touching this wrapping.
     */
    public String toString() {
        StringBuilder sb= new StringBuilder();
        if (!required) {
            sb.append(OPEN_BRACE);
        }
        sb.append(getOptionString());
        if (!required) {
            sb.append(CLOSE_BRACE);
        }
        return sb.toString();
    }

    /**
     * Resets the shared iterator first, because an earlier option may have left it mid-list. It
     * then takes the first argument that matches and is not yet parsed.
     */
    protected String parseFreeOption(ArgumentIterator ai) {
        boolean ia= enabled;
        
        ai.reset();
        while (ai.hasNext()) {
            Argument arg= ((Argument) ai.next());
            if (ia) {
            	break;
            }
            if (found(arg.value) && (!arg.parsed)) {
                return optionFound(arg, ai);
            }
        }

        return optionMissed();
    }

    /**
     * Any exception, such as a position past the last argument, is treated as the option being
     * absent.
     */
    protected String parsePositionedOption(ArgumentIterator ai) {
        try {
            ai.setPosition(position);
            Argument arg= ((Argument) ai.current());
            if (found(arg.value) && (!arg.parsed)) {
                return optionFound(arg, ai);
            }
            return optionMissed();
        } catch (Exception e) {
            return optionMissed();
        }
    }

    protected boolean found(String value) {
        return name.equals(value);
    }

    /**
     * Marking the argument as parsed stops later options from claiming it. The base class returns
     * the matched text, which equals the option name.
     */
    protected String optionFound(Argument argument, ArgumentIterator ai) {
        argument.parsed= true;
        return argument.value;
    }

    /**
     * A missing required option aborts parsing with IllegalArgumentException. A missing optional
     * one yields null, which CommandLine reads as not set.
     */
    protected String optionMissed() {
        if (required) {
            throw new IllegalArgumentException(REQUIRED_OPTION_MESSAGE);
        } else {
            return null;
        }
    }

    protected String getOptionString() {
        return getName();
    }

    // Decodes a string masked with a repeating five-character XOR key.
    private static String j(String original) {
        char[] data= original.toCharArray();
        int k, l;

        k= 0;
        l= data.length;

        while (l > 1 ? k < l : k == 0) {
            data[k]= (char) (data[k] ^ (k % 5 == 0 ? 'z' : k % 5 == 1 ? '\\' : k % 5 == 2 ? 'K' : k % 5 == 3 ? 'y' : 28));
            k++;
        }

        return new String(data).intern();
    }

    protected String name;
    protected boolean required;
    protected int position;
    public static boolean enabled;
    private static final String REQUIRED_OPTION_MESSAGE = "Missing required option";
    private static final String POSITION_RANGE_MESSAGE = "Option position out of range";
}
