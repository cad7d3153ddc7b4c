/*
 * Supplies, for each choice value, a stored value and its dependent field references.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import java.util.List;

public interface FieldValueSource {

	List<FieldRef> getFieldRefs(String value);

	String getValueForLabel(String value);

}
