package com.elrorio.inet.mft.subsystems.gui.domain.statistics;

/**
 * The statistics tab of the domain screen.
 */
public class StatisticsModel extends StatisticsPresenter {
}
