package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

class EmptyPasswordException extends Exception {

    private EmptyPasswordException() {
    }

    // Access constructor; the argument is unused.
    EmptyPasswordException(AliasCheckAccess access) {
        this();
    }

}
