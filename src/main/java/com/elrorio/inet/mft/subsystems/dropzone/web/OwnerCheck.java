package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.util.functor.BinaryPredicate;

// a zone uploads to the user's own account or to one the user owns
class OwnerCheck extends BinaryPredicate<ZoneEvent, ResponseResult> {

    private final ZoneResponseValidator validator;

    OwnerCheck(ZoneResponseValidator validator) {
        this.validator = validator;
    }

    @Override
    public boolean evaluate(ZoneEvent event, ResponseResult result) {
        boolean owned = validator.helper.getAccountNames().contains(event.getAccount());
        if (!owned) {
            result.setText("Not the owner of account " + event.getAccount(), false);
        }
        return owned;
    }
}
