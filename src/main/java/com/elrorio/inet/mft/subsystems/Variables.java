package com.elrorio.inet.mft.subsystems;

public class Variables {

    public static String toReference(String name) {
        return "%" + name + "%";
    }
}
