/*
 * Extends MetricsFormatter, handing both formatters straight to the base constructor and adding
 * nothing else.
 */
package com.elrorio.inet.mft.subsystems.reporting.html;

import com.elrorio.inet.mft.subsystems.reporting.MetricsFormatter;

public class TopErrorsFormatter extends MetricsFormatter {

    public TopErrorsFormatter(ChartFormatter chartFormatter, TableFormatter tableFormatter) {
        super(chartFormatter, tableFormatter);
    }
}
