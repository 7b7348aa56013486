/*
 * Holds a web application's context path, directory, welcome page, temporary directory and theme,
 * all fixed at construction.
 */
package com.elrorio.inet.mft.subsystems.web;

import java.io.File;

public class WebApplicationConfiguration {

    private final String contextPath;
    /**
     * The application directory is kept as a File, whereas the temporary directory is kept as a
     * plain string.
     */
    private final File directory;
    private final String welcomePage;
    private final String tempDirectory;
    private final String theme;

    public WebApplicationConfiguration(String contextPath, File directory, String welcomePage, String tempDirectory, String theme) {
        this.contextPath = contextPath;
        this.directory = directory;
        this.welcomePage = welcomePage;
        this.tempDirectory = tempDirectory;
        this.theme = theme;
    }
}
