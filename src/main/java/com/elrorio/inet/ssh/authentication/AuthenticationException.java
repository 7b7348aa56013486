/*
 * IOException thrown when the server rejects authentication or answers with an unexpected message.
 */
package com.elrorio.inet.ssh.authentication;

import java.io.IOException;

public class AuthenticationException extends IOException {

    public AuthenticationException(String message) {
        super(message);
    }
}
