/*
 * Modes a status request may ask for, matched by name without regard to case.
 */
package com.tormerel.core.monitor.status.request;

public enum StatusMode {
    REINIT_IF_UNLOADED, OK_IF_UNLOADED;

    public static StatusMode parse(String string) {
        for (StatusMode mode : values()) {
            if (mode.name().equalsIgnoreCase(string)) {
                return mode;
            }
        }
        // Reached only when no constant matches, so valueOf throws instead of returning null.
        return StatusMode.valueOf(string);
    }
}
