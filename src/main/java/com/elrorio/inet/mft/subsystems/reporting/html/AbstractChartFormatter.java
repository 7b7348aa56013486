/*
 * Base class for chart formatters: it holds the image type and whether a map is enabled, and
 * leaves each subclass to build the JFreeChart from a Chart's data.
 */
package com.elrorio.inet.mft.subsystems.reporting.html;

import org.jfree.chart.JFreeChart;

public abstract class AbstractChartFormatter implements ChartFormatter {

    protected final ImageType imageType;
    protected final boolean mapEnabled;

    protected AbstractChartFormatter(ImageType imageType, boolean mapEnabled) {
        this.imageType = imageType;
        this.mapEnabled = mapEnabled;
    }

    protected abstract JFreeChart createChart(Chart chartData);

    /**
     * PNG is the only image type.
     */
    public enum ImageType {
        PNG
    }
}
