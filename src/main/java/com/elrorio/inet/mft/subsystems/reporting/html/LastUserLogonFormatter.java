/*
 * Extends MetricsFormatter, handing both formatters straight to the base constructor and adding
 * nothing else.
 */
package com.elrorio.inet.mft.subsystems.reporting.html;

import com.elrorio.inet.mft.subsystems.reporting.MetricsFormatter;

public class LastUserLogonFormatter extends MetricsFormatter {

    public LastUserLogonFormatter(ChartFormatter chartFormatter, TableFormatter tableFormatter) {
        super(chartFormatter, tableFormatter);
    }
}
