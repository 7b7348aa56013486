package com.elrorio.inet.mft.subsystems.gui;

public interface MainViewListener {
}
