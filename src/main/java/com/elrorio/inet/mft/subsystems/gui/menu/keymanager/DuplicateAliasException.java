package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

class DuplicateAliasException extends Exception {

    private DuplicateAliasException() {
    }

    // Access constructor; the argument is unused.
    DuplicateAliasException(AliasCheckAccess access) {
        this();
    }

}
