/*
 * Immutable settings for a document viewer connection: URL, username, password, an int timeout and
 * an enabled flag, set only by the constructor.
 */
package com.elrorio.inet.mft;

public class DocumentViewerConfiguration {
    private final String url;
    private final String username;
    private final String password;
    /**
     * No unit is stated in this class and the value is not range-checked.
     */
    private final int timeout;
    private final boolean enabled;

    public DocumentViewerConfiguration(String url, String username, String password, int timeout, boolean enabled) {
        this.url = url;
        this.username = username;
        this.password = password;
        this.timeout = timeout;
        this.enabled = enabled;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
