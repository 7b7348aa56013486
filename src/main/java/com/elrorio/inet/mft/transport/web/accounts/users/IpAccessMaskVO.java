/*
 * Wraps an IP access mask as a value object whose id is the mask's string form. Its Finder
 * predicate picks the mask whose string form equals a given id, so a lookup matches only the text
 * that valueOf produced.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.mft.MaskIPAccessVerifier;
import com.elrorio.util.functor.UnaryPredicate;

/**
 * An address mask of an account as the users' pages show it, known by the mask.
 */
public class IpAccessMaskVO {

    private final String mask;

    public IpAccessMaskVO(String mask) {
        this.mask = mask;
    }

    public static IpAccessMaskVO valueOf(MaskIPAccessVerifier.IPMask mask) {
        return new IpAccessMaskVO(mask.toString());
    }

    public String getId() {
        return mask;
    }

    public static class Finder extends UnaryPredicate<MaskIPAccessVerifier.IPMask> {

        private final String id;

        public Finder(String id) {
            this.id = id;
        }

        @Override
        public boolean evaluate(MaskIPAccessVerifier.IPMask mask) {
            // A value object is built for each mask so that the id rule lives only in valueOf; a
            // null id never matches, because String.equals returns false for null.
            return valueOf(mask).getId().equals(id);
        }
    }
}
