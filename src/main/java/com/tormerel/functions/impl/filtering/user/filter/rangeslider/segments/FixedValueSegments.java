/*
 * Builds slider tics from the pipe-separated list of fixed values in the owning builder's fixed
 * config. Each piece is split into a key and an optional quoted label, and the key is parsed
 * according to the builder's value type. A missing label is produced by TickValueConverter from
 * the builder's decimals, label postfix, current timeFormat and a value source. Parsed entries
 * keep their list order in a LinkedHashMap, which ValueRangeBuilder.createSegments thins to fit
 * maxTicsNr. Unusable entries are logged together and dropped; only an empty list is fatal.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Segment_Tic;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Builds tics from a pipe-separated list of fixed values, each optionally followed by a quoted
 * label. Example: "1'low'|5|10&quot;high&quot;" gives keys 1, 5, 10.
 */
class FixedValueSegments extends Holder<ValueRangeBuilder> {

	/**
	 * Because the first group is greedy, the label is the text between the last two quote
	 * characters, and everything before them is the key. For example, "1'low'" gives key 1 and
	 * label low.
	 */
	private final static Pattern SINGLE_QUOTED = Pattern.compile("(.+)'(.*)'");
	private final static Pattern HTML_QUOTED = Pattern.compile("(.+)&quot;(.*)&quot;");
	private final static Pattern DOUBLE_QUOTED = Pattern.compile("(.+)\"(.*)\"");
	private final static Pattern PIPE_SEPARATOR = Pattern.compile("\\|");

	private final Project project;

	private final ValueConverter dataSource;
	private final FixedValueRange valueRange;

	protected FixedValueSegments(ValueRangeBuilder self, Project project) {
		super(self);
		this.project = project;
		// The value source is fixed at construction: the fixed range's own values when it has any,
		// otherwise the builder's default range.
		this.valueRange = createValueRange();
		this.dataSource = pickDataSource(this.valueRange, self.getDefaultRange());
	}

	private FixedValueRange createValueRange() {
		return new FixedValueRange(getOwner().getKey(), getOwner().fixedConfig);
	}

	private static ValueConverter pickDataSource(FixedValueRange valueRange, ValueConverter dataSource) {
		return (valueRange.hasValues() ? valueRange.getValues() : dataSource);
	}

	List<Type_Gui5_Segment_Tic> buildSegments() {
		if (getOwner().fixedConfig == null) {
			return new ArrayList<>();
		}
		if (Objects.isVoid(getOwner().fixedConfig.getFixed_Values())) {
			String msg = String.format("Range slider '%s': Invalid 'Fixed value range', the 'Fixed value list' is empty.", getOwner().getKey());
			throw getOwner().fail(msg);
		}

		Map<String, String> ticLabelsMap = new LinkedHashMap<>();
		List<String> invalidLabelsList = new ArrayList<>();
		// timeFormat is whatever the builder holds at this point; its initial value is
		// DATE_AND_TIME.
		DateTimeFormatter formatter = getOwner().timeFormat.toFormatter(project);
		parseEntries(ticLabelsMap, invalidLabelsList, PIPE_SEPARATOR.split(getOwner().fixedConfig.getFixed_Values()), formatter);
		// Bad entries are only reported; the valid ones still become tics.
		if (!invalidLabelsList.isEmpty()) {
			String invalidKeys = invalidLabelsList.stream().collect(Collectors.joining("|"));
			String msg = String.format(
				"Range slider '%s': Invalid entries in the value range definition: \"%s\". These entries will not be used",
				getOwner().getKey(), invalidKeys);
			getOwner().logError(msg);
		}
		int segmentStepSize = ValueRangeBuilder.computeSegmentStep(getOwner().maxTicsNr, ticLabelsMap.size(), getOwner().getKey(), getOwner().log);
		return ValueRangeBuilder.createSegments(segmentStepSize, getOwner().valueType, ticLabelsMap, getOwner().maxTicsNr, getOwner().useIndexIds);
	}

	private void parseEntries(Map<String, String> ticLabelsMap, List<String> invalidLabelsList, String[] keyLabelValues, DateTimeFormatter formatter) {
		for (String keyLabelValue : keyLabelValues) {
			if (!Objects.isVoid(keyLabelValue)) {
				// Blank pieces, such as the empty one in "1||5", are skipped without being
				// reported.
				keyLabelValue = keyLabelValue.trim();
				String key, label = null;
				Matcher singleQuoted = SINGLE_QUOTED.matcher(keyLabelValue);
				Matcher htmlQuoted = HTML_QUOTED.matcher(keyLabelValue);
				Matcher doubleQuoted = DOUBLE_QUOTED.matcher(keyLabelValue);
				// The forms are tried in this order, so an entry that fits the single-quote form
				// is read that way even when it also contains other quote characters.
				if (singleQuoted.matches() && singleQuoted.groupCount() == 2) {
					key = singleQuoted.group(1).trim();
					label = singleQuoted.group(2);
				} else if (htmlQuoted.matches() && htmlQuoted.groupCount() == 2) {
					key = htmlQuoted.group(1).trim();
					label = htmlQuoted.group(2);
				} else if (doubleQuoted.matches() && doubleQuoted.groupCount() == 2) {
					key = doubleQuoted.group(1).trim();
					label = doubleQuoted.group(2);
				} else {
					key = keyLabelValue.trim();
				}
				// A key that is void after trimming is recorded as invalid, together with the
				// trimmed entry text.
				if (Objects.isVoid(key)) {
					invalidLabelsList.add(keyLabelValue);
				} else {
					try {
						Comparable comparable = parseValue(key);
						// An explicit label is kept as written, even an empty one from "5''". Only
						// entries without a quoted label get a formatted label.
						if (label == null) {
							label = formatValue(comparable, key, formatter);
						}
						// Keys are stored as the parsed value's string form, so entries that parse
						// to the same value share one map key. The later label replaces the
						// earlier one, while the first entry's position is kept.
						ticLabelsMap.put(String.valueOf(comparable), label);
					} catch (UncheckedException e) {
						ErrorUtil.handleException(e);
						invalidLabelsList.add(keyLabelValue);
					}
				}
			}
		}
	}

	private Comparable<?> parseValue(String key) {
		return TickValueConverter.parseValue(getOwner().valueType.getGenericType(), key);
	}

	private String formatValue(Comparable<?> comparable, String key, DateTimeFormatter formatter) {
		return TickValueConverter.formatTickLabel(comparable, key, getOwner().valueType, getOwner().decimals, formatter, dataSource, getOwner().labelPostfix);
	}
}
