package com.tormerel.core.util.macaddress;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.file.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * helper for listing available MAC addresses on the current host.
 *
 */
public class MacAddressParser {
    /**
     * Matches one whitespace character, so several spaces in a row give empty parts, and those
     * never match a MAC.
     */
    private static final Pattern WHITESPACE = Pattern.compile("\\s");
    /**
     * Lower-case only; normalizeMac lower-cases first.
     */
    private static final Pattern HEX12_PATTERN = Pattern.compile("[0-9a-f]{12}");

    private static final String MAC_SEPARATOR = "[-:.]";
    private static final Pattern MAC_SEPARATOR_PATTERN = Pattern.compile(MAC_SEPARATOR);
    /**
     * Six groups of 1-2 hex digits, so "f:28:1e:3a:8c:41" also matches.
     */
    private static final Pattern MAC_PATTERN;

    static {
        String hexSymbol = "[0-9a-fA-F]{1,2}";
        StringBuilder regex = new StringBuilder(hexSymbol);
        for (int i = 1; i < 6; i++) {
            regex.append(MAC_SEPARATOR).append(hexSymbol);
        }
        MAC_PATTERN = Pattern.compile(regex.toString());
    }

    private static final String TUNNEL_ADAPTER_NAME = "Tunneling Pseudo-Interface";

    private MacAddressParser() { }

    /**
     * Strips the separators from a MAC address and pads single-digit groups
     * with a leading zero.
     *
     * @param mac String such as 0f-28-1e-3a-8c-41 or f-28-1e-3a-8c-41
     * @return Normalized format without separators, e.g. 0f281e3a8c41
     */
    public static String normalizeMac(String mac) {
        if (Objects.isVoid(mac))
            return mac;
        mac = mac.trim().toLowerCase(Locale.ENGLISH);

        // Valid 12-digit input is returned as is; anything else is split on separators and padded.
        if (!isValidMac(mac)) {
            StringBuilder normalized = new StringBuilder();
            // Input that is not a MAC passes through with only separators removed; the result may
            // still fail isValidMac.
            for (String bytes : MAC_SEPARATOR_PATTERN.split(mac.toLowerCase(Locale.ENGLISH))) {
                if (bytes.length() < 2)
                    normalized.append("0");
                normalized.append(bytes);
            }
            return normalized.toString();
        }

        return mac;
    }

    /**
     * Checks if a MAC address is valid.
     *
     * @param mac String such as 0f281e3a8c41
     * @return True if the string is a valid MAC address
     */
    static boolean isValidMac(String mac) {
        return HEX12_PATTERN.matcher(mac).matches();
    }

    /**
     * Generate list of all possible MAC addresses on host.
     *
     * @param os Operating system to use for generating the list of MAC addresses
     *
     * @return List of normalized MAC addresses, without separators
     */
    public static List<String> listMacAddresses(OsType os) {
        List<String> list = new ArrayList<String>();

        // get the MAC address of the tunnel interface anyway, in case it is the only valid one
        String tunnelMacAddress = null;
        boolean tunnelAdapter = false;

        // get and filter the output of the network configuration command
        OsNetworkCommand osCmd = OsNetworkCommand.fromOsType(os);
        String cmdOutput = osCmd.runCommand();

        // Split the output
        for (String line : tokenize(cmdOutput)) {
            String adapterMac = extractMac(osCmd, line);
            if (adapterMac != null) {
                // The first MAC after a line naming the tunnel adapter belongs to the tunnel and
                // is held back.
                if (tunnelAdapter) {
                    tunnelMacAddress = adapterMac;
                    tunnelAdapter = false;
                    continue;
                }
                list.add(adapterMac);
                continue;
            }

            tunnelAdapter = (tunnelAdapter || line.contains(TUNNEL_ADAPTER_NAME));
        }

        // The tunnel MAC is used only when no other adapter gave one.
        if (list.isEmpty() && tunnelMacAddress != null)
            list.add(tunnelMacAddress);

        return list;
    }

    private static String extractMac(OsNetworkCommand osCmd, String interfaceSegment) {
        // each command splits either by whitespace or a marker so need
        // to know how to extract the substring that constitutes the MAC address
        // before validating it
        String[] all = null;
        if (osCmd.getAddressMarker() == null)
            all = WHITESPACE.split(interfaceSegment);
        else {
            int idx = interfaceSegment.indexOf(osCmd.getAddressMarker());
            if (idx < 0)
                return null;

            // The marker's position plus the offset cuts off the label; for "ether 0a:.." offset 6
            // skips "ether ".
            all = new String[] { interfaceSegment.substring(idx + osCmd.getLineOffset()).trim() };
            if (all[0].contains(" "))
                all = WHITESPACE.split(all[0]);
        }

        for (String chunk : all) {
            if (MAC_PATTERN.matcher(chunk).matches()) {
                return normalizeMac(chunk);
            }
        }

        return null;
    }

    private static final String[] tokenize(String lines) {
        // The delimiters are FileUtil.NEW_LINE's characters; repeated ones give no empty lines.
        StringTokenizer st = new StringTokenizer(lines, FileUtil.NEW_LINE);
        String[] tokens = new String[st.countTokens()];
        for (int i = 0; st.hasMoreTokens(); i++) {
            tokens[i] = st.nextToken().trim();
        }
        return tokens;
    }
}
