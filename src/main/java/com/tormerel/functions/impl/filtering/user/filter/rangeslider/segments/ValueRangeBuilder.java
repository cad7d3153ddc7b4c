/*
 * Collects one range slider's settings through chained with-methods and turns them into segment
 * tics on getSegments. That call first checks for a value type, a positive maxTicsNr, exactly one
 * of the four range configs and a project. It then hands itself to the matching worker (fixed,
 * numeric, date or unique), which reads the protected fields through getOwner. The static helpers
 * serve the workers: computeSegmentStep picks how many tics to skip when too many would result,
 * and createSegments thins an ordered value-to-label map. fail and logError report config problems
 * to both the config log and the TimedAction.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Segment_Tic;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.Range_Slider_Label_Postfix_Config;
import com.tormerel.core.config.project.VALUE_RANGE_DATE_Config;
import com.tormerel.core.config.project.VALUE_RANGE_FIXED_Config;
import com.tormerel.core.config.project.VALUE_RANGE_NUMERIC_Config;
import com.tormerel.core.config.project.VALUE_RANGE_UNIQUE_Config;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSliderBuilder;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.ValueType2;
import com.tormerel.functions.impl.filtering.user.userfilter.RangeSliderFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;

public class ValueRangeBuilder implements RangeSliderBuilder {

	/**
	 * Printed in place of a config's content in the range type error text, which only shows
	 * whether each config is set.
	 */
	private final static String SET_MARKER = "HAS_BEEN_SET";

	/**
	 * Spacing threshold in units of the step size. computeSegmentStep uses it to enlarge the step,
	 * and createSegments uses it to drop an inner tic too close to the end.
	 */
	private final static double MAX_TIC_SPACING = 1.5;

	private Project project;

	private String configName;
	protected ValueType2 valueType;

	/**
	 * Default label granularity, which DateValueSegments overwrites with the one it chooses.
	 */
	protected DateGranularity timeFormat = DateGranularity.DATE_AND_TIME;
	protected VALUE_RANGE_FIXED_Config fixedConfig;
	protected VALUE_RANGE_NUMERIC_Config numericConfig;
	protected VALUE_RANGE_DATE_Config dateConfig;
	protected VALUE_RANGE_UNIQUE_Config uniqueConfig;

	protected String labelPostfix;
	private ValueConverter dataSource;
	protected int maxTicsNr;
	/**
	 * When true, tic ids are 1-based serial numbers instead of the values.
	 */
	protected boolean useIndexIds;
	protected int decimals;
	protected TimedAction log;
	protected List<RangeSliderFunction> filters;

	public ValueRangeBuilder(String configName, List<RangeSliderFunction> filters, Project project, TimedAction log) {
		Validate.notBlank(configName);
		Validate.notNull(filters);
		this.configName = configName;
		this.filters = filters;
		this.project = project;
		this.log = log;
	}

	@Override
	public RangeSliderBuilder withValueType(ValueType2 valueType) {
		this.valueType = valueType;
		return this;
	}

	@Override
	public RangeSliderBuilder withFixedValues(VALUE_RANGE_FIXED_Config fixedConfig) {
		this.fixedConfig = fixedConfig;
		return this;
	}

	@Override
	public RangeSliderBuilder withNumericRange(VALUE_RANGE_NUMERIC_Config numericConfig) {
		this.numericConfig = numericConfig;
		return this;
	}

	@Override
	public RangeSliderBuilder withDateRange(VALUE_RANGE_DATE_Config dateConfig) {
		this.dateConfig = dateConfig;
		return this;
	}

	@Override
	public RangeSliderBuilder withUniqueValues(VALUE_RANGE_UNIQUE_Config uniqueConfig) {
		this.uniqueConfig = uniqueConfig;
		return this;
	}

	@Override
	public RangeSliderBuilder withTicCount(int decimals) {
		// withTicCount stores the number of decimals used for labels.
		this.decimals = decimals;
		return this;
	}

	@Override
	public RangeSliderBuilder withDefaultRange(ValueConverter dataSource) {
		this.dataSource = dataSource;
		return this;
	}

	@Override
	public RangeSliderBuilder withLabelPostfix(Range_Slider_Label_Postfix_Config config, ELanguage language) {
		// Stays null when findLabel yields no label for the language.
		this.labelPostfix = RangeSliderBuilder.findLabel(config, language).orElseGet(() -> null);
		return this;
	}

	@Override
	public RangeSliderBuilder withEnabled(boolean useIndexIds) {
		// withEnabled stores whether ids are serial numbers.
		this.useIndexIds = useIndexIds;
		return this;
	}

	@Override
	public RangeSliderBuilder withSegments(int maxTicsNr) {
		this.maxTicsNr = maxTicsNr;
		return this;
	}

	@Override
	public List<Type_Gui5_Segment_Tic> getSegments() {
		// These checks run before any worker is built, so the workers can rely on the checked
		// fields.
		checkValueType();
		checkMaxTicsNr();
		checkRangeTypeCount();
		checkProject();
		if (this.fixedConfig != null) {
			return new FixedValueSegments(this, this.project).buildSegments();
		} else if (this.numericConfig != null) {
			return new NumericValueSegments(this).buildSegments();
		} else if (this.dateConfig != null) {
			return new DateValueSegments(this, this.project).buildSegments();
		} else if (this.uniqueConfig != null) {
			return new TickBuilder(this, this.project).buildTicks();
		} else {
			throw createRangeTypeError();
		}
	}

	@Override
	public String getKey() {
		return this.configName;
	}

	@Override
	public boolean isEnabled() {
		// True only for a unique value config combined with the STRING value type.
		return this.uniqueConfig != null && this.valueType == ValueType2.STRING;
	}

	@Override
	public ValueConverter getDefaultRange() {
		return this.dataSource;
	}

	@Override
	public DateGranularity getTimeFormat() {
		return this.timeFormat;
	}

	static int computeSegmentStep(int maxTicsNr, int possibleNumberTics, String rangeSliderKey, TimedAction log) {
		int segmentStepSize = 1;
		// Clamping to 2 also keeps the divisor maxTicsNr - 1 above zero.
		maxTicsNr = Math.max(maxTicsNr, 2); // The range slider minimum number of tics is 2
		if (possibleNumberTics > maxTicsNr) {
			// Worked case with maxTicsNr 5 and 20 possible tics: 19 / 4 gives 4. The span left
			// after three inner steps is 19 - 12 = 7, which exceeds 1.5 * 4 = 6, so the step
			// becomes 5. The message then reports 4 out of every 5 tics skipped.
			segmentStepSize = (possibleNumberTics - 1) / (maxTicsNr - 1);
			if (possibleNumberTics - 1 - segmentStepSize * (maxTicsNr - 2) > MAX_TIC_SPACING * segmentStepSize) {
				segmentStepSize++;
			}
			String msg = String.format("The range slider profile '%s' would have '%d' tics (i.e. steps on the slider) which is more that the maximally allowed number that is configured ('%d'). "
					+ "Therefore '%d' out of every '%d' tics %s skipped. Please change the configuration ('Max number of segments' on 'List of range sliders' or the parameters of the " +
					"'value range' of the corresponding range slider) to ensure all number requested tics are displayed on the range slider.",
				rangeSliderKey, possibleNumberTics, maxTicsNr, segmentStepSize - 1, segmentStepSize, (segmentStepSize == 2 ? "is" : "are"));
			log.addMessage("");
			log.addMessage(msg);
			ThrowableUtil.logWarn(Logs.CONFIG, msg, null);
		}
		// Returns 1, without logging, when the possible tics fit.
		return segmentStepSize;
	}

	static List<Type_Gui5_Segment_Tic> createSegments(int segmentStepSize, ValueType2 valueType,
		Map<String, String> ticLabelsMap, int maxTicsNr, boolean useIndexIds) {
		List<Type_Gui5_Segment_Tic> segmentTicsList = new ArrayList<>();
		int nextTicIndex = 1;
		int lastValueAdded = 0;
		int collectionSize = ticLabelsMap.size();
		for (Map.Entry<String, String> entry : ticLabelsMap.entrySet()) {
			// First and last tic are always kept; in between every n-th tic while enough entries remain
			boolean addTic = (segmentStepSize == 1 || nextTicIndex == 1 || nextTicIndex == collectionSize);
			// Between the ends, only every step-th position from the first is a candidate. It is
			// kept while the distance from the last kept position to the collection size is at
			// least 1.5 steps and fewer than maxTicsNr - 1 tics are held. With 8 entries, step 3
			// and maxTicsNr 5, positions 1 and 4 are kept, 7 is dropped because 8 - 4 = 4 is below
			// 4.5, and 8 is kept.
			if (!addTic && (nextTicIndex - 1) % segmentStepSize == 0) {
				addTic = collectionSize - lastValueAdded >= MAX_TIC_SPACING * segmentStepSize && segmentTicsList.size() < maxTicsNr - 1;
			}
			if (addTic) {
				// String values and index ids use the entry's position in the whole map, not in
				// the result. Otherwise the key must parse as a double, or Double.parseDouble
				// throws NumberFormatException.
				if (valueType == ValueType2.STRING || useIndexIds) {
					segmentTicsList.add(createTic(nextTicIndex, entry.getKey(), entry.getValue()));
				} else {
					segmentTicsList.add(createTic(Double.parseDouble(entry.getKey()), entry.getKey(), entry.getValue()));
				}
				lastValueAdded = nextTicIndex;
			}
			nextTicIndex++;
		}
		return segmentTicsList;
	}

	static Type_Gui5_Segment_Tic createTic(double id, String value, String label) {
		Type_Gui5_Segment_Tic tic = new Type_Gui5_Segment_Tic();
		tic.setId(id);
		tic.setValue(value);
		tic.setLabel(label);
		return tic;
	}

	void checkSegmentLength(double segmentLength, String valueRangeName) {
		// Truncating length times 100 to a long means any length whose product truncates to zero
		// fails, such as 0 or 0.005.
		long longtermStability = (long) (segmentLength * 100);
		if (longtermStability == 0) {
			throw fail(String.format("Range slider '%s': Invalid '%s'config, the 'Segment length' must be greater than '0'.", this.configName, valueRangeName));
		}
	}

	/**
	 * Declared to return an exception so callers can write throw fail(...), but it always throws
	 * itself after logging the error and adding the disabled note.
	 */
	UncheckedException fail(String msg) {
		logError(msg);
		String disabledMsg = String.format("Range slider '%s': The range slider has been disabled because the segments (i.e. 'time tics') could not be initialized. The config is not valid.", this.configName);
		this.log.addMessage(disabledMsg);
		throw ThrowableUtil.create(msg);
	}

	/**
	 * Warns on the config log, then adds a blank line and the message to the TimedAction.
	 */
	void logError(String msg) {
		ThrowableUtil.logWarn(Logs.CONFIG, msg, null);
		this.log.addMessage("");
		this.log.addMessage(msg);
	}

	private static String formatConfigState(ProjectConfigParameter wrapper) {
		return (wrapper != null ? SET_MARKER : "null");
	}

	private void checkValueType() {
		if (this.valueType == null) {
			throw ThrowableUtil.create("ValueRangeBuilder expects 'valueType' ('null') to be set. Aborting...");
		}
	}

	private void checkMaxTicsNr() {
		if (this.maxTicsNr <= 0) {
			throw ThrowableUtil.create(String.format("ValueRangeBuilder expects 'maxTicsNr' ('%s') to be set to a value greater than zero. Aborting...", this.maxTicsNr));
		}
	}

	private void checkRangeTypeCount() {
		// Counting each non-null config rejects both none and more than one.
		int count = 0 + (fixedConfig != null ? 1 : 0)
			+ (numericConfig != null ? 1 : 0)
			+ (dateConfig != null ? 1 : 0)
			+ (uniqueConfig != null ? 1 : 0);
		if (count != 1) {
			throw createRangeTypeError();
		}
	}

	private UncheckedException createRangeTypeError() {
		return ThrowableUtil.create(String.format(
			"ValueRangeBuilder expects exactly one of the four possible value range types to be set. "
				+ "VALUE_RANGE_FIXED_Config=(%s), VALUE_RANGE_NUMERIC_Config=(%s), VALUE_RANGE_DATE_Config=(%s), VALUE_RANGE_UNIQUE_Config=(%s). Aborting...",
			formatConfigState(fixedConfig),
			formatConfigState(numericConfig),
			formatConfigState(dateConfig),
			formatConfigState(uniqueConfig)));
	}

	private void checkProject() {
		if (this.project == null) {
			throw ThrowableUtil.create(
				"ValueRangeBuilder expects a project configuration to be set. This provides the date/hour format to be used for date values. Aborting...");
		}
	}
}
