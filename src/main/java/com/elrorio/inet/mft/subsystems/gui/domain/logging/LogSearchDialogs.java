/*
 * Shows the log search dialogs, a failure message and a delete confirmation, using texts resolved
 * through a localized resource bundle. It reports the user's answer through a LogSearchActions
 * callback.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.LogSearch;
import com.elrorio.util.LocalizedStrings;

import java.awt.Component;

import javax.swing.JOptionPane;

public class LogSearchDialogs {

	private final Component parent;
	private final LocalizedStrings bundle;
	
	public LogSearchDialogs(Component parent) {
		this.parent = parent;
		// strings[4] names the resource bundle; the other entries are passed to it as keys.
		this.bundle = new LocalizedStrings(strings[4]);
	}

	public void showInfo(LogSearchActions callback) {
		JOptionPane.showMessageDialog(parent, bundle.getString2(strings[2]), bundle.getString2(strings[3]), JOptionPane.ERROR_MESSAGE);
		callback.onCompleted();
	}
	
	public void confirmRemove(LogSearchActions callback, LogSearch search) {
		// Any answer but YES, including closing the dialog, falls through to onCancelled; while
		// the flag is set, a YES also ends in onCancelled after onConfirmed.
		int option = JOptionPane.showConfirmDialog(parent, bundle.formatSingle(strings[0], search.getName()), bundle.getString2(strings[1]), JOptionPane.YES_NO_OPTION);
		
		if(option == JOptionPane.YES_OPTION) {
			callback.onConfirmed(search);
			if (!DomainGeneralSettings.alternateFlow) {
				return;
			}
		}
		callback.onCancelled();
	}

	private static final String[] strings;
	static {
		String[] temp = new String[5];
		temp[0] = "Delete the log search {0}?".intern();
		temp[1] = "Log searches".intern();
		temp[2] = "The log search could not be shown".intern();
		temp[3] = "Log searches".intern();
		temp[4] = "com.elrorio.inet.mft.subsystems.gui.resources.Strings".intern();
		strings = temp;
	}
}
