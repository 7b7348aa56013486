/*
 * Callbacks that HttpConfigurationView's five handle methods invoke, each passing the view itself.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

public interface HttpConfigurationListener {

    void onChooseLogo(HttpConfigurationView view);

    void onEditUploadForms(HttpConfigurationView view);

    void onEditLanguages(HttpConfigurationView view);

    void onSave(HttpConfigurationView view);

    void onRefresh(HttpConfigurationView view);
}
