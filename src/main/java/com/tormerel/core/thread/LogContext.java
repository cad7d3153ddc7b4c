package com.tormerel.core.thread;

import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.functions.impl.tracking.Tracking;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.MDC;
import org.apache.log4j.NDC;

/**
 * 
 * <p>Utility class aiming at providing relevant and contextualised logging data to messages being logged.</p>
 */
public final class LogContext{

    private LogContext() {
        // Hide default constructor
    }

    /**
     * Gets the value stored in Mapped Diagnostic Context (MDC) identified by the provided key
     * 
     * @param key key used to retrieve a stored value from MDC
     * @return an Object instance or null
     */
    public static Object getValue(String key) {
        return MDC.get(key);
    }

    /**
     * Stores contextual relevant data for logging purpose
     * 
     * @param key The key related to the stored value
     * @param value The value stored in MDC
     */
    public static void putValue(String key, Object value) {
        MDC.put(key, value);
    }

    /**
     * Removes relevant data from Mapped Diagnostic Context (MDC) by the provided key
     * 
     * @param key Key used to identify the data in MDC to be removed
     */
    public static void removeValue(String key) {
        MDC.remove(key);
    }

    /**
     * Pushes contextual relevant data specific for the thread related to the operation been performed
     * 
     * @param message Log message specific for the thread that should be stored in Nested Diagnostic Context (NDC)
     */
    public static void pushNdc(String message) {
        NDC.push(message);
    }

    /**
     * Removes all relevant data that were stored in NDC
     */
    public static void clearNdc() {
        NDC.remove();
    }

    /**
     * Gets the value stored in LogContext identified by the provided key
     * 
     * @param key key used to retrieve a stored value from LogContext
     * @return <code>String</code> instance or <code>null</code>
     */
    public static String getKeyValue(LogContextKey key) {
        // Values may be strings or longs (see setLongValue); both are returned as text.
        Object value = getValue(key.toString());
        return value == null ? null : value.toString();
    }

    /**
     * Gets the value stored in LogContext identified by the provided key
     * 
     * @param key key used to retrieve a stored value from LogContext
     * @return <code>String</code> instance or <code>null</code>
     */
    public static String getStringValue(String key) {
        return (String) getValue(key);
    }

    /**
     * Sets a non-blank value for the given key; an existing value is only replaced in specific cases.
     */
    public static void setValue(LogContextKey key, String value) {
        if (StringUtils.isBlank(value)) {
            return;
        }
        setGuarded(key, value);
    }

    /**
     * <p>Adds a long value to the message context.</p>
     */
    public static void setLongValue(LogContextKey key, long value) {
        // Sensitive keys are dropped unless user tracking is enabled.
        if (key.isSensitive() && !isVerbose()) {
            return;
        }
        putValue(key.toString(), value);     
    }

    /**
     * Write-once rule: a key is set only when empty. Exceptions are STATUS being set to the
     * default code, and ACTION replacing the values SERVER_LOGIN or GET_RESOURCES.
     */
    private static void setGuarded(LogContextKey key, String value) {
        String currentValue = getKeyValue(key);
        String newVal = value;
        if (currentValue == null) {
            // Just replace it
		} else if (key == LogContextKey.STATUS && CLIENT_ERROR_CODE.DEFAULT.toString().equals(value)) {
            // Update
        } else if (key == LogContextKey.ACTION && EServerAction.SERVER_LOGIN.name().equals(currentValue)) {
            // Update
        } else if (key == LogContextKey.ACTION && EServerAction.GET_RESOURCES.name().equals(currentValue)) {
            // Update
        } else {
            return;
        }

        // Checked after the guard, so a sensitive key is silently not stored when tracking is off.
        if (key.isSensitive() && !isVerbose()) {
            return;
        }
        putValue(key.toString(), newVal);
    }

    /** Same as {@link #setNonBlank(String, String)}: for a key given by its text (e.g. {@code LogContextKey.key()}). */
    public static void setValue(String key, String value) {
        setNonBlank(key, value);
    }

    public static void setNonBlank(String key, String value) {
        if (StringUtils.isBlank(value)) {
            return;
        }
        if (StringUtils.isBlank(key)) {
            return;
        }
        putValue(key, value);
    }

    /**
     * Removes first, so the guard in setGuarded always sees an empty key and the new value is
     * stored. A blank new value leaves the key removed. The old value is returned for restoring.
     */
    public static String swapValue(LogContextKey key, String value) {
        String oldValue = removeKey(key);
        setValue(key, value);
        return oldValue;
    }

    public static void clear() {
        MDC.clear();
    }

    public static String removeKey(LogContextKey key) {
        String value = getKeyValue(key);
        removeValue(key.toString());
        return value;
    }

    public static String removeStringValue(String key) {
        String value = getStringValue(key);
        removeValue(key);
        return value;
    }

    private static boolean isVerbose() {
        return Tracking.isUserTrackingEnabled();
    }

	/** Same as {@link #setValue(LogContextKey, String)}. */
	public static void addValue(LogContextKey key, String value) {
		setValue(key, value);
	}
}
