package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

class BlankAliasException extends Exception {

    private BlankAliasException() {
    }

    // Access constructor; the argument is unused.
    BlankAliasException(AliasCheckAccess access) {
        this();
    }

}
