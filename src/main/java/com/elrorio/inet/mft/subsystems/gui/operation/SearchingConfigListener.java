/*
 * Callback pair for a searching configuration operation: done carries the
 * SearchingServiceConfiguration, and cancelled carries only the operation.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;

public interface SearchingConfigListener {

    void done(SearchingConfigOperation searchingConfigOperation, SearchingServiceConfiguration searchingServiceConfiguration);

    void cancelled(SearchingConfigOperation searchingConfigOperation);
}
