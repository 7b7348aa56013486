package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

// Parameter type of the editor's validation exception constructors.
class ValidationToken {

    /**
     * Holds no state; callers pass null instead of an instance.
     */
    ValidationToken() {
    }

}
