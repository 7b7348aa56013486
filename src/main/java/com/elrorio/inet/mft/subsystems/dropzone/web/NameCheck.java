/*
 * Accepts a zone name that is not blank and contains no slash; otherwise it writes the name into a
 * refusal.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.util.functor.BinaryPredicate;

// the zone's name is one segment of its web address
class NameCheck extends BinaryPredicate<ZoneEvent, ResponseResult> {

    private final ZoneResponseValidator validator;

    NameCheck(ZoneResponseValidator validator) {
        this.validator = validator;
    }

    @Override
    public boolean evaluate(ZoneEvent event, ResponseResult result) {
        String name = event.getName();
        // "docs" passes, while null, "  " and "a/b" fail. A null name appears as "null" in the
        // message.
        boolean valid = name != null && !name.trim().isEmpty() && name.indexOf('/') < 0;
        if (!valid) {
            result.setText("Invalid drop zone name " + name, false);
        }
        return valid;
    }
}
