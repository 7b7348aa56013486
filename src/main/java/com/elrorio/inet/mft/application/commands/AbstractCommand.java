/*
 * Abstract base holding one static, mutable traceMode shared by every subclass.
 */
package com.elrorio.inet.mft.application.commands;

public abstract class AbstractCommand {

    public static int traceMode;

}
