/*
 * Gathers the host name, IP and network adapters once, in the constructor. A TimedAction collects
 * a table of interfaces and the reasons some are excluded. The MAC list parsed from the OS command
 * output is passed to collectInterface, which removes each MAC it finds on a real interface.
 * Whatever remains is then added as extra adapters. The fields are set once and the getters only
 * read them, except getInterfaceSummary, which re-reads each stored interface's addresses, and
 * getProcessorCount, which asks the runtime each time.
 */
package com.tormerel.core.util.macaddress;

import com.google.inject.Singleton;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringJoiner;

@Singleton
public class LocalNetworkInfo implements NetworkInfo {
    /**
     * Digits used to build compact flag strings such as 0001 in the interface table.
     */
    private static final String ONE = "1";
    private static final String ZERO = "0";

    /**
     * A host name or IP equal to one of these is treated as undetected and stored as null; the
     * getters then return these values as fallbacks.
     */
    private static final String LOCALHOST_NAME = "localhost";
    private static final String LOOPBACK_IP = "127.0.0.1";

    private final String hostName;
    private final String hostAddress;

    /**
     * Every interface that reports a hardware address, including loopback, virtual and invalid-MAC
     * ones; getInterfaceSummary reads this list.
     */
    private final List<NetworkInterface> interfaces;
    /**
     * Adapters kept for MAC use, plus leftover MACs from the OS command output; getAdapters
     * returns a copy.
     */
    private final ArrayList<NetworkAdapter> adapters;
    private final String logOutput;

    /**
     * OsType.current is called outside the inner try blocks, so an unrecognised OS name makes
     * construction fail.
     */
    public LocalNetworkInfo() {
        // collect and log the local host and network interface details
        try (TimedAction action = new TimedAction("Local network interfaces", Logs.UTIL);) {
            // bind the local host to an address (if possible)
            String h = null, ip = null;
            try {
                InetAddress localHost = InetAddress.getLocalHost();
                h = localHost.getHostName();
                action.addMessage("Host " + h);
                // The name is logged before it is blanked, so the log still shows what the
                // platform reported.
                if (LOCALHOST_NAME.equals(h)) {
                    h = null; // not a reliable host name
                }
                ip = localHost.getHostAddress();
                action.addMessage("IP " + ip);
                if (LOOPBACK_IP.equals(ip)) {
                    ip = null;
                }
            } catch (Exception ex) {
                // could not portably bind the local host - will report host missing
                ThrowableUtil.wrapWithCode("Failed to read the local Internet Address", ex, LOG_ERROR_CODE.FAILOVER)
                        .log();
            }

            OsType osType = OsType.current();
            action.addMessage("OS type " + osType);
            action.addMessage("OS architecture " + OsType.getArch());
            action.addMessage("OS version " + OsType.getVersion());

            // This list is changed by collectInterface; after the loop it holds only MACs that
            // matched no interface.
            List<String> macs = MacAddressParser.listMacAddresses(osType);

            interfaces = new ArrayList<>();
            adapters = new ArrayList<>();

            try {
                Enumeration en = NetworkInterface.getNetworkInterfaces();

                // Paired with the toggle in the finally block, so the indent marker is switched
                // back even when listing fails.
                action.toggleIndentMarker();
                try {
                    action.addMessage("Name", "MAC", "IP", "Exclusion reason");

                    while (en.hasMoreElements()) {
                        NetworkInterface ni = (NetworkInterface) en.nextElement();

                        collectInterface(ni, action, macs);

                        // Sub-interfaces go through the same checks, so each MAC they share with a
                        // parent is tested against the duplicate check.
                        Enumeration sub = ni.getSubInterfaces();
                        if (sub != null) {
                            while (sub.hasMoreElements()) {
                                collectInterface((NetworkInterface) sub.nextElement(), action, macs);
                            }
                        }
                    }

                    // top up with remnant MAC addresses not already collected from the network interfaces
                    for (String mac : macs) {
                        // Leftover MACs are added marked up and with an address, so isEligible is
                        // true for them.
                        action.addMessage( "", mac, "", "");

                        // collect this MAC as is for debug/trace purposes
                        adapters.add(new NetworkAdapter(mac, true, true));
                    }
                } finally {
                    action.toggleIndentMarker();
                }
            } catch (Exception ex) {
                // could not list the network interfaces
                String error = "Failed to get the local network interfaces";
                UncheckedException err = ThrowableUtil.wrapWithCode(error, ex, LOG_ERROR_CODE.FAILOVER);

                err.log();
                action.addMessage(error + " - " + err.toString());
            } finally {
                // With no adapters collected, the action is raised to info level before reporting.
                if (Objects.isVoid(adapters)) {
                    action.setInfoLevel();
                }
                action.report();
                // The formatted table is kept so getLogOutput can return it later without
                // collecting again.
                logOutput = action.format(action.getEntries());
            }

            // If getLocalHost failed, both stay null and the getters fall back to localhost or
            // loopback.
            hostName = h;
            hostAddress = ip;
        }
    }

    /**
     * Adds one interface to the table and, if it qualifies, to the adapters. Exceptions are caught
     * here, so the caller's loop goes on to the next interface.
     */
    private void collectInterface (NetworkInterface ni, TimedAction action, List<String> macs) {
        try {
            String macString = getMacString(ni);

            String validMac = "none", reason = "";
            if (!Objects.isVoid(macString)) {
                // Added before the MAC is validated, so interfaces later excluded still appear in
                // the summary.
                interfaces.add(ni);

                validMac = MacAddressParser.normalizeMac(macString);

                // remove the interface MAC addresses, so that any leftovers can be added later with a
                // reason for tracing purposes
                macs.remove(validMac);

                Enumeration en = ni.getInetAddresses();
                boolean hasInetAddresses = (en != null && en.hasMoreElements());
                boolean isLinkLocal = hasInetAddresses;
                if (hasInetAddresses) {
                    while (en != null && en.hasMoreElements())
                    {
                        InetAddress ia = (InetAddress) en.nextElement();
                        isLinkLocal = isLinkLocal && ia.isLinkLocalAddress();
                    }
                }

                NetworkAdapter candidate = new NetworkAdapter(validMac, ni.isUp(), hasInetAddresses);

                // Valid means exactly twelve lowercase hex digits after normalizing.
                if (!MacAddressParser.isValidMac(validMac)) {
                    reason = "invalid MAC"; // cannot use for MAC lookup, so not interesting for support
                } else if (adapters.contains(candidate)) {
                    // already collected, skip the duplicate
                } else if (ni.isLoopback()) {
                    reason = "loopback";
                } else if (ni.isVirtual()) {
                    reason = "virtual";
                } else {
                    if (isLinkLocal) {
                        reason = "link local";
                        candidate.markLinkLocal();
                    }

                    adapters.add(candidate);
                }
            } else {
                reason = "no MAC";
            }

            String netName = ni.getName();
            String netDisplayName = ni.getDisplayName();
            if (!Objects.isVoid(netDisplayName) && !netDisplayName.equalsIgnoreCase(netName))
                netName += " (" + netDisplayName + ")";

            // The flags are ordered virtual, loopback, point-to-point, up; an ordinary active
            // interface shows (0001). With no hardware address the MAC column reads none.
            action.addMessage(
                    netName,
                    validMac
                            + " ("
                            + boolToFlag(ni.isVirtual())
                            + boolToFlag(ni.isLoopback())
                            + boolToFlag(ni.isPointToPoint())
                            + boolToFlag(ni.isUp())
                            + ")",
                    getAddressesString(ni, true), reason);
        } catch (Exception ex) {
            String err = "Skip the network interface " + ni.getName();
            UncheckedException wrapped = ThrowableUtil.wrapWithCode(err, ex, LOG_ERROR_CODE.FAILOVER);
            wrapped.log();

            action.addMessage(err + " - " + wrapped.toString());
        }
    }


    /**
     * Returns null when the interface reports no hardware address. Otherwise it joins one hex
     * piece per byte with dashes, which normalizeMac later strips.
     */
    private static String getMacString(NetworkInterface ni)
            throws SocketException {
        byte[] bytes = ni.getHardwareAddress();
        if (Objects.isVoid(bytes))
            return null;

        StringJoiner joiner = new StringJoiner("-");
        for (byte b : bytes) {
            joiner.add(TextUtil.toHexa(b));
        }

        return joiner.toString();
    }

    private static String getAddressesString(NetworkInterface ni, boolean detailed) {
        Enumeration<InetAddress> en = ni.getInetAddresses();

        StringBuilder bob = new StringBuilder();
        while (en.hasMoreElements()) {
            InetAddress addr = en.nextElement();

            if (bob.length() > 0)
                bob.append(" , ");

            bob.append(describeAddress(addr, detailed));
        }
        return bob.toString();
    }


    @Override
    public String getIpAddress() {
        if (!Objects.isVoid(hostAddress))
            return hostAddress;
        // An undetected or loopback address is reported as 127.0.0.1.
        return LOOPBACK_IP;
    }

    /**
     * Builds the plain summary from every stored interface; the detailed version with address
     * flags is built only when debug logging is on.
     */
    @Override
    public String getInterfaceSummary() {
        final StringBuilder bob = new StringBuilder();

        StringBuilder bobDebug = null;
        if (Logs.UTIL.isDebugEnabled()) {
            bobDebug = new StringBuilder();
        }

        for (NetworkInterface it : interfaces) {
            appendInterface(it, false, bob);
            if (bobDebug != null)
                appendInterface(it, true, bobDebug);
        }

        if (bobDebug != null)
            Logs.UTIL.debug(bobDebug.toString());

        return bob.toString();
    }

    private static void appendInterface(NetworkInterface it, boolean withProperties, StringBuilder bob) {
        // Entries after the first are preceded by a semicolon and a line break.
        if (bob.length() > 0)
            bob.append(" ; ").append(FileUtil.NEW_LINE);

        bob.append(it.getName())
                .append(" (")
                .append(it.getDisplayName())
                .append("), IP: ");

        String addresses = getAddressesString(it, withProperties);
        // An interface with no addresses is shown as ?.
        if (addresses.length() == 0)
            bob.append("?");
        else
            bob.append(addresses);
    }

    private static String boolToFlag(boolean flag) {
        return (flag)
                ? ONE
                : ZERO;
    }

    private static String describeAddress(InetAddress ia, boolean withProperties) {
        StringBuilder bob = new StringBuilder();

        try {
            bob.append(ia.getHostAddress());

            // Ten flags in call order, from any-local to site-local. IPv6 addresses add an
            // eleventh for IPv4 compatibility.
            if (withProperties) {
                bob
                        .append(" (")
                        .append(boolToFlag(ia.isAnyLocalAddress()))
                        .append(boolToFlag(ia.isLinkLocalAddress()))
                        .append(boolToFlag(ia.isLoopbackAddress()))
                        .append(boolToFlag(ia.isMCGlobal()))
                        .append(boolToFlag(ia.isMCLinkLocal()))
                        .append(boolToFlag(ia.isMCNodeLocal()))
                        .append(boolToFlag(ia.isMCOrgLocal()))
                        .append(boolToFlag(ia.isMCSiteLocal()))
                        .append(boolToFlag(ia.isMulticastAddress()))
                        .append(boolToFlag(ia.isSiteLocalAddress()));

                if (ia instanceof Inet6Address) {
                    Inet6Address ipv6 = (Inet6Address) ia;

                    bob.append(boolToFlag(ipv6.isIPv4CompatibleAddress()));
                    ipv6.getScopeId();
                }

                bob.append(")");
            }
        } catch (Exception ex) {
            // do not propagate any errors from reading the IP address properties
            ThrowableUtil.wrapWithCode("Failed to get the IP address properties", ex, LOG_ERROR_CODE.FAILOVER)
                    .log();
        }

        return bob.toString();
    }

    @Override
    public String getHostName() {
        if (!Objects.isVoid(hostName))
            return hostName;
        return LOCALHOST_NAME;
    }

    @Override
    public String getNetworkHost() {
        if (!Objects.isVoid(hostName))
            return hostName;
        // Can return null when neither a usable name nor a non-loopback IP was found.
        return hostAddress;
    }

    @Override
    public boolean isLocalAddress(String addr) {
        // getHostName and getIpAddress never return null, so a null addr just yields false.
        return (getHostName().equals(addr)
                || getIpAddress().equals(addr)
                || LOCALHOST_NAME.equals(addr)
                || LOOPBACK_IP.equals(addr));
    }

    @Override
    public List<NetworkAdapter> getAdapters() {
        // A copy, so callers can sort or change it without affecting this instance.
        return new ArrayList<>(adapters);
    }

    @Override
    public String getLogOutput() {
        return logOutput;
    }

    @Override
    public int getProcessorCount() {
        // Queried on each call, so it follows changes in the processors available to the JVM.
        return Runtime.getRuntime().availableProcessors();
    }
}
