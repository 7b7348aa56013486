package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.DocumentViewerConfiguration;

public interface DocumentViewerConfigurationCallback {

    void onResult(SetDocumentViewerConfigurationOperation task, DocumentViewerConfiguration configuration);

    void onDone(SetDocumentViewerConfigurationOperation task);

}
