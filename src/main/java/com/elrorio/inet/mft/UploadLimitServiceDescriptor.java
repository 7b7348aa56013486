/*
 * Service descriptor subtype with no members of its own, distinguished only by type.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public class UploadLimitServiceDescriptor extends ServiceDescriptor {
}
