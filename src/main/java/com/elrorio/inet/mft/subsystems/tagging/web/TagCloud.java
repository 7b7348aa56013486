/*
 * Holds one mutable process-wide flag, false until some code sets it.
 */
package com.elrorio.inet.mft.subsystems.tagging.web;

public class TagCloud {

    public static boolean enabled;
}
