/*
 * Pauses the workflow for a configured number of seconds.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.IntegerField;

public class SleepAction extends AbstractAction {

    protected int seconds;

    public SleepAction() {
        super("Sleep", "Waits a number of seconds before the next action.",
                new PropertyDescriptor("seconds", new IntegerField(), true, false));
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    @Override
    protected void execute() throws Exception {
        // The long literal keeps the product from overflowing int: 3,000,000 seconds gives
        // 3,000,000,000 ms, past the int limit of 2,147,483,647. Negative seconds make sleep
        // throw.
        Thread.sleep(seconds * 1000L);
        resultMessage = String.format("Slept %d seconds", seconds);
    }
}
