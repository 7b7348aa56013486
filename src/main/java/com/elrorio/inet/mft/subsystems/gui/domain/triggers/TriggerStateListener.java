/*
 * Callbacks for selection, state changes, starts and stops, each tied to a TriggerBadgeButton and,
 * where given, the new TriggerState.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.TriggerState;

public interface TriggerStateListener{
    void onSelected(TriggerBadgeButton badgeButton);

    void onStateChanged(TriggerBadgeButton source, TriggerState newState);

    void onStarted(TriggerBadgeButton source, TriggerState newState);

    void onStopped(TriggerBadgeButton source, TriggerState newState);
}
