package com.tormerel.core.util.macaddress;

import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Holds the OS-specific command and parameters for finding the MAC address of the current host.
 */
enum OsNetworkCommand {
    /**
     * Windows command to generate a list of all network adapters.
     */
    WIN("ipconfig /all", ":", 1),

    /**
     * Linux command to generate a list of all network adapters.
     */
    LINUX("ip addr", "link/ether", 9),

    /**
     * AIX command to generate a list of all network adapters.
     */
    AIX("netstat -ia", null, 0),

    /**
     * MAC OSX command to generate a list of all network adapters.
     */
    OSX("ifconfig", "ether", 6);

    /**
     * Run as one string, split on whitespace into program and arguments.
     */
    private final String command;
    /**
     * Null means the whole line is split on whitespace and each part is checked for a MAC.
     */
    private final String addressMarker;
    /**
     * Characters skipped from the marker's start; for LINUX 9 is the length of "link/ether".
     */
    private final int lineOffset;

    OsNetworkCommand(String cmd, String marker, int offset) {
        this.command = cmd;
        this.addressMarker = marker;
        this.lineOffset = offset;
    }

    /**
     * Gets the string marker in the output that signals the beginning of the MAC address.
     *
     * @return String that identifies the beginning of the MAC address
     */
    String getAddressMarker() {
        return addressMarker;
    }

    /**
     * Gets the relative offset from the marker for the MAC address text.
     *
     * @return offset value
     */
    int getLineOffset() {
        return lineOffset;
    }

    /**
     * Gets the OS-specific command to generate a list of all network adapters with addresses.
     *
     * @param os OS type to identify the appropriate command to generate a list of MAC addresses
     * @return Instance of OsNetworkCommand for the specified OS
     */
    static OsNetworkCommand fromOsType(OsType os) {
        // An unmatched value falls back to the Windows command with a warning and no exception.
        switch (os) {
            case WIN:
                return WIN;
            case LINUX:
                return LINUX;
            case AIX:
                return AIX;
            case MAC:
                return OSX;
            default:
                Logs.UTIL.warn(String.format("OS not supported or recognized: %s. Assuming Windows.", os));
                return WIN;
        }
    }

    final String runCommand() {
        try {
            // Only stdout is read and stderr is never drained; a command that writes a lot to
            // stderr can block.
            Process p = Runtime.getRuntime().exec(command);
            try (InputStream in = new BufferedInputStream(p.getInputStream())) {
                final StringBuilder c = new StringBuilder();
                while (true) {
                    final int i = in.read();
                    if (i == -1) {
                        String output = c.toString();
                        if (Logs.UTIL.isDebugEnabled())
                            Logs.UTIL.debug("Executed the system command " + command + FileUtil.NEW_LINE + output);
                        return output;
                    }
                    // Each byte is cast to a char, so output beyond ASCII is garbled; MAC text is
                    // ASCII.
                    c.append((char) i);
                }
            }
        } catch (Exception ex) {
            // log the exception and return empty string
            Logs.UTIL.warn("Failed to execute the system command " + command, ex);
            // A failed command gives empty output, which callers parse as "no MACs found".
            return "";
        }
    }
}
