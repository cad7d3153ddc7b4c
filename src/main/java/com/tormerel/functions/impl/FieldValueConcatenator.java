package com.tormerel.functions.impl;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.RESULTFIELDS_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.settings.DateFormats;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.gui.builders2.DateValueFormatter;
import com.tormerel.gui.builders2.QueryDateFormatter;
import com.tormerel.gui.result.meta.ResultValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Concatenates the formatted values of several columns of a value source.
 * 
 */
public class FieldValueConcatenator implements ColumnLookup
{

	/** the columns evaluated by this concatenator. */
	private final DataColumn[] columns;

	/** the separator to concatenate the fields between each other. */
	private final String separator;

	/**
	 * the replacement for NULL values, when defined, or else empty, e.g. means
	 * that the NULL Value is not supposed to be displayed as result at all.
	 */
	private Optional<String> nullValueReplacement = Optional.empty();

	/**
	 * Creates a new instance of the concatenator with given parameters.
	 * 
	 * @param separator
	 *            the separator used.
	 * @param columns
	 *            the columns.
	 */
	private FieldValueConcatenator(String separator, DataColumn... columns)
	{
		this.separator = separator;
		this.columns = columns;
	}

	/**
	 * Creates a new instance of this data structure from a single data column.
	 * 
	 * @param column
	 *            the column to evaluate
	 * @return a new instance of this mapper.
	 */
	public static FieldValueConcatenator of(DataColumn column)
	{
		// A null separator is treated as empty when joining, which is harmless for a single
		// column.
		return new FieldValueConcatenator(null, column);
	}

	/**
	 * Creates a new concatenator of configuration values.
	 * 
	 * @param column
	 *            the result fields configuration.
	 * @param columns
	 *            the columns to concatenate.
	 * @return the instance created from the configuration.
	 */
	public static FieldValueConcatenator create(RESULTFIELDS_Config column, DataColumn[] columns)
	{
		// When either argument is null, the result has no columns and joins with ", ", so it
		// always gives an empty string.
		if (column != null && columns != null)
		{
			FieldValueConcatenator resultField = new FieldValueConcatenator(column.getConcatenator(), columns);
			// The null replacement is applied only for configured instances, not for those made
			// with of.
			applyNullReplacement(column, resultField);
			return resultField;
		}
		return new FieldValueConcatenator(", ");
	}

	/**
	 * Sets the localized NULL value text as replacement when the parent layer
	 * configuration is set to show NULL values.
	 * 
	 * @param column
	 *            the result fields configuration.
	 * @param resultField
	 *            the mapper to apply this to.
	 */
	private static void applyNullReplacement(RESULTFIELDS_Config column, FieldValueConcatenator resultField)
	{
		// A failure while loading the null text is only logged; the concatenator then leaves null
		// values out.
		try
		{
			/*
			 * Use the setting of the corresponding <LAYER> element.
			 */
			LAYER_Config layerConfig = column.getAncestor(LAYER_Config.class);
			if (layerConfig!=null && layerConfig.isShow_Null_Values())
			{
				resultField.setNullValueReplacement(ResultValueFormatter.loadNullText());
			}
		}
		catch (Exception e)
		{
			Logs.CONFIG.warn("Failed to set the NULL value replacement from the Resource RESULT.NULLVALUE for the current locale.", e);
		}
	}

	/**
	 * Sets the replacement for NULL values. When <code>null</code>, NULL values
	 * are left out, e.g. {@link #hasNullValueReplacement()} will return
	 * <code>false</code>.
	 * 
	 * @param nullvalueReplacement
	 *            the replacement for the NULL value representation.
	 */
	public void setNullValueReplacement(String nullvalueReplacement)
	{
		nullValueReplacement = Optional.ofNullable(nullvalueReplacement);
	}

	/**
	 * Whether a replacement for NULL values is set.
	 * 
	 * @return <code>false</code> when NULL values are left out of the result.
	 */
	public boolean hasNullValueReplacement()
	{
		return nullValueReplacement.isPresent();
	}

	@Override
	public List<DataColumn> getColumns()
	{
		return Arrays.asList(this.columns);
	}

	@Override
	public String getColumnName(ValueSource source)
	{
		List<String> names = new ArrayList<>();
		for (int i = 0; i < columns.length; i++)
		{
			this.formatColumn(source, columns[i]).ifPresent(names::add);
		}
		// Left-out values add no separator, so with separator ", " the values a, null, c give "a,
		// c", not "a, , c".
		return names.stream().collect(Collectors.joining((separator != null ? separator : "")));
	}

	/**
	 * Maps the given column from the given source to a string representation.
	 * 
	 * @param source
	 *            the row iterator evaluating the columns values from.
	 * @param column
	 *            the column to format.
	 * @return the formatted string representation.
	 */
	private Optional<String> formatColumn(ValueSource source, DataColumn column)
	{
		Object value = source.evaluate(column);
		if (value == null)
		{
			// The replacement text is returned as it is, without date or other formatting.
			return nullValueReplacement;
		}
		return Optional.ofNullable(formatValue(column, value));
	}

	/**
	 * Maps the given column value of the given column.
	 * 
	 * @param column
	 *            the column of the value.
	 * @param value
	 *            the value.
	 * @return the string value for the value set.
	 */
	private static String formatValue(DataColumn column, Object value)
	{
		if (column.getGenericType() == EGenericType.DATE)
		{
			return formatDate(column, value);
		}
		else
		{
			return value.toString();
		}
	}

	/**
	 * Formats a date value to a string value using the date settings of the
	 * current project.
	 * 
	 * @param field
	 *            the column for which to format the date value.
	 * @param value
	 *            the value
	 * @return the formatted string representation
	 */
	private static String formatDate(DataColumn field, Object value)
	{
		value.toString();
		/*
		 * Convert the value to a date string.
		 */
		String viewValue = null;
		// Date values must be a String or a GregorianCalendar; any other type raises an
		// AssertionError.
		if (value instanceof String)
		{
			viewValue = String.valueOf(value);
		}
		else if (value instanceof GregorianCalendar)
		{
			viewValue = DateFormatHelper.formatCalendar((GregorianCalendar) value);
		}
		else
		{
			throw new AssertionError("datefield type");
		}

		// Formatting needs the active group project for precision and the time display setting.
		Project project = GroupProjectSession.requireGroupProject().markStarted();
		DecimalPrecision decimal = project.getMapElementsConfig().getDecimalPrecision();
		boolean dateOnlyFields = DateFormats.isHideTimeOnAuditFields(project);
		String displayValue = null;
		// Configured columns use the query date formatter; other columns use the plain date value
		// formatter.
		if (field instanceof ConfigurableColumn)
		{
			displayValue = new QueryDateFormatter() //
					.setDateString(viewValue) //
					.setField(field) //
					.setFieldType(decimal) //
					.setDateOnly(dateOnlyFields) //
					.format();
		}
		else
		{
			displayValue = new DateValueFormatter() //
					.setDateString(viewValue) //
					.setField(field) //
					.setFieldType(decimal) //
					.setDateOnly(dateOnlyFields) //
					.format();
		}
		return displayValue;
	}

	@Override
	public String toString()
	{
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		sb.append("columns", this.columns);
		sb.append("seperator", this.separator);
		return sb.toString();
	}

	/**
	 * The configured result fields among the columns, in column order.
	 */
	@SuppressWarnings("unchecked")
	public List<ConfigurableColumn<RESULTFIELD_Config>> getFields()
	{
		final List<ConfigurableColumn<RESULTFIELD_Config>> fields = new ArrayList<>();
		for (final DataColumn column : getColumns())
		{
			if (column instanceof ConfigurableColumn)
			{
				fields.add((ConfigurableColumn<RESULTFIELD_Config>) column);
			}
		}
		return fields;
	}
}
