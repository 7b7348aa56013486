/*
 * Extends MetricsFormatter, passing its chart and table formatters straight to the base
 * constructor and adding nothing else.
 */
package com.elrorio.inet.mft.subsystems.reporting.html;

import com.elrorio.inet.mft.subsystems.reporting.MetricsFormatter;

public class GeneralStatisticsFormatter extends MetricsFormatter {

    public GeneralStatisticsFormatter(ChartFormatter chartFormatter, TableFormatter tableFormatter) {
        super(chartFormatter, tableFormatter);
    }
}
