/*
 * Fills the summary view with a domain's name and state. The name is set once in init, update
 * changes only the state, and dispose blanks both.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.statistics;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.subsystems.gui.DomainState;

import java.awt.Component;

public class SummaryController {

    private final SummaryPresenter view;

    public static SummaryController create(Component parent, SummaryPresenter view) {
        return new SummaryController(view);
    }

    public SummaryController(SummaryPresenter view) {
        this.view = view;
    }

    /**
     * Uses the name carried by the statistics object, not the one from the domain descriptor.
     */
    public void init(DomainStatistics statistics) {
        view.setDomainName(statistics.getDomainName());
        update(statistics);
    }

    public void update(DomainStatistics statistics) {
        // Shows the state as its enum name.
        view.setState(DomainState.stateFor(statistics).name());
    }

    public void dispose() {
        view.setDomainName("");
        view.setState("");
    }
}
