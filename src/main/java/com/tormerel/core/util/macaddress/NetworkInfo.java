package com.tormerel.core.util.macaddress;

import java.util.List;

/**
 * Host and adapter facts that callers use for logging, for identity and for checking whether an
 * address is local.
 */
public interface NetworkInfo {
    /**
     * Gets the local host IP address.
     * Falls back to 127.0.0.1 if no other address was detected.
     *
     * @return Local host IP address
     */
    String getIpAddress();

    /**
     * Returns a text list of all network interfaces and their addresses,
     * suitable for display in messages.
     *
     * @return Multi-line string listing all network interfaces
     */
    String getInterfaceSummary();

    /**
     * Gets the local host name.
     * If it was not possible to detect the name reliably, the method
     * will return 'localhost' instead to indicate none.
     *
     * @return Reliable network host name or localhost
     */
    String getHostName();

    /**
     * Gets the host name if possible, or the host IP address if not,
     * or null if no IP was detected.
     *
     * @return Reliable network host name or IP address
     */
    String getNetworkHost();
    /**
     * Gets a filtered, manageable list of network adapter information.
     *
     * @return List of network adapter information
     */
    List<NetworkAdapter> getAdapters();
    /**
     * Gets the information collection log for this network info instance,
     * suitable for display in logs.
     *
     * @return Multi-line string listing all network information
     */
    String getLogOutput();

    /**
     * Gets the number of processors available to the JVM.
     *
     * @return The platform's processor count
     */
    int getProcessorCount();

    /**
     * Returns true if the specified address is the local host name, the local IP
     * address or a loopback name or address, false otherwise.
     *
     * @param addr Host name or IP address to be checked
     * @return True if the specified address is local, false otherwise
     */
    boolean isLocalAddress(String addr);

}
