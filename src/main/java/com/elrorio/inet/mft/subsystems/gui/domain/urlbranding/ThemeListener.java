/*
 * A tab page named "URL branding" that passes null to its BaseTabPanel base, calls initialize and
 * then adds the given features.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

/**
 * The URL branding page of a domain's window.
 */
public class ThemeListener extends BaseTabPanel {

	public ThemeListener(PanelFeature... features) {
		super(null);
		initialize();
		addFeatures(features);
	}

	public String getName() {
		return "URL branding";
	}

	public String getDescription() {
		return "The web themes of the domain's web client";
	}
}
