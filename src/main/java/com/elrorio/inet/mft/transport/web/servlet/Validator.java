package com.elrorio.inet.mft.transport.web.servlet;

import com.elrorio.inet.mft.transport.web.common.ResponseResult;

public interface Validator<T> {

    void validate(T value, ResponseResult result);

    class Util {

        // Tags are valid when none is blank and none holds a quote, which could not be joined and split back.
        public static void assertIsValid(String[] tags, ResponseResult result, String message) {
            for (String tag : tags != null ? tags : new String[0]) {
                if (tag == null || tag.trim().isEmpty() || tag.indexOf('"') >= 0) {
                    result.setText(message, false);
                    return;
                }
            }
        }
    }
}
