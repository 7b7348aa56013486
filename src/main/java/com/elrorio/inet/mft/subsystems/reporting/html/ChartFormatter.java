/*
 * Declares an empty interface, which AbstractChartFormatter implements.
 */
package com.elrorio.inet.mft.subsystems.reporting.html;

public interface ChartFormatter {
}
