package com.tormerel.functions.geoserver.agsrest.query;

import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.raw.RawValuePair;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfigurableColumn;

import java.util.Arrays;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Converts the encoded ArcGIS REST feature query content into the tabular data row.
 */
class ResultRowBuilder {
    /**
     * Marks a result field that has no value column in the feature attributes, such as a synthetic
     * field or one absent from the response.
     */
    protected static final int NO_INDEX = -1;

    /**
     * The index of the row within the ArcGIS REST feature query result.
     */
    private int objectId;
    /**
     * The list of the requested fields to be transformed into the columns in the returned table.
     */
    private AbstractResultColumn<?> resultFields;

    /**
     * The provenance of the result data and metadata.
     */
    private ResultDescription resultDescription;
    /**
     * The field value transformation objects. Includes the coded value converters, the decoded
     * field value normalizers, etc..
     * <p>
     * Each element is associated with the field in the result field set and the corresponding element in
     * the agsFieldIndices array field.
     *
     * @see #resultFields
     * @see #agsFieldIndices
     */
    private ValueConverter[] decoders;
    /**
     * The indices of the columns in the ArcGIS REST feature query result.
     * <p>
     * Each element is associated with the field in the result field set and the corresponding element in
     * the {@link #decoders} array field.
     *
     * @see #resultFields
     * @see #decoders
     */
    private int[] agsFieldIndices;
    /**
     * The index of the subtype field value in the row values, or -1 if there is none.
     */
    private int rowIndex;
    /** The related feature geometry. */
    private RestFeatureDescription featureDescription;
    /** The feature column values from an ArcGIS REST feature query result. */
    private String[] rowValues;
    /** The column values of the exported joined to the current feature field. */
    private RawValuePair[] relatedValues;

    /**
     * Creates an instance of the {@code ResultRowBuilder}.
     */
    public ResultRowBuilder() {}

    /**
     * @param objectId The objectId argument to use.
     * @return Returns the {@code this} instance.
     * @see #objectId
     */
    public ResultRowBuilder setObjectId(final int objectId) {
        this.objectId = objectId;
        return this;
    }

    /**
     * @param resultFields The resultFields argument to use.
     * @return Returns the {@code this} instance.
     * @see #resultFields
     */
    public ResultRowBuilder setResultFields(final AbstractResultColumn<?> resultFields) {
        this.resultFields = resultFields;
        return this;
    }

    /**
     * @param resultDescription The resultDescription argument to use.
     * @return Returns the {@code this} instance.
     * @see #resultDescription
     */
    public ResultRowBuilder setResultDescription(final ResultDescription resultDescription) {
        this.resultDescription = resultDescription;
        return this;
    }

    /**
     * @param decoders The decoders argument to use.
     * @return Returns the {@code this} instance.
     * @see #decoders
     */
    public ResultRowBuilder setDecoders(final ValueConverter[] decoders) {
        this.decoders = decoders;
        return this;
    }

    /**
     * @param arcGisFieldIndices The agsFieldIndices argument to use.
     * @return Returns the {@code this} instance.
     * @see #agsFieldIndices
     */
    public ResultRowBuilder setAgsFieldIndices(final int[] arcGisFieldIndices) {
        this.agsFieldIndices = arcGisFieldIndices;
        return this;
    }

    /**
     * @param rowIndex The rowIndex argument to use.
     * @return Returns the {@code this} instance.
     * @see #rowIndex
     */
    public ResultRowBuilder setRowIndex(final int rowIndex) {
        this.rowIndex = rowIndex;
        return this;
    }

    /**
     * @param mapFeature The mapFeature argument to use.
     * @return Returns the {@code this} instance.
     * @see #featureDescription
     */
    public ResultRowBuilder setFeatureDescription(final RestFeatureDescription mapFeature) {
        this.featureDescription = mapFeature;
        return this;
    }

    /**
     * @param rowValues The rowValues argument to use.
     * @return Returns the {@code this} instance.
     * @see #rowValues
     */
    public ResultRowBuilder setRowValues(final String[] rowValues) {
        this.rowValues = rowValues;
        return this;
    }

    /**
     * @param relatedValues The relatedValues argument to use.
     * @return Returns the {@code this} instance.
     * @see #relatedValues
     */
    public ResultRowBuilder setRelatedValues(final RawValuePair[] relatedValues) {
        this.relatedValues = relatedValues;
        return this;
    }

    /**
     * Builds the table row.
     */
    FeatureQuery build() {
        // Fails fast before any row work; rowValues, decoders and relatedValues are not checked
        // here.
        validateArguments();
        final int fieldCount = this.resultFields.getColumns().size();
        // Stays null unless the query is distinct, so ValueDecoder only writes into it when
        // isDistinct() holds.
        Object[] distinctValues = null;
        if (this.resultDescription.isDistinct()) {
            distinctValues = new Object[fieldCount];
        }
        final Object[] retVal = new Object[fieldCount];
        for (int i = 0; i < fieldCount; i++) {
            @SuppressWarnings("unchecked")
            final ConfigurableColumn<?> resultField = (ConfigurableColumn<?>) this.resultFields.getColumns().get(i);
            if (!resultField.isSynthetic()) {
                // Non-synthetic fields read their raw string through agsFieldIndices[i]; decoders
                // and agsFieldIndices are indexed by the same i as the result field list.
                retVal[i] = ValueDecoder.decodeValue(resultField, this.resultDescription, this.decoders, this.agsFieldIndices,
                                                         this.rowIndex, this.rowValues, distinctValues, i);
            } else {
                try {
                    // Synthetic fields are resolved from the object id and the feature geometry
                    // rather than from the string values.
                    retVal[i] = FieldValueResolver.resolveFieldValue(this.objectId, resultField, this.agsFieldIndices[i],
                                                      this.featureDescription);
                } catch (Exception e) {
                    // A failing synthetic field leaves its cell null and the row is still built;
                    // the error is only logged at debug level.
                    if (Logs.GEOSERVER.isDebugEnabled()) {
                        Logs.GEOSERVER.debug(String.format("Unable to get value for synthetic field: %s for: %s" +
                                                        " :: %s", resultField, this.featureDescription, e));
                    }
                }
            }
        }
        // For non-distinct queries the distinct values are a copy of the decoded values. For
        // distinct queries they hold the raw strings captured during decoding instead.
        if (!this.resultDescription.isDistinct()) {
            // Copies the array so later changes to either array do not affect the other.
            distinctValues = Arrays.copyOf(retVal, retVal.length);
        }
        return new FeatureQuery(this.resultFields, retVal, distinctValues, this.relatedValues, this.featureDescription);
    }

    /**
     * Validates the non-null constraint on the object fields.
     *
     * @see #resultFields
     * @see #resultDescription
     * @see #agsFieldIndices
     * @see #featureDescription
     */
    private void validateArguments() {
        Validate.notNull(this.resultFields, "resultFields argument must not be null!");
        Validate.notNull(this.resultDescription, "resultDescription argument must not be null!");
        Validate.notNull(this.agsFieldIndices, "agsFieldIndices argument must not be null!");
        Validate.notNull(this.featureDescription, "featureDescriptoin argument must not be null!");
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
