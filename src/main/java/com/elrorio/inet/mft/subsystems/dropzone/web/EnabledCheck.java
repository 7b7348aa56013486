/*
 * Passes when the validator's helper has an account with web drop zones available; otherwise it
 * writes a refusal into the result.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.util.functor.BinaryPredicate;

// drop zones are open to the user
class EnabledCheck extends BinaryPredicate<ZoneEvent, ResponseResult> {

    private final ZoneResponseValidator validator;

    EnabledCheck(ZoneResponseValidator validator) {
        this.validator = validator;
    }

    @Override
    public boolean evaluate(ZoneEvent event, ResponseResult result) {
        // The null test comes first, so a missing account fails instead of throwing.
        boolean enabled = validator.helper.account != null && validator.helper.account.isWebDropZonesAvailable();
        if (!enabled) {
            result.setText("Drop zones are not enabled", false);
        }
        return enabled;
    }
}
