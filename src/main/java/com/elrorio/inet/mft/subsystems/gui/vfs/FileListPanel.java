package com.elrorio.inet.mft.subsystems.gui.vfs;

public class FileListPanel {
}
