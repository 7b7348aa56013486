/*
 * Pulls the host and port out of a remote resource descriptor by double dispatch: extract casts
 * the descriptor to RemoteResourceDescriptor and calls accept, which invokes the matching handle
 * overload, and that overload copies host and port into the public fields. extract returns this so
 * the caller can read them at once.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.AftpReverseProxyDescriptor;
import com.elrorio.inet.mft.resources.FtpResourceDescriptor;
import com.elrorio.inet.mft.resources.RemoteResourceDescriptor;
import com.elrorio.inet.mft.resources.SftpResourceDescriptor;
import com.elrorio.inet.mft.resources.WebDavResourceDescriptor;
import com.elrorio.util.resources.ResourceDescriptor;

class EndpointExtractor implements
    FtpResourceDescriptor.Handler,
    SftpResourceDescriptor.Handler,
    WebDavResourceDescriptor.Handler,
    AftpReverseProxyDescriptor.Handler
{

    EndpointExtractor() { }

    /**
     * Overwritten on every extract, so an instance holds only the last values and should not be
     * shared between concurrent callers.
     */
    public String host;
    public int port;

    public EndpointExtractor extract(ResourceDescriptor descriptor) {
        // A descriptor that is not a RemoteResourceDescriptor fails the cast with
        // ClassCastException and ends up in the catch below.
        try {
            ((RemoteResourceDescriptor) descriptor).accept(this);
            return this;
        } catch (Exception e) {
            // Any failure, from the cast or from accept, becomes an IllegalArgumentException whose
            // message is the prefix plus the descriptor's string form.
            throw new IllegalArgumentException(errorPrefix + descriptor);
        }

    }

    /**
     * The four handle overloads do the same thing; they are separate only because each descriptor
     * type has its own Handler interface.
     */
    @Override
    public void handle(FtpResourceDescriptor descriptor) {
        host = descriptor.getHost();
        port = descriptor.getPort();
    }

    @Override
    public void handle(SftpResourceDescriptor descriptor) {
        host = descriptor.getHost();
        port = descriptor.getPort();
    }

    @Override
    public void handle(WebDavResourceDescriptor descriptor) {
        host = descriptor.getHost();
        port = descriptor.getPort();
    }

    @Override
    public void handle(AftpReverseProxyDescriptor descriptor) {
        host = descriptor.getHost();
        port = descriptor.getPort();
    }

    private static final String errorPrefix = "Not a remote resource: ".intern();
}
