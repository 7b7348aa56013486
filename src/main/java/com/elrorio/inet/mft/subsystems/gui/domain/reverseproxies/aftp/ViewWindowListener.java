package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

// Tag type for the package-private renderer constructor.
class ViewWindowListener {
}
