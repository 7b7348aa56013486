/*
 * Names of the USERNAME and DOMAIN variables, and their reference form, e.g. %USERNAME%.
 */
package com.elrorio.inet.mft.subsystems;

public class Variables {

    public static final String[] NAMES = {"USERNAME", "DOMAIN"};

    public static String toReference(String name) {
        return "%" + name + "%";
    }
}
