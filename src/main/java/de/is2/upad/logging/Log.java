/*
 * Holds one static Log4j logger named upad for every class; the private constructor prevents
 * instances.
 */
package de.is2.upad.logging;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Central logger of the signature pad bridge.
 */
public final class Log {

    /**
     * The logger all classes of the bridge write to.
     */
    public static final Logger jlog = LogManager.getLogger("upad");

    private Log() {
    }
}
