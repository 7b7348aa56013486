package com.elrorio.inet.mft.subsystems.reporting.html;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * BarChartFormatter generates an image bar chart from supplied data.
 */
public class BarChartFormatter extends AbstractChartFormatter {

    /**
     * Default background color for the entire chart.
     */
    private static final Color CHART_BG_COLOR = Color.WHITE;

    /**
     * Default color of the plot background.
     */
    private static final Color PLOT_BG_COLOR = new Color(243, 243, 243);

    /**
     * Default color for axes and grids.
     */
    private static final Color AXIS_COLOR = Color.LIGHT_GRAY;

    /**
     * String to display for the value when only one value is available.
     */
    private static final String EMPTY_VALUE = "";

    /**
     * Creates a new instance of the <code>BarChartFormatter</code> class.
     *
     * @param imageType image type.
     * @param mapEnabled flag passed on to the base formatter.
     */
    public BarChartFormatter(ImageType imageType, boolean mapEnabled) {
        super(imageType, mapEnabled);
    }

    /**
     * Create the bar chart.
     *
     * @param chartData data to display.
     *
     * @return compiled bar chart.
     */
    @Override
    protected JFreeChart createChart(Chart chartData) {
        JFreeChart chart = ChartFactory.createBarChart(
                chartData.getTitle(),
                chartData.getCategoryTitle(),
                chartData.getValueTitle(),
                createDataset(chartData),
                PlotOrientation.VERTICAL,
                chartData.isLegendVisible(),
                chartData.isGenerateTooltips(),
                chartData.isGenerateUrls());

        chart.setBackgroundPaint(CHART_BG_COLOR);

        CategoryPlot categoryPlot = chart.getCategoryPlot();
        categoryPlot.setBackgroundPaint(PLOT_BG_COLOR);
        categoryPlot.setDomainGridlinePaint(AXIS_COLOR);
        categoryPlot.setRangeGridlinePaint(AXIS_COLOR);
        categoryPlot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        categoryPlot.setDomainGridlinesVisible(false);
        categoryPlot.setRangeGridlinesVisible(true);

        CategoryAxis domainAxis = categoryPlot.getDomainAxis();
        // 10% of the axis width is shared out as gaps between categories.
        domainAxis.setCategoryMargin(.1);

        // Both casts depend on createBarChart building a NumberAxis and a BarRenderer for the
        // plot.
        NumberAxis metricsAxis = (NumberAxis) categoryPlot.getRangeAxis();
        // Whole-number tick units only, so the value axis never shows fractional steps.
        metricsAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // Leaves 20% headroom above the tallest bar.
        metricsAxis.setUpperMargin(0.2);

        BarRenderer renderer = (BarRenderer) categoryPlot.getRenderer();
        // Caps each bar at 10% of the axis length, so a lone bar stays narrow.
        renderer.setMaximumBarWidth(.1);

        return chart;
    }

    /**
     * Create the dataset for the chart.
     *
     * @param chartData data to display.
     *
     * @return compiled dataset.
     */
    private CategoryDataset createDataset(Chart chartData) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        List<Number> values;
        for (Object rowKey : chartData.getKeys()) {
            values = Arrays.asList(chartData.getValues(rowKey));

            // A row with a single value becomes its own series under one shared blank category, so
            // no series title is needed for it; rows with no values add nothing.
            if (values.size() == 1) {
                dataset.addValue(values.get(0), (Comparable) rowKey, EMPTY_VALUE);
            } else {
                for (int i = 0; i < values.size(); i++) {
                    // Every multi-value row needs a series title for each of its positions: a row
                    // of three values needs at least three titles, otherwise this lookup fails.
                    String seriesTitle = chartData.getSeriesTitle(i);
                    dataset.addValue(values.get(i), seriesTitle, (Comparable) rowKey);
                }
            }
        }
        return dataset;
    }

}
