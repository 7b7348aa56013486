/*
 * Thrown by the presenter's validation when the host field is empty.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.aftp;

class EmptyHostException
    extends Exception
{
    private EmptyHostException()
    {
    }

    EmptyHostException(AccessMarker marker)
    {
        this();
    }
}
