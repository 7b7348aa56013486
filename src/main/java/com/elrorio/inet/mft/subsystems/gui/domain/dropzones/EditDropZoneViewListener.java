package com.elrorio.inet.mft.subsystems.gui.domain.dropzones;

public interface EditDropZoneViewListener {

    void onSave(EditDropZoneView view);

    void onCancel(EditDropZoneView view);
}
