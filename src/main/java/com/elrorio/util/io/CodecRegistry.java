/*
 * Holds a static, thread-safe map from each type to its codec; registering a type again replaces
 * its codec, and a null type or codec throws.
 */
package com.elrorio.util.io;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CodecRegistry {

    private static final Map<Class<?>, DataCodec<?>> codecs = new ConcurrentHashMap<Class<?>, DataCodec<?>>();

    public static <T> void register(Class<T> type, DataCodec<? super T> codec) {
        codecs.put(type, codec);
    }

    private CodecRegistry() {
    }
}
