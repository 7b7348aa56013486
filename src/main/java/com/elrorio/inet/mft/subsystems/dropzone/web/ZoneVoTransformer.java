/*
 * Turns each drop zone descriptor into a DropZoneVO through DropZoneUris.buildVo, asking the
 * helper for the domain name on every call.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.subsystems.dropzone.DropZoneUris;
import com.elrorio.util.functor.UnaryFunction;

class ZoneVoTransformer extends UnaryFunction<DropZoneDescriptor, DropZoneVO> {

    private final ViewHelper helper;

    ZoneVoTransformer(ViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public DropZoneVO evaluate(DropZoneDescriptor zone) {
        return DropZoneUris.buildVo(zone, helper.domainName());
    }
}
