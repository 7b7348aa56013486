/*
 * Builds a URL string from a theme name, through one method.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

public interface UrlBuilder {
	String buildUrl(String themeName);
}
