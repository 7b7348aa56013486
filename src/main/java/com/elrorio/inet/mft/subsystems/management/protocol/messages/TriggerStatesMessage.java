/*
 * A reply holding an array of trigger states; getStates returns that same array, not a copy, and
 * it has no execute.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.TriggerState;

public class TriggerStatesMessage extends Message {

    private final TriggerState[] states;

    public TriggerStatesMessage(TriggerState[] states) {
        this.states = states;
    }

    public TriggerState[] getStates() {
        return states;
    }
}
