/*
 * Thrown when the entered partner name is an empty string.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.tradingpartners.aftp;

class EmptyNameException extends Exception {

    EmptyNameException() {
    }
}
