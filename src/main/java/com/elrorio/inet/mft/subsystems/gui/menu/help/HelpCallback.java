package com.elrorio.inet.mft.subsystems.gui.menu.help;

interface HelpCallback {}
