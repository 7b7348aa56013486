package com.elrorio.inet.mft.subsystems.gui.vfs;

public interface DescriptorEditorCallback {
}
