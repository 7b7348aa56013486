/*
 * Chooses whether a close request ends the current session or all sessions.
 */
package com.elrorio.inet.mft;

public enum CloseSessionSelector {
    CURRENT_SESSION,
    ALL_SESSIONS
}
