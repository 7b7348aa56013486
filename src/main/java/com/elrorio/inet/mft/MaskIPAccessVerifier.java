/*
 * Checks the textual form of an address against a list of dotted masks and throws
 * AccessDeniedException unless one matches. IPMask does the segment-by-segment comparison; the
 * verifier loops over its own copy of the mask list.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.IPAccessVerifier;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets in the addresses that match one of its masks.
 */
public class MaskIPAccessVerifier implements IPAccessVerifier {

    public static class IPMask {

        private final String mask;

        public IPMask(String mask) {
            this.mask = mask;
        }

        public boolean matches(String address) {
            String[] m = mask.split("\\.");
            String[] a = address.split("\\.");
            // An address with no dots, such as an IPv6 host address, splits into one segment and
            // so fails every four-segment mask.
            if (m.length != a.length) {
                return false;
            }
            for (int i = 0; i < m.length; i++) {
                if (!m[i].equals("*") && !m[i].equals(a[i])) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            return mask;
        }
    }

    private final List<IPMask> masks;

    public MaskIPAccessVerifier(List<IPMask> masks) {
        // Copies the list so that later changes to the caller's list do not alter the masks used
        // here; copy relies on the same step.
        this.masks = new ArrayList<IPMask>(masks);
    }

    public List<IPMask> getMasks() {
        return masks;
    }

    /**
     * Returns on the first matching mask; an empty mask list denies every address.
     */
    public void verify(InetAddress ipAddress) throws AccessDeniedException {
        for (IPMask mask : masks) {
            if (mask.matches(ipAddress.getHostAddress())) {
                return;
            }
        }
        throw new AccessDeniedException(ipAddress.getHostAddress());
    }

    public IPAccessVerifier copy() {
        return new MaskIPAccessVerifier(masks);
    }
}
