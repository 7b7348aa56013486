/*
 * Service descriptor holding a list of workflow Trigger objects, kept and returned as the same
 * list instance.
 */
package com.elrorio.inet.mft.management.descriptors;

import com.elrorio.inet.mft.workflow.Trigger;

import java.util.List;

public class EventServiceDescriptor extends ServiceDescriptor {

    private final List<Trigger> triggers;

    public EventServiceDescriptor(List<Trigger> triggers) {
        this.triggers = triggers;
    }

    public List<Trigger> getTriggers() {
        return triggers;
    }
}
