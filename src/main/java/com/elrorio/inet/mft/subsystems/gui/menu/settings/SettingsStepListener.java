/*
 * Declares seven callbacks through which a step reports progress; SettingsChain advances only on
 * start, finish, resume and cancel, and ignores skip, pause and error.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.settings;

public interface SettingsStepListener {
    void onStepStart(SettingsStep step);

    void onStepSkip(SettingsStep step);

    void onStepFinish(SettingsStep step);

    void onStepPause(SettingsStep step);

    void onStepResume(SettingsStep step);

    void onStepError(SettingsStep step);

    void onStepCancel(SettingsStep step);
}
