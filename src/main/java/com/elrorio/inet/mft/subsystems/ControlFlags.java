package com.elrorio.inet.mft.subsystems;

class ControlFlags {

    // when set, a message that is encrypted is signed on its own as well
    static boolean fallThrough;
}
