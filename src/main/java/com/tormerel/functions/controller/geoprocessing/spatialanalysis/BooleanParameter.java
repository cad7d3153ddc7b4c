/*
 * Represents a geoprocessing parameter whose true/false value is fixed when it is built and is
 * sent as the text "true" or "false". It offers no choice list, field type or parsed record set,
 * so those methods return empty lists, null or an empty Optional.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.agsrest.gpparam.DataType;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class BooleanParameter implements GpParameter2 {
    private final String identifier;
    private final boolean value;

    public BooleanParameter(String identifier, boolean value) {
        this.identifier = identifier;
        this.value = value;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public Type_Mixed_Value_Complex getOutputValue() {
        // String.valueOf gives "true" or "false", and that text is wrapped as a geoprocessing
        // string value.
        return SpatialAnalysisUtil.toGpString(String.valueOf(value));
    }

    @Override
    public String getText() {
        return getIdentifier();
    }

    @Override
    public String getFieldDescription() {
        return null;
    }

    /**
     * No choices are offered, so an empty list is returned rather than null.
     */
    @Override
    public List<String> getValues() {
        return Collections.emptyList();
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean isMultiValue() {
        return false;
    }

    @Override
    public DataType getDataType() {
        // The boolean type is reported through getDataType, while getValueType stays null.
        return DataType.BOOLEAN;
    }

    @Override
    public DataType getValueType() {
        return null;
    }

    @Override
    public ShapeType getDataTypeEnum() {
        return null;
    }

    @Override
    public Type_Mixed_Value_Complex setValues(String... values) {
        return null;
    }

    @Override
    public Optional<Type_Gp_Value_Featurerecordset> getParsedValues(List<String> requestedFields) {
        // There is no feature record set behind a flag, so no parsed value is ever produced.
        return Optional.empty();
    }
}
