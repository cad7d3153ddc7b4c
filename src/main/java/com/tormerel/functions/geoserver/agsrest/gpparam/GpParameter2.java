package com.tormerel.functions.geoserver.agsrest.gpparam;

import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.core.util.Identifiable;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.data.LabelProvider;

import java.util.List;
import java.util.Optional;

/**
 * A single GP parameter as exposed to callers. Its identifier is the key used for name lookups and
 * in the input and output maps.
 */
public interface GpParameter2
		extends Identifiable, LabelProvider, GpServiceParameter
{

	@Override
	String getIdentifier();

	Type_Mixed_Value_Complex getOutputValue();

	String getFieldDescription();

	List<String> getValues();

	boolean isRequired();

	boolean isMultiValue();

	DataType getDataType();

	DataType getValueType();

	ShapeType getDataTypeEnum();


	/**
	 * Parses the given strings into the parameter's value representation and returns it.
	 */
	Type_Mixed_Value_Complex setValues(String... paramValues);

	/**
	 * The result is empty when the values cannot be read as a feature record set.
	 */
	Optional<Type_Gp_Value_Featurerecordset> getParsedValues(List<String> paramValues);

	/**
	 * The name of the parameter, which is its identifier.
	 */
	default String getName()
	{
		return getIdentifier();
	}

	/**
	 * The text shown for the parameter; without a display name of its own, the identifier.
	 */
	default String getText()
	{
		return getIdentifier();
	}

	/**
	 * The display name of the parameter, as {@link #getText()}.
	 */
	default String getDisplayName()
	{
		return getText();
	}

	/**
	 * The alias of the parameter, as {@link #getText()}.
	 */
	default String getAlias()
	{
		return getText();
	}

	/**
	 * The description of the parameter; without one of its own, its text.
	 */
	default String getDescription()
	{
		return getText();
	}

	/**
	 * The default value of the parameter, as {@link #getOutputValue()}.
	 */
	default Type_Mixed_Value_Complex getDefaultValue()
	{
		return getOutputValue();
	}

	/**
	 * The geometry type of the parameter, as {@link #getDataTypeEnum()}.
	 */
	default ShapeType getGeometryType()
	{
		return getDataTypeEnum();
	}

	/**
	 * Whether the parameter offers a list of choices to pick its value from.
	 */
	default boolean hasChoiceList()
	{
		return !getValues().isEmpty();
	}

	/**
	 * The value parsed from the given strings, as {@link #setValues(String...)}.
	 */
	default Type_Mixed_Value_Complex createValue(String... paramValues)
	{
		return setValues(paramValues);
	}
}
