/*
 * Address substitution contract, with a no-op implementation that returns every address unchanged.
 */
package com.elrorio.inet.mft;

public interface IPSubstitutor {

    String substitute(String address);

    class NullSubstitutor implements IPSubstitutor {

        public String substitute(String address) {
            return address;
        }
    }
}
