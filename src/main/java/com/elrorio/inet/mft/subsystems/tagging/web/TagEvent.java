/*
 * Declares an empty class with no state or behaviour.
 */
package com.elrorio.inet.mft.subsystems.tagging.web;

public class TagEvent {
}
