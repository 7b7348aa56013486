/*
 * A ProtectionSettings that declares no members of its own.
 */
package com.elrorio.inet;

public class DefaultProtectionSettings implements ProtectionSettings {
}
