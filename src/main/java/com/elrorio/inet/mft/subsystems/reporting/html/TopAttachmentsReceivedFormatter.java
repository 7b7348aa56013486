/*
 * Extends MetricsFormatter, passing its chart and table formatters straight to the base
 * constructor and adding nothing else.
 */
package com.elrorio.inet.mft.subsystems.reporting.html;

import com.elrorio.inet.mft.subsystems.reporting.MetricsFormatter;

public class TopAttachmentsReceivedFormatter extends MetricsFormatter {

    public TopAttachmentsReceivedFormatter(ChartFormatter chartFormatter, TableFormatter tableFormatter) {
        super(chartFormatter, tableFormatter);
    }
}
