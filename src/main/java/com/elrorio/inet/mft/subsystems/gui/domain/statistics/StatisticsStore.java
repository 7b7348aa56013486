package com.elrorio.inet.mft.subsystems.gui.domain.statistics;

/**
 * The summary tab of the domain screen.
 */
public class StatisticsStore extends SummaryPresenter {
}
