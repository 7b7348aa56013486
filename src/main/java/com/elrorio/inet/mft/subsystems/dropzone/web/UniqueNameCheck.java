/*
 * Checks a fixed list of names against the user's zones and passes only if each name matches
 * exactly one zone. The event itself is not read.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.util.functor.BinaryPredicate;

import java.util.List;

// each name names exactly one of the user's zones in the domain
class UniqueNameCheck extends BinaryPredicate<ZoneEvent, ResponseResult> {

    private final ZoneResponseValidator validator;
    private final String[] names;
    private final List<DropZoneDescriptor> ownedZones;
    private final String domainName;

    UniqueNameCheck(ZoneResponseValidator validator, String[] names, List<DropZoneDescriptor> ownedZones,
                    String domainName) {
        this.validator = validator;
        this.names = names;
        this.ownedZones = ownedZones;
        this.domainName = domainName;
    }

    @Override
    public boolean evaluate(ZoneEvent event, ResponseResult result) {
        // Stops at the first bad name. With names "a","b" and zones a, a, b, "a" counts 2 and
        // fails, so "b" is never checked. Zero matches fail too, and an empty name list passes.
        for (String name : names) {
            int found = 0;
            for (DropZoneDescriptor zone : ownedZones) {
                if (zone.getZoneName().equals(name)) {
                    found++;
                }
            }
            if (found != 1) {
                result.setText("No single drop zone " + name + " in domain " + domainName, false);
                return false;
            }
        }
        return true;
    }
}
