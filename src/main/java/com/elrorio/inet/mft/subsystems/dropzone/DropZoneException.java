/*
 * Declares a checked exception type that adds nothing to Exception.
 */
package com.elrorio.inet.mft.subsystems.dropzone;

/**
 * Only the implicit no-argument constructor exists, so callers cannot attach a message or cause.
 */
public class DropZoneException extends Exception { }
