package com.elrorio.inet.mft;

import java.util.Iterator;

/**
 * Asks a domain for its web themes.
 */
public class WebThemeListRequest {

    private Iterator<WebTheme> themes;

    public Iterator<WebTheme> getThemes() {
        return themes;
    }

    public void setThemes(Iterator<WebTheme> themes) {
        this.themes = themes;
    }
}
