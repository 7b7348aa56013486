package com.elrorio.inet.mft.subsystems.gui.domain.services;

public class LocaleContext {

    public static boolean abortFlag;
}
