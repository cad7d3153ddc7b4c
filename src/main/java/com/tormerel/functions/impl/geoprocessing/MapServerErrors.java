/*
 * Recognises map-server connection failures in message text. extractServerUrls collects every
 * MapServer address matched by either connection pattern and joins them with ", ". When nothing
 * matches, it returns "<unknown>". isConnectionError is true only when the text contains "Unable
 * to complete operation" and at least one such address was found.
 */
package com.tormerel.functions.impl.geoprocessing;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public final class MapServerErrors {
	
    private static final String UNKNOWN_HOST = "<unknown>";
    
	private static final Pattern CONNECTION_FAILED_PATTERN = Pattern.compile("Unable to complete operation");
    private static final Pattern GERMAN_PATTERN = Pattern.compile("Es kann keine Verbindung zum Kartenserver unter (https:[^ ]+MapServer).");
    /**
     * The captured group runs from "https:" to "MapServer" with no space in between, so addresses
     * that do not start with https are never captured.
     */
    private static final Pattern ENGLISH_PATTERN = Pattern.compile("Unable to connect to map server at (https:[^ ]+MapServer).");
    
    /**
     * Add this hint so the user knows why we could not connect to a server with SSL.
     */
    public static final String SECURE_CONNECTION_HINT 
    		= " :: a possible reason might be that the secure connection fails, because the certificate presented by the server is yet trusted:: in that case, please change the certificate that is used on the map server or manually import the used certificate in SynAdmin.";
	
    
    private MapServerErrors() {}
    
	public static boolean isConnectionError(String messageText) {
		if (StringUtils.isNotBlank(messageText)) {
			Matcher m = CONNECTION_FAILED_PATTERN.matcher(messageText);
			if (! m.find()) {
				return false;
			}
			String serverUrl = extractServerUrls(messageText);
			// A message that has the operation phrase but no matching address gets the placeholder
			// back here and so yields false. A message that has both yields true.
			return ! UNKNOWN_HOST.equals(serverUrl);
		}else {
			return false;
		}
	}
	
	public static String extractServerUrls(String messageText) {
		// The set drops an address matched more than once. Several distinct addresses are joined
		// in the set's iteration order, which is not fixed.
		Set<String> ret = new HashSet<>();
		if (StringUtils.isNotBlank(messageText)) {
			for (Pattern pat : Arrays.asList(ENGLISH_PATTERN, GERMAN_PATTERN)) {
				Matcher m = pat.matcher(messageText);
				while (m.find()) {
					ret.add(m.group(1));
				}
			}
		}
		if (! ret.isEmpty()) {
			return ret.stream().collect(Collectors.joining(", "));
		}else {
			return UNKNOWN_HOST;
		}
	}
}
