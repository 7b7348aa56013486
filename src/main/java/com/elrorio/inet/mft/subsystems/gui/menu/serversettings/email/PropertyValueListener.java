/*
 * Callback that receives a PropertyValueDialog's new value once it changes.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.email;

public interface PropertyValueListener {

    void onPropertyValueChanged(PropertyValueDialog panel, String newValue);
}
