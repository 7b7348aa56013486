/*
 * Keeps a table style and a header text, both fixed when the formatter is constructed.
 */
package com.elrorio.inet.mft.subsystems.reporting.html;

public class TableFormatter {

    private final String style;
    private final String headerText;

    public TableFormatter(String style, String headerText) {
        this.style = style;
        this.headerText = headerText;
    }
}
