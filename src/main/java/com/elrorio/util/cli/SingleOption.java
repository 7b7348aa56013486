/*
 * Option built from a name, a required flag and a position, all passed to AbstractOption.
 */
package com.elrorio.util.cli;

public class SingleOption extends AbstractOption {

    public SingleOption(String name, boolean required, int position) {
        super(name, required, position);
    }
}
