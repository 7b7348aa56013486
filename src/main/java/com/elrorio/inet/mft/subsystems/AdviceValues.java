package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.AdHocTransferAdvice;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * The values that an ad hoc transfer advice fills in its e-mail template.
 */
class AdviceValues {

    static Map create(AdHocTransferAdvice advice, String password, URI basePage) {
        Map values = new HashMap();
        values.put("password", password);
        values.put("uri", basePage.toASCIIString());
        return values;
    }
}
