/*
 * Supplies tracking records by scanning the files of a TrackingDirectory and keeping the rows that
 * match a Filter2 condition. loadRecords opens a TimedAction scope and writes a header line.
 * collectRows then walks the files, pausing at intervals and skipping files whose name date lies
 * outside the date bounds taken from the filter. The remaining files are read through
 * TrackingFile.readRows. getPossibleValues builds on loadRecords to list the distinct values of
 * one column.
 */
package com.tormerel.functions.impl.export;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.tracking.TrackingColumn;
import com.tormerel.functions.impl.tracking.TrackingRecord;
import com.tormerel.functions.impl.tracking.TrackingSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class TrackingRowFilter extends TrackingSource {

	/**
	 * Length of each pause inserted by throttle, and also the minimum time between two pauses.
	 */
	private static final long SLEEP_INTERVAL_MILLIS = 5000L;
	private static final long SLEEP_INTERVAL_SECONDS = SLEEP_INTERVAL_MILLIS / 1000L;

	private final TrackingDirectory trackingDirectory;

	public TrackingRowFilter(TrackingDirectory trackingDirectory) {
		this.trackingDirectory = trackingDirectory;
	}

	@Override
	public List<TrackingRecord> loadRecords(Filter2 filter) {

		try (TimedAction scope = new TimedAction(
				"TRACKING :: Filtering the tracking log files using filter " + Objects.toString(filter),
				Logs.UTIL)) {
			scope.addMessage(new String[] { "loading all files with statistics data from the directory "
					+ TrackingDirectory.getWorkspaceDirectory() + "..." });

			List<TrackingRecord> filterdRows = new ArrayList<>();
			scope.toggleIndentMarker();

			scope.addMaskedMessage(TrackingFile.getColumnHeaders());
			collectRows(filterdRows, filter, scope);
			scope.toggleIndentMarker();

			scope.addMessage(new String[] { filterdRows.size() + " rows selected" });
			return filterdRows;
		}
	}

	private void collectRows(List<TrackingRecord> filteredRows, Filter2 filter, TimedAction scope) {
		long checkpoint = System.currentTimeMillis();

		List<String> filesOutOfRange = new ArrayList<>();
		// With no date condition both boundaries are null and every file is read. For "DATE >= X"
		// the upper boundary is X; for "DATE <= Y" the lower boundary is Y.
		Condition dateCondition = getDateCondition(filter);
		Date upperDateBoundary = findBoundary(dateCondition, ComparisonOperator.GREATER_THAN_OR_EQUAL_TO);
		Date lowerDateBoundary = findBoundary(dateCondition, ComparisonOperator.LESS_THAN_OR_EQUAL_TO);

		for (TrackingFile file : trackingDirectory.getFiles()) {
			// Called before each file, so a pause falls between files, never inside one.
			checkpoint = throttle(checkpoint, scope);

			if (!isFileInRange(file, lowerDateBoundary, upperDateBoundary, filesOutOfRange)) {
				TrackingFile.logRow(file.getFileName(), file.getFolderName(), "[skipped by filename date]", "", "", "", "",
						file.getStatus(), scope);
				continue;
			}

			Collection<TrackingRecord> rows = file.readRows(scope);

			for (TrackingRecord row : rows) {
				// Every row of a file that was read is still tested against the full condition;
				// the name-date check only saves reading whole files.
				if (filter.getCondition().matches(row)) {
					filteredRows.add(row);
				}
			}
		}
	}

	/**
	 * Searches nested boolean expressions depth first and returns the first comparison that uses
	 * operator, cast to Date; a null condition or no match yields null.
	 */
	private static Date findBoundary(Condition condition, ComparisonOperator operator) {
		if (condition instanceof BooleanExpression) {
			for (Condition part : ((BooleanExpression) condition).getConditions()) {
				Date boundary = findBoundary(part, operator);
				if (boundary != null) {
					return boundary;
				}
			}
		} else if (condition instanceof CompOneParam) {
			CompOneParam compareWithValue = (CompOneParam) condition;
			if (compareWithValue.isOperator(operator)) {
				return (Date) compareWithValue.getResolvedValue();
			}
		}

		return null;
	}

	private static boolean isFileInRange(TrackingFile file, Date lowerBoundary, Date upperBoundary, List<String> cache) {
		// Files without a name date always pass. With "DATE >= X" (upperBoundary X), a file named
		// with an earlier date is skipped. The folder names in cache span one collectRows call, so
		// the order of getFiles decides which later-dated file is read.
		Date tail = file.parseDateFromName();

		// of the files dated after lowerBoundary only the first one per folder is read
		if (tail != null && lowerBoundary != null && tail.after(lowerBoundary)) {
			String name = file.getFolderName();
			if (cache.contains(name)) {
				return false;
			}
			cache.add(name);
		}

		if (tail != null && upperBoundary != null && tail.before(upperBoundary)) {
			return false;
		}

		return true;
	}

	// pauses once the given checkpoint lies SLEEP_INTERVAL_MILLIS or more in the past
	private static synchronized long throttle(long checkpoint, TimedAction scope) {
		// Static and synchronized, so concurrent filters share one lock and their sleeps run one
		// after another.
		long currentTime = System.currentTimeMillis();
		long period = currentTime - checkpoint;

		// Example: with the checkpoint at 0 and now at 6000 ms, the method sleeps 5 seconds and
		// returns the time after waking; at 3000 ms it returns 0 unchanged.
		if (period < SLEEP_INTERVAL_MILLIS) {
			return checkpoint;
		}

		try {
			TrackingFile.logRow("[" + SLEEP_INTERVAL_SECONDS + " second sleep start]", "", "", "", "", "", "", "", scope);
			Thread.sleep(SLEEP_INTERVAL_MILLIS);
			TrackingFile.logRow("[" + SLEEP_INTERVAL_SECONDS + " second sleep end]", "", "", "", "", "", "", "", scope);
		} catch (InterruptedException ex) {
			ErrorUtil.handleThrowable(ex);
			// Restores the interrupt flag so callers can still see the interruption; a new
			// checkpoint is returned either way.
			Thread.currentThread().interrupt();
		}

		return System.currentTimeMillis();
	}

	private static Condition getDateCondition(Filter2 filter) {
		// An empty filter gives no date condition and therefore no skipping by file name.
		return filter.isEmpty() ? null : filter.getCondition().withColumn(TrackingColumn.DATE);
	}

	@Override
	public ValueList getPossibleValues(DataColumn column, ResultDescription metaInformation, Filter2 filter) {

		Collection<TrackingRecord> filteredRows = loadRecords(filter);
		List<String> values = new ArrayList<>();
		List<String> lowerValues = new ArrayList<>();

		if (CollectionUtils.isNotEmpty(filteredRows)) {
			for (TrackingRecord record : filteredRows) {
				Object value = record.getValue(column);
				if (value == null) {
					continue;
				}

				String v = value.toString();
				if (StringUtils.isBlank(v)) {
					continue;
				}

				// Values are deduplicated ignoring case under English rules, keeping the first
				// spelling seen.
				String lowerValue = v.toLowerCase(Locale.ENGLISH);
				if (!lowerValues.contains(lowerValue)) {
					values.add(v);
					lowerValues.add(lowerValue);
				}
			}
		}

		// ValueList receives the distinct values together with an ascending comparator on the
		// column.
		return ValueList.of(column, values.toArray(new String[values.size()]), RecordComparator.ascending(column));
	}

	@Override
	public String getName() {
		// The source is named after the workspace directory.
		return TrackingDirectory.getWorkspaceDirectory().getName();
	}

}
