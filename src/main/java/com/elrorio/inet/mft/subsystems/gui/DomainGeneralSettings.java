/*
 * Callbacks a domain's general settings view sends, one for each user action.
 */
package com.elrorio.inet.mft.subsystems.gui;

public interface DomainGeneralSettings {

    void onApply();

    void onBrowse();

    void onDefault();

    void onLoad();

    void onReset();

    void onSave();

    void onSelectionChanged();
}
