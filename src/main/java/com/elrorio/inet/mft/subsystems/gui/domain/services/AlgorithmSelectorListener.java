/*
 * Callbacks to read or reset the algorithms held by an AlgorithmSelector.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

public interface AlgorithmSelectorListener {

    void readAlgorithms(AlgorithmSelector algorithmSelector);

    void resetAlgorithms(AlgorithmSelector algorithmSelector);
}
