/*
 * Reads the QUERY section from any configuration parameter by calling its public no-argument
 * getQUERY method reflectively. Any reflective failure, or a null root, is handed to ErrorUtil and
 * then null is returned.
 */
package com.tormerel.core.config.project.query;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.util.ErrorUtil;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang3.reflect.MethodUtils;

public class QueryConfig {

    private QueryConfig() {
        // Not to be used
    }

    public static QUERY_Config from(final ConfigParameter root) {

        try {
            // invokeExactMethod needs a getQUERY whose parameter list exactly matches the empty
            // argument list. A null root fails with NullPointerException, which is caught below.
            return (QUERY_Config) MethodUtils.invokeExactMethod(root, "getQUERY");
        } catch (NullPointerException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            ErrorUtil.handleThrowable(e);
        }
        // Reached only after a caught exception was handed to ErrorUtil, so callers must be ready
        // for null.
        return null;
    }
}
