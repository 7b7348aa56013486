/*
 * Orders log searches by name, descending: o2 is compared with o1, so "beta" sorts before "alpha".
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.LogSearch;

import java.util.Comparator;

class LogSearchNameComparator2 implements Comparator<LogSearch> {

	public int compare(LogSearch o1, LogSearch o2) {
		return o2.getName().compareTo(o1.getName());
	}
}
