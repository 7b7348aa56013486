/*
 * Declares no methods, only a checked exception whose message is the missing username.
 */
package com.elrorio.inet.mft;

public interface AdministratorRepository {

    class AdministratorNotFoundException extends Exception {

        public AdministratorNotFoundException(String username) {
            super(username);
        }
    }
}
