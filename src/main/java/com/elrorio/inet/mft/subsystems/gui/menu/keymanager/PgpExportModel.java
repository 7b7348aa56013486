/*
 * Declares a class whose generate and cancel methods both have empty bodies.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public class PgpExportModel {

    void generate() {
    }

    void cancel() {
    }
}
