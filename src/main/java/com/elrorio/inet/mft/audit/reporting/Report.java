/*
 * Result of a report run: its name, date, description, the search it draws on and whether that
 * search is re-run, its metrics, a completion percentage and an error message. All values are set
 * in the constructor and only read afterwards. The metrics array and the date are returned as
 * stored, not copied.
 */
package com.elrorio.inet.mft.audit.reporting;

import java.util.Date;

public class Report {

    private String name;
    private Date date;
    private String description;
    private String searchName;
    private boolean reRunSearch;
    private Metrics[] metricses;
    private int completenessPercents;
    private String errorMessage;

    public Report(String name, Date date, String description, String searchName, boolean reRunSearch, Metrics[] metricses,
                  int completenessPercents, String errorMessage) {
        this.name = name;
        this.date = date;
        this.description = description;
        this.searchName = searchName;
        this.reRunSearch = reRunSearch;
        this.metricses = metricses;
        this.completenessPercents = completenessPercents;
        this.errorMessage = errorMessage;
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getSearchName() {
        return searchName;
    }

    public boolean isReRunSearch() {
        return reRunSearch;
    }

    public Metrics[] getMetricses() {
        return metricses;
    }

    public int getCompletenessPercents() {
        return completenessPercents;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * An error counts as present exactly when errorMessage is non-null, so even an empty message
     * counts as an error.
     */
    public boolean errorOccurred() {
        return errorMessage != null;
    }
}
