package com.elrorio.util;

/**
 * Checks that the running Java platform is recent enough for the library (Java 5 or later).
 */
public class EnvironmentCheck {

    private static final int REQUIRED_VERSION = 5;

    private final String version = System.getProperty("java.specification.version", "");

    public boolean isValid() {
        String major = version.startsWith("1.") ? version.substring(2) : version;
        int dot = major.indexOf('.');
        try {
            return Integer.parseInt(dot < 0 ? major : major.substring(0, dot)) >= REQUIRED_VERSION;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public String getMessage() {
        return "Java " + REQUIRED_VERSION + " or later is required, found " + version;
    }
}
