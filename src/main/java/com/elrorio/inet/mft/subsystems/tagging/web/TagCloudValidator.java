/*
 * Validates a tag request in two stages. It first compares the request's session token with an
 * attribute stored in the HTTP session, and it checks the tag lists through Validator.Util only if
 * that passes. The error text and the session attribute name are stored encoded and are decoded
 * once, when the class loads. Failures are written as text on the shared ResponseResult, and its
 * success flag decides whether the second stage runs.
 */
package com.elrorio.inet.mft.subsystems.tagging.web;

import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.inet.mft.transport.web.servlet.Validator;

class TagCloudValidator implements Validator<TagRequest> {

    private final static String errorMessage = decode("");
    private final static String sessionAttributeName = decode("");

    // Reverses the character-wise XOR applied to the stored strings
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int k;
            // The key repeats every five characters, so positions i and i+5 use the same key.
            switch (i % 5) {
                case 0:
                    k = 26;
                    break;
                case 1:
                    k = 25;
                    break;
                case 2:
                    k = 44;
                    break;
                case 3:
                    k = 70;
                    break;
                default:
                    k = 100;
                    break;
            }
            cs[i] = (char) (cs[i] ^ k);
        }
        // Interning makes each decoded constant the pooled instance of its string.
        return new String(cs).intern();
    }

    public void validate(TagRequest value, ResponseResult result) {
        checkSessionToken(value, result);
        if (result.isSuccess()) {
            validateTags(value, result);
        }
    }

    private void checkSessionToken(TagRequest value, ResponseResult result) {
        // A missing token fails at once; otherwise the token must equal the session attribute
        // exactly.
        if ((value.getSessionToken() == null) || !value.getSessionToken().equals(value.getRequestContext().getHttpSessionAttribute(sessionAttributeName))) {
            result.setText(errorMessage, false);
        }
    }

    private void validateTags(TagRequest value, ResponseResult result) {
        if (value.isMultiTag()) {
            Validator.Util.assertIsValid(value.getMultiTags(), result, errorMessage);
            if (!TagCloud.enabled) {
                return;
            }
        }
        Validator.Util.assertIsValid(value.getTags(), result, errorMessage);
    }

}
