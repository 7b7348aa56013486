/*
 * Makes the file parameter a `RequiredParameterAction` edited through a `FilePanel` and an
 * `ActionPanel` host.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

public class FileParameterAction extends RequiredParameterAction {
    public FileParameterAction(String key, String defaultValue, boolean required, FilePanel panel, ActionPanel host) {
        super(key, defaultValue, required, panel, host);
    }
}
