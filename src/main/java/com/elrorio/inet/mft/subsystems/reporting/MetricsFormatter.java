/*
 * Base class for formatters of single metrics: each subclass passes a chart formatter and a table
 * formatter to this constructor, which stores both for the subclass to use.
 */
package com.elrorio.inet.mft.subsystems.reporting;

import com.elrorio.inet.mft.subsystems.reporting.html.ChartFormatter;
import com.elrorio.inet.mft.subsystems.reporting.html.TableFormatter;

public abstract class MetricsFormatter {

    protected final ChartFormatter chartFormatter;
    protected final TableFormatter tableFormatter;

    protected MetricsFormatter(ChartFormatter chartFormatter, TableFormatter tableFormatter) {
        this.chartFormatter = chartFormatter;
        this.tableFormatter = tableFormatter;
    }
}
