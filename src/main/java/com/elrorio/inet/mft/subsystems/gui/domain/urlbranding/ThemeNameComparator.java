/*
 * Orders themes by name with String.compareTo, so the order is case-sensitive and uppercase
 * letters sort before lowercase.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import com.elrorio.inet.mft.WebTheme;

import java.util.Comparator;

class ThemeNameComparator implements Comparator<WebTheme> {

	public int compare(WebTheme o1, WebTheme o2) {
		return o1.getName().compareTo(o2.getName());
	}
}
