/*
 * Passes only when a domain administration was supplied; otherwise it writes a refusal into the
 * result.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.inet.vfs.DomainAdministration;
import com.elrorio.util.functor.BinaryPredicate;

// drop zones are kept by the domain's administrators
class AdministrationCheck extends BinaryPredicate<ZoneEvent, ResponseResult> {

    private final ZoneResponseValidator validator;
    private final DomainAdministration administration;

    AdministrationCheck(ZoneResponseValidator validator, DomainAdministration administration) {
        this.validator = validator;
        this.administration = administration;
    }

    @Override
    public boolean evaluate(ZoneEvent event, ResponseResult result) {
        // Only null is tested, not any setting of the administration. On failure, the refusal text
        // is written with the false flag.
        if (administration == null) {
            result.setText("Not allowed to manage drop zones", false);
        }
        return administration != null;
    }
}
