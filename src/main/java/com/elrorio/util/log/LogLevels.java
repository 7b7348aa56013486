package com.elrorio.util.log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogLevels {

    /**
     * Sets the level of a logger and of its handlers.
     */
    public static void setLevel(Logger logger, Level level) {
        logger.setLevel(level);
        for (Handler handler : logger.getHandlers()) {
            handler.setLevel(level);
        }
    }

    private LogLevels() {
    }
}
