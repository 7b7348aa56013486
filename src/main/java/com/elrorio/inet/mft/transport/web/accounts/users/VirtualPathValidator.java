/*
 * A marker type for validators of virtual paths; it adds nothing to validate.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

public interface VirtualPathValidator<T> extends com.elrorio.inet.mft.transport.web.servlet.Validator<T> {
}
