/*
 * One page of the trigger editor wizard. TriggerEditor calls reset on every step when a session
 * starts and open when a step becomes current. It calls submit when the user presses Previous,
 * Next or Finish. open passes the editor in as the StepListener, along with the session context,
 * the current event class and the trigger.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.workflow.Trigger;

public interface TriggerStep extends StepEvent{
    void open(StepListener listener, DomainHost host, AccountContext accountContext,
           SelectionLists selectionLists, Class eventClass, Trigger trigger);

    void reset();

    void submit();
}
