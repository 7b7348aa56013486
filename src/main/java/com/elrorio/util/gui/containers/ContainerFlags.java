package com.elrorio.util.gui.containers;

public final class ContainerFlags {

    public static int state;

    private ContainerFlags() {}
}
