package com.tormerel.functions.impl.toc.position;

import java.util.regex.Pattern;

/**
 * Tells the kinds of TOC positions (node ids) apart.
 */
public final class TocPositions {

	/**
	 * A service group is "group_hc" followed by the group id; a service within a group adds "_" and
	 * the service id (see LayerDescriptorFactory.groupIdentifier and groupScopedIdentifier).
	 */
	private static final Pattern GROUP_POSITION = Pattern.compile("^group_hc[^_]+$");

	private TocPositions() {
	}

	/**
	 * @return true if the id is the position of a service group
	 */
	public static boolean isGroupPosition(final String itemId) {
		return itemId != null && GROUP_POSITION.matcher(itemId).matches();
	}
}
