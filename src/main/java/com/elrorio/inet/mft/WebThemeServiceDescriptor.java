/*
 * Service descriptor listing web themes. The given list is kept and returned as the same
 * reference.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

import java.util.List;

public class WebThemeServiceDescriptor extends ServiceDescriptor {

    private final List<WebTheme> themes;

    public WebThemeServiceDescriptor(List<WebTheme> themes) {
        this.themes = themes;
    }

    public List<WebTheme> getThemes() {
        return themes;
    }
}
