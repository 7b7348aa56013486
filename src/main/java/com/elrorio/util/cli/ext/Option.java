package com.elrorio.util.cli.ext;

public interface Option {

    String name();

    boolean required();

    boolean present();

    void reset();
}
