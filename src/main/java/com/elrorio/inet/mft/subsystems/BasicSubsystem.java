/*
 * Declares a public subclass of SubsystemException5 that adds no members.
 */
package com.elrorio.inet.mft.subsystems;

public class BasicSubsystem extends SubsystemException5 {
}
