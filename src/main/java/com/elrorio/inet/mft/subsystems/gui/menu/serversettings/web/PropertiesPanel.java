/*
 * Holds package-visible state only: a LocalizedStrings for the GUI Strings resource name, an empty
 * Properties object and an empty list of names.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

import com.elrorio.util.LocalizedStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PropertiesPanel {

    final LocalizedStrings messages = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");
    final Properties properties = new Properties();
    final List<String> propertyNames = new ArrayList<String>();
}
