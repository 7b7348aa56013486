package com.elrorio.inet.mft.subsystems.reporting.html;

import com.elrorio.util.Assert;
import com.elrorio.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart data.
 */
public class Chart {

    /**
     * Series of values.
     */
    private final List<List<Number>> rows;

    /**
     * Values used as keys.
     */
    private final List<Object> rowKeys;

    /**
     * Title of the chart.
     */
    private final String title;

    /**
     * Title of category axis.
     */
    private final String categoryTitle;

    /**
     * Title of value axis.
     */
    private final String valueTitle;

    /**
     * Titles of the series.
     */
    private final String[] seriesTitle;

    /**
     * Whether or not the legend should be visible.
     */
    private final boolean legendVisible;

    /**
     * Whether or not to generate tool tips.
     */
    private final boolean generateTooltips;

    /**
     * Whether or not to generate URLs.
     */
    private final boolean generateUrls;

    /**
     * Creates a new instance of the <code>Chart</code> class.
     *
     * @param title          title of the chart.
     * @param categoryTitle  title of the category axis chart.
     * @param valueTitle     title of the value axis.
     * @param seriesTitle    titles of the series.
     * @param legendVisible  whether or not the legend should be visible.
     * @param tooltips       whether or not to generate tool tips.
     * @param urls           whether or not to generate URLs.
     */
    public Chart(String title,
                 String categoryTitle,
                 String valueTitle,
                 String[] seriesTitle,
                 boolean legendVisible,
                 boolean tooltips,
                 boolean urls) {
        Assert.notNull(title);
        this.title = title;

        this.rows = CollectionUtils2.newArrayList();
        this.rowKeys = CollectionUtils2.newArrayList();

        Assert.notNull(categoryTitle);
        this.categoryTitle = categoryTitle;

        Assert.notNull(valueTitle);
        this.valueTitle = valueTitle;

        // Unlike the titles above, this is neither checked for null nor copied; the caller's array
        // is used as is.
        this.seriesTitle = seriesTitle;
        this.legendVisible = legendVisible;
        this.generateTooltips = tooltips;
        this.generateUrls = urls;
    }

    /**
     * Creates a new instance of the <code>Chart</code> class.
     *
     * @param title          title of the chart.
     * @param categoryTitle  title of the category axis chart.
     * @param valueTitle     title of the value axis.
     */
    public Chart(String title, String categoryTitle, String valueTitle) {
        // Defaults: legend shown, no tool tips, no URLs and no series titles.
        this(title, categoryTitle, valueTitle, new String[0], true, false, false);
    }

    /**
     * Creates a new instance of the <code>Chart</code> class.
     *
     * @param title          title of the chart.
     * @param categoryTitle  title of the category axis chart.
     * @param valueTitle     title of the value axis.
     * @param seriesTitle    titles of the series.
     */
    public Chart(String title, String categoryTitle, String valueTitle, String[] seriesTitle) {
        this(title, categoryTitle, valueTitle, seriesTitle, true, false, false);
    }

    /**
     * Return the row keys.
     *
     * @return row keys.
     */
    public List<Object> getKeys() {
        // This is the internal list. Adding or removing keys through it would break its alignment
        // with rows. Its insertion order is the order in which rows are charted.
        return rowKeys;
    }

    /**
     * Add a single value.
     *
     * @param row   row of the data.
     * @param value number for the row.
     */
    public void addValue(Object row, double value) {
        // Boxed so that both overloads share one storage path.
        addValue(row, new Double(value));
    }

    /**
     * Add a single value.
     *
     * @param row   row of the data.
     * @param value number for the row.
     */
    public void addValue(Object row, Number value) {
        Assert.notNull(row);
        Assert.notNull(value);

        List<Number> rowValues;
        // rowKeys and rows are parallel lists: the key at index i owns the values at index i, so
        // both must always grow together. Keys are matched by equals.
        if (rowKeys.contains(row)) {
            // Repeated calls with the same key append, so a row collects its values in call order.
            rowValues = rows.get(rowKeys.indexOf(row));
        } else {
            rowValues = CollectionUtils2.newArrayList();
            rowKeys.add(row);
            rows.add(rowValues);
        }
        rowValues.add(value);
    }

    /**
     * Add multiple values.
     *
     * @param row   row of the data.
     * @param values numbers for the row.
     */
    public void addValues(Object row, Number[] values) {
        Assert.notNull(row);
        Assert.notNull(values);

        List<Number> rowValues = CollectionUtils2.linkedListOf(values);
        if (rowKeys.contains(row)) {
            // Unlike addValue, this replaces the whole existing row instead of appending to it;
            // the key keeps its original position.
            rows.set(rowKeys.indexOf(row), rowValues);
            return;
        }
        rowKeys.add(row);
        rows.add(rowValues);
    }

    /**
     * Return the values for the supplied row.
     *
     * @param row key row.
     *
     * @return values.
     */
    public Number[] getValues(Object row) {
        // An unknown row yields an empty array, never null.
        List<Number> rowValues = rowKeys.contains(row) ? rows.get(rowKeys.indexOf(row)) : new ArrayList<Number>();
        return rowValues.toArray(new Number[rowValues.size()]);
    }

    /**
     * Return the chart's title.
     *
     * @return title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Return the category axis title.
     *
     * @return category title.
     */
    public String getCategoryTitle() {
        return categoryTitle;
    }

    /**
     * Return the value axis title.
     *
     * @return value title.
     */
    public String getValueTitle() {
        return valueTitle;
    }

    /**
     * Return the series title at the supplied position.
     *
     * @param index series index.
     *
     * @return title.
     */
    public String getSeriesTitle(int index) {
        // The index must be below the number of series titles supplied. The three-argument
        // constructor supplies none, so such a chart can only be drawn as a bar chart with
        // single-value rows.
        return seriesTitle[index];
    }

    /**
     * Return whether the legend should be visible.
     *
     * @return visibility.
     */
    public boolean isLegendVisible() {
        return legendVisible;
    }

    /**
     * Return whether tool tips should be generated.
     *
     * @return generation.
     */
    public boolean isGenerateTooltips() {
        return generateTooltips;
    }

    /**
     * Return whether urls should be generated.
     *
     * @return generation.
     */
    public boolean isGenerateUrls() {
        return generateUrls;
    }

}
