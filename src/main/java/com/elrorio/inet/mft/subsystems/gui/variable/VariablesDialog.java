package com.elrorio.inet.mft.subsystems.gui.variable;

public class VariablesDialog {
}
