/*
 * Carries one global variable, name and value, as the settings table shows it, and converts
 * between a map of variables and a list of items.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A global variable as the trigger settings list it.
 */
public class VariableItem {

    public final String name;
    public final String value;

    public VariableItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * The items follow the map's iteration order, so a `LinkedHashMap` keeps its insertion order,
     * and an empty map gives an empty list.
     */
    public static List<VariableItem> fromVariables(Map<String, String> variables) {
        List<VariableItem> items = new ArrayList<VariableItem>();
        for (Map.Entry<String, String> variable : variables.entrySet()) {
            items.add(new VariableItem(variable.getKey(), variable.getValue()));
        }
        return items;
    }

    /**
     * The map keeps list order. If two items share a name, the later value wins and the key stays
     * at its first position; for example, items a=1, b=2, a=3 give {a=3, b=2}.
     */
    public static Map<String, String> toVariables(List<VariableItem> items) {
        Map<String, String> variables = new LinkedHashMap<String, String>();
        for (VariableItem item : items) {
            variables.put(item.name, item.value);
        }
        return variables;
    }
}
