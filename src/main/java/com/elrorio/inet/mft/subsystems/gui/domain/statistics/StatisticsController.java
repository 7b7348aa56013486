/*
 * Fills the statistics text view with a domain's name, its state and the log reported for it. init
 * stores the name and writes the first text, update rewrites the whole text from new statistics,
 * and dispose clears both.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.statistics;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.subsystems.gui.DomainState;
import com.elrorio.inet.mft.subsystems.management.ManagementService;

import java.awt.Component;

public class StatisticsController {

    private final StatisticsPresenter view;
    private String domainName;

    public static StatisticsController create(Component parent, StatisticsPresenter view) {
        return new StatisticsController(view);
    }

    public StatisticsController(StatisticsPresenter view) {
        this.view = view;
    }

    /**
     * The service argument is not kept. Call init before update, or the text shows "Domain: null".
     */
    public void init(ManagementService service, String domain, DomainStatistics statistics) {
        domainName = domain;
        update(statistics);
    }

    public void update(DomainStatistics statistics) {
        // The text reads, for example, "Domain: sales", then "State: " followed by the state's
        // enum name, then a blank line, then the log.
        view.setText("Domain: " + domainName + "\nState: " + DomainState.stateFor(statistics).name()
                + "\n\n" + statistics.getLog());
    }

    public void dispose() {
        domainName = null;
        view.setText("");
    }
}
