/*
 * Produces a display name that does not clash with the labels of layer nodes in the current TOC.
 * Each label is matched against the name, optionally followed by "/" and digits. An exact match
 * counts as index 0, and the result takes one past the highest index found. For example, labels
 * "Roads" and "Roads/2" turn "Roads" into "Roads/3". A name with no matching label is returned as
 * is.
 */
package com.tormerel.functions.data.layer;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.toc.user.UserTocLayerNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.IntSummaryStatistics;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class UniqueDisplayNames implements UserTocServiceLocator {
	private static final String FORMAT_INDEXED_NAME = "%s/%d";
	private static final String INDEX_PATTERN_FORMAT = "%s(/(?<number>\\d*))?";
	
	public String uniqueDisplayName(String displayName) {
		int deduplicatedIndex = maxIndex(displayName);
		return deduplicatedIndex == 0 ? displayName : String.format(FORMAT_INDEXED_NAME, displayName, deduplicatedIndex);
	}

	private int maxIndex(String displayName) {
		IntSummaryStatistics stats = summarizeIndices(layerNames(), displayName);
		if (stats.getCount() > 0) {
			if (stats.getMax() < Integer.MAX_VALUE) {
				// When the highest index is already Integer.MAX_VALUE, adding one would overflow.
				// Instead, control falls through to return 0, which keeps the original name.
				return stats.getMax() + 1;
			} else {
				ThrowableUtil.logDebug(Logs.GEOSERVER, "Maximum index reached (" + Integer.MAX_VALUE
						+ "), duplicate displayName possible", null);
			}
		}
		return 0;
	}

	private Stream<String> layerNames() {
		return getUserTocService().getCurrentToc().getNodes().stream().filter(UserTocLayerNode.class::isInstance)
				.map(UserTocNode::getLabel);
	}

	protected static IntSummaryStatistics summarizeIndices(Stream<String> displayNames, String displayName) {
		// A label with no "/" suffix has a null group and counts as 0. "Roads/" matches with an
		// empty group, which fails to parse and also counts as 0.
		return displayNames
				.map(indexPattern(displayName)::matcher)
				.filter(Matcher::matches)
				.map(matcher -> matcher.group("number"))
				.mapToInt(maybeIndex -> maybeIndex == null ? 0 : parseIndex(maybeIndex))
				.summaryStatistics();
	}

	protected static Pattern indexPattern(String displayName) {
		// Quoting makes characters such as "." or "(" in the name match literally rather than as
		// regex syntax.
		String escapedDisplayName = Pattern.quote(displayName);
		return Pattern.compile(String.format(INDEX_PATTERN_FORMAT, escapedDisplayName));
	}

	private static int parseIndex(String indexString) {
		try {
			return Integer.parseInt(indexString);
		} catch (NumberFormatException e) {
			ThrowableUtil.logDebug(Logs.GEOSERVER,
					"Failed to parse as integer: " + indexString + ", duplicate displayName possible", e);
			// Digits too large for an int land here and count as index 0.
			return 0;
		}
	}
}
