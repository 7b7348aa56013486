package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.sftp;

// Parameter type of the list's validation exception constructors.
class ValidationSource {

    /**
     * Holds no state; callers pass null instead of an instance.
     */
    ValidationSource() {
    }

}
