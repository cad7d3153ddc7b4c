package com.tormerel.core.authorization.toolaccess2;

import at.co.synergis.usermgmt.itf.IGeoApplicationAccessFlag;

import com.tormerel.core.util.ErrorLogger;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.functions.impl.tool.Tools;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Utilities for working with tool access flags from UM, typically prefixed with <code>TOOL_</code>.
 *
 */
public final class ToolAccess {
    private ToolAccess() {
        // no instances allowed.
    }

    /**
     * Builds the access-flag name for the e-paper tool by putting the "TOOL_" prefix in front of
     * the tool constant.
     */
    public static String epaperToolName() {
        return "TOOL_" + TOOL.EPAPER;
    }

    public static String extractToolName() {
        return "TOOL_" + TOOL.EXTRACT;
    }

    /**
     * Matches any flag whose upper-cased name starts with the web-integration custom-tool prefix,
     * so numbered or suffixed variants count as well. Upper-casing with the English locale keeps
     * the result the same whatever the default locale is.
     */
    public static boolean isWebIntegrationCustomTool(IGeoApplicationAccessFlag flag) {
        return flag.getName().toUpperCase(Locale.ENGLISH).startsWith("TOOL_WEB_INTEGRATION_CUSTOMTOOL");
    }

    /**
     * Determines whether the given application access flag belongs to a tool.
     *
     * @param flag the working access flag.
     * @return if the given application access flag belongs to a tool.
     */
    public static boolean isToolFlag(IGeoApplicationAccessFlag flag) {
        // A flag is a tool flag only when its whole name, ignoring case, equals "TOOL_" plus a
        // known tool name. A prefix match is not enough.
        for (ITool tool : Tools.values()) {
            if ("TOOL_".concat(tool.name()).equalsIgnoreCase(flag.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the tool instance associated with the given access flag.
     *
     * @param flag the working access flag.
     * @return an optional {@link ITool} instance.
     */
    public static Optional<ITool> resolveTool(IGeoApplicationAccessFlag flag) {
        try {
            // Strips the five-character "TOOL_" prefix without checking that it is there. A name
            // shorter than the prefix throws StringIndexOutOfBoundsException, and an unknown tool
            // is caught as IllegalArgumentException. Both cases end in an empty result rather than
            // an error.
            return Optional.ofNullable(Tools.fromString(flag.getName().toUpperCase(Locale.ENGLISH).substring("TOOL_".length())));
        } catch (StringIndexOutOfBoundsException | IllegalArgumentException e) {
            ErrorLogger.handleThrowable(e);
            if (Logs.AUTHORIZATION.isInfoEnabled()) {
                Logs.AUTHORIZATION.info("Cannot resolve the tool using the access flag " + flag);
            }
            return Optional.empty();
        }
    }

    /**
     * Does the given list of flags contain the given (by name) flag?
     *
     * @param flags the input list of flags.
     * @param name  the flag's name.
     * @return if the given list of flags contain the given flag.
     */
    public static boolean containsFlagNamed(List<IGeoApplicationAccessFlag> flags, String name) {
        // A null list is treated as containing no flags.
        if (flags == null) {
            return false;
        }
        return flags
            .stream()
            .map(IGeoApplicationAccessFlag::getName)
            .anyMatch(flagName -> flagName.equalsIgnoreCase(name));
    }
}
