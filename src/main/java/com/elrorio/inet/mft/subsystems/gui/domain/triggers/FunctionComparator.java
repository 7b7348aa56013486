/*
 * Orders functions by name, ignoring case; for example "abs" sorts before "Date".
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.Function;

import java.util.Comparator;

class FunctionComparator implements Comparator<Function> {
    public int compare(Function a, Function b) {
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
