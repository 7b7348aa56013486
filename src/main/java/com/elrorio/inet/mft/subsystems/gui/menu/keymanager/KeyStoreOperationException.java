package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

class KeyStoreOperationException extends Exception {
    private KeyStoreOperationException() {
        super();
    }

    KeyStoreOperationException(KeyExceptionAccess access) {
        this();
    }
}
