/*
 * Accepts an event whose path is non-null and starts with a slash; otherwise it writes the path
 * into a refusal.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.util.functor.BinaryPredicate;

// the zone's directory is an absolute virtual path
class PathCheck extends BinaryPredicate<ZoneEvent, ResponseResult> {

    private final ZoneResponseValidator validator;

    PathCheck(ZoneResponseValidator validator) {
        this.validator = validator;
    }

    @Override
    public boolean evaluate(ZoneEvent event, ResponseResult result) {
        // Only the leading slash is tested: "/in" passes, "in" and null fail, and "/../x" also
        // passes.
        boolean valid = event.getPath() != null && event.getPath().startsWith("/");
        if (!valid) {
            result.setText("Invalid directory " + event.getPath(), false);
        }
        return valid;
    }
}
