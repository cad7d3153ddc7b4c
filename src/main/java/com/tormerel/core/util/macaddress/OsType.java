/*
 * Maps the JVM's OS name property to one of four platforms, checked in a fixed order, and throws
 * for anything else. It also passes the architecture and version properties through for logging.
 */
package com.tormerel.core.util.macaddress;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.jvm.JvmUtil;
import com.tormerel.core.util.jvm.SystemProperty;

import java.util.Locale;

/**
 * Defines all the OS platforms supported for adapter listing.
 *
 */
public enum OsType {
    /**
     * Windows.
     */
    WIN,
    /**
     * Linux.
     */
    LINUX,
    /**
     * AIX.
     */
    AIX,
    /**
     * MAC OSX.
     */
    MAC;

    /**
     * Gets the OS type for the environment.
     * {@link JvmUtil} system properties for OS type.
     */
    public static OsType current() {
        // Lower-cased with a fixed locale, because the checks below look for lowercase substrings.
        String os = JvmUtil.getProperty(SystemProperty.OS_NAME).toLowerCase(Locale.ENGLISH);

        // Checked in order Windows, Linux, Mac, AIX. For example, Mac OS X lower-cases to mac os
        // x, fails the win and nux checks, and matches mac.
        if (isWindows(os)) {
            return WIN;
        }
        if (isLinux(os)) {
            return LINUX;
        }
        if (isMac(os)) {
            return MAC;
        }
        if (isAix(os)) {
            return AIX;
        }

        // A name matching none of the substrings, such as sunos, ends here with the
        // OS_NOT_SUPPORTED code.
        throw new UncheckedException("Unsupported operating system: " + os, null, LOG_ERROR_CODE.OS_NOT_SUPPORTED);
    }

    /**
     * Raw property values, not parsed; LocalNetworkInfo only writes them into its log messages.
     */
    public static String getArch() {
        return JvmUtil.getProperty(SystemProperty.OS_ARCH);
    }

    public static String getVersion() {
        return JvmUtil.getProperty(SystemProperty.OS_VERSION);
    }

    private static boolean isWindows(String osName) {
        return (osName.indexOf("win") >= 0);
    }

    private static boolean isLinux(String osName) {
        // Matches any name containing nux, for example linux.
        return (osName.indexOf("nux") >= 0) ||
                LINUX.name().indexOf("nix") >= 0;
    }

    private static boolean isMac(String osName) {
        return (osName.indexOf("mac") >= 0);
    }

    private static boolean isAix(String osName) {
        return (osName.indexOf("aix") >= 0);
    }
}
