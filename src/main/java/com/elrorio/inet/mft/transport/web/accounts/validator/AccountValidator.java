/*
 * Declares a check of an account message that reports a failure through the given response result
 * rather than by throwing.
 */
package com.elrorio.inet.mft.transport.web.accounts.validator;

import com.elrorio.inet.mft.transport.web.accounts.AccountMsg;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;

public interface AccountValidator {

    void validate(AccountMsg<?> msg, ResponseResult result);
}
