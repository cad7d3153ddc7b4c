/*
 * Models a string-typed geoprocessing parameter that either carries one fixed value or offers a
 * choice between two labeled field sets, and it also supplies the field references for a chosen
 * option. Which mode an instance is in is set by its factory: withValue stores a string and no
 * options, while withOptions stores two options and no value. getOutputValue returns the stored
 * value or falls back to the first option's name. getValues and getFieldRefs read the option list
 * by name. booleanParameter passes true/false flags to BooleanParameter instead.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.agsrest.gpparam.DataType;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class AnalysisParameter implements FieldValueSource, GpParameter2 {
    private final String identifier;
    private final List<LabeledFieldSet> options;
    private final String value;
    private final boolean required;

    private AnalysisParameter(String identifier, List<LabeledFieldSet> options, String value, boolean required) {
        this.identifier = identifier;
        // The list is wrapped read-only so it cannot be changed through this object, and null is
        // kept as null because it marks the fixed-value mode.
        this.options = options != null ? Collections.unmodifiableList(options) : null;
        this.value = value;
        this.required = required;
    }

    /**
     * In option mode the two sets become the choices in order, so o1 supplies the default output
     * value, and value stays null.
     */
    public static AnalysisParameter withOptions(String identifier, LabeledFieldSet o1, LabeledFieldSet o2) {
        return new AnalysisParameter(identifier, Arrays.asList(o1, o2), null, true);
    }

    /**
     * In fixed-value mode there are no options, so getValues and getFieldRefs return empty lists.
     */
    public static AnalysisParameter withValue(String identifier, String value) {
        return new AnalysisParameter(identifier, null, value, false);
    }

    public static GpParameter2 booleanParameter(String identifier, boolean value) {
        return new BooleanParameter(identifier, value);
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public Type_Mixed_Value_Complex getOutputValue() {
        // A stored value takes priority; otherwise withOptions("x", a, b) outputs the name of a.
        if (value != null) {
            return SpatialAnalysisUtil.toGpString(value);
        } else {
            return firstOptionValue();
        }
    }
    
    private Type_Mixed_Value_Complex firstOptionValue() {
        return SpatialAnalysisUtil.toGpString(options.get(0).getName());
    }

    @Override
    public String getText() {
        return identifier;
    }

    @Override
    public String getFieldDescription() {
        return null;
    }

    @Override
    public List<String> getValues() {
        if (options == null) {
            return Collections.emptyList();
        } else {
            return options.stream()
                .map(LabeledFieldSet::getName)
                .collect(Collectors.toList());
        }
    }

    @Override
    public boolean isRequired() {
        return options != null;
    }
    
    @Override
    public boolean isMultiValue() {
        return required;
    }

    @Override
    public DataType getDataType() {
        return DataType.STRING;
    }

    @Override
    public DataType getValueType() {
        return DataType.STRING;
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
        return Optional.empty();
    }

    @Override
    public List<FieldRef> getFieldRefs(String value) {
        if (options == null) {
            return Collections.emptyList();
        } else {
            // Finds the option whose name equals the given value and returns its fields; an
            // unknown value gives an empty list rather than an error.
            return (List) findOption(value).map(LabeledFieldSet::getFields).orElseGet(Collections::emptyList);
        }
    }

    @Override
    public String getValueForLabel(String value) {
        // Labels and values are the same strings here, so the label is returned unchanged.
        return value;
    }
    
    private Optional<LabeledFieldSet> findOption(String value) {
        if (options == null) {
            return Optional.empty();
        } else {
            // Matching on the option name is exact and case-sensitive, and if two options share a
            // name the first one wins.
            return options.stream()
                .filter(option -> option.getName().equals(value))
                .findFirst();
        }
    }
}
