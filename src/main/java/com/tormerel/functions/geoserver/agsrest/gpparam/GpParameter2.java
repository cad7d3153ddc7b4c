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
		extends Identifiable, LabelProvider
{

	@Override
	String getIdentifier();

	Type_Mixed_Value_Complex getOutputValue();

	String getDataType();

	List<String> getValues();

	boolean isRequired();

	boolean isMultiValue();

	DataType getDirection();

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
}
