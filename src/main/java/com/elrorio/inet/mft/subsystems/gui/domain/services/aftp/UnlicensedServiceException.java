/*
 * Thrown when the server's license does not allow an AFTP service descriptor.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.aftp;

class UnlicensedServiceException
    extends Exception
{
    private UnlicensedServiceException()
    {
    }

    UnlicensedServiceException(AccessMarker marker)
    {
        this();
    }
}
