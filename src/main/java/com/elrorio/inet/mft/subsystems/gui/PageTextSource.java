/*
 * Gives the text of the page with the given number.
 */
package com.elrorio.inet.mft.subsystems.gui;

public interface PageTextSource {

    String getPage(int page);
}
