package com.elrorio.inet.vfs;

public class DataLossPrevention {

    public enum Access {
    }
}
