/*
 * Turns the features returned by an ArcGIS REST query into sorted table rows for a queryable
 * layer. Callers set the features, layer, result columns, result description and geometry mode
 * through the chained setters, then call buildRows. The first pass, fillRowData, uses the first
 * feature's attribute order to find one value position per result column. It then collects
 * per-feature string values, related values and map feature descriptions, registering each
 * description with the layer. The second pass, readRows, chooses value indices, decoders and a
 * subtype column, builds one FeatureQuery per kept feature and sorts the rows.
 */
package com.tormerel.functions.geoserver.agsrest.query;

import com.tormerel.comm.beans.comm.Type_Bean_Value_String;
import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.json.JsonFieldKeyValuesUtil;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.data.raw.RawValuePair;
import com.tormerel.functions.data.raw.ValueResolver;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.column.CodedValueDomain;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * All setters return this so calls can be chained; buildRows rebuilds the intermediate lists on
 * each call and registers the feature descriptions with the layer again.
 */
class FeatureResultBuilder {
    /** The features obtained from the ArcGIS REST query. */
    private List<? extends Feature> features;
    /** The query layer. */
    private QueryableLayer<?> layer;
    /** The list of the fields to be returned as the columns of the table. */
    private AbstractResultColumn<?> resultFields;
    /** The result fetch parameters. */
    private ResultDescription resultDescription;
    /** The query geometry parameters. */
    private GeometryMode queryContext;
    /** When true, the result fields are looked up in the features through the matching layer columns. */
    private boolean useLayerColumns;
    /** ArcGIS result field names. */
    private List<String> resultColumnNames;
    /** The string values of the fetched features. */
    private List<String[]> stringValues;
    /** The values of the exported joined to the current feature field. */
    private List<RawValuePair[]> relatedValueRows;
    /** The geometry of the features. */
    private List<RestFeatureDescription> mapFeatures;

    /**
     * Creates an instance of the {@code FeatureResultBuilder}.
     */
    FeatureResultBuilder() {}

    /**
     * @param newFeatures The features argument to use.
     * @return Returns the {@code this} instance.
     * @see #features
     */
    FeatureResultBuilder setFeatures(final List<? extends Feature> newFeatures) {
        // The list is copied, so later changes to the caller's list do not change the rows; a null
        // argument makes the ArrayList constructor throw NullPointerException.
        this.features = new ArrayList<>(newFeatures);
        return this;
    }

    /**
     * @param newLayer The layer argument to use.
     * @return Returns the {@code this} instance.
     * @see #layer
     */
    FeatureResultBuilder setLayer(final QueryableLayer<?> newLayer) {
        this.layer = newLayer;
        return this;
    }

    /**
     * @param newResultFields The resultFields argument to use.
     * @return Returns the {@code this} instance.
     * @see #resultFields
     */
    FeatureResultBuilder setResultFields(final AbstractResultColumn<?> newResultFields) {
        this.resultFields = newResultFields;
        return this;
    }

    /**
     * @param newResultDescription The resultDescription argument to use.
     * @return Returns the {@code this} instance.
     * @see #resultDescription
     */
    FeatureResultBuilder setResultDescription(final ResultDescription newResultDescription) {
        this.resultDescription = newResultDescription;
        return this;
    }

    /**
     * @param newQueryContext The queryContext argument to use.
     * @return Returns the {@code this} instance.
     * @see #queryContext
     */
    FeatureResultBuilder setQueryContext(final GeometryMode newQueryContext) {
        this.queryContext = newQueryContext;
        return this;
    }

    /**
     * @param newUseLayerColumns The useLayerColumns argument to use.
     * @return Returns the {@code this} instance.
     * @see #useLayerColumns
     */
    FeatureResultBuilder setUseLayerColumns(final boolean newUseLayerColumns) {
        this.useLayerColumns = newUseLayerColumns;
        return this;
    }

    /**
     * Builds the table row list.
     */
    List<FeatureQuery> buildRows() {
        // A null or empty feature list yields an empty list without reading the layer or the
        // result columns.
        if (!hasFeatures()) {
            return Collections.emptyList();
        }
        // fillRowData must run first because readRows reads the string values, related values, map
        // features and column names that it fills.
        fillRowData();
        return readRows();
    }

    private boolean hasFeatures() {
        return this.features != null && !this.features.isEmpty();
    }

    /**
     * Fills the lists of the string values, the related values and the feature descriptions from the features.
     */
    private void fillRowData() {
        // Attribute positions are taken from the first feature only and are then read by position
        // from every feature.
        final Feature sampleFeature = this.features.get(0);
        final List<Integer> arcgisIndices = collectColumnIndexes(sampleFeature);
        this.resultColumnNames = columnNames();

        this.stringValues = new ArrayList<>(this.features.size());
        this.relatedValueRows = new ArrayList<>(this.features.size());
        this.mapFeatures = new ArrayList<>();
        // The primary key position is resolved once, from the sample feature, like the column
        // positions.
        final int primaryIndex = findPrimaryColumnIndex(sampleFeature);

        for (final Feature feature : this.features) {
            final String primaryValue = getValueAsString(feature, primaryIndex);
            // A feature whose primary value is empty or the text "null" in any case (for example
            // "NULL") gets no description, no string values and no related values, so the three
            // lists stay the same length.
            if (isNullOrVoid(primaryValue)) {
                ThrowableUtil.logWarn(Logs.GEOSERVER, "Ignoring the feature due to the invalid primary field value: " +
                        CommBeansUtil.getFeatureAttributesAsString(feature), null);
                continue;
            }
            final IPointColl pointColl = extractGeometry(feature);
            final RestFeatureDescription mapFeature = new RestFeatureDescription(pointColl, this.layer.getIdentifier(),
                                                         primaryValue, this.queryContext);
            // the layer keeps the feature, so the edits look it up by its id (getFeatureDescription)
            this.layer.putFeatureDescription(mapFeature);
            // The description, string values and related values are appended in the same
            // iteration, so position i in each list belongs to the same feature; createRows
            // depends on this.
            this.mapFeatures.add(mapFeature);
            final List<String> values = collectStringValues(feature, arcgisIndices);
            // Each feature yields one array with exactly one entry per result column, in column
            // order.
            this.stringValues.add(values.toArray(new String[values.size()]));
            final List<RawValuePair> related = collectRelatedValues(feature, arcgisIndices);
            this.relatedValueRows.add(related.toArray(new RawValuePair[related.size()]));
        }
    }

    /**
     * The primary column's name is tried first and its field name second; -1 is returned when
     * neither matches a key of the sample feature.
     */
    private int findPrimaryColumnIndex(final Feature sampleFeature) {
        final LayerField primaryColumn = this.layer.getPrimaryColumn();
        int primaryIndex = findKeyIndex(sampleFeature, primaryColumn.getName());
        if (primaryIndex == -1) {
            primaryIndex = findKeyIndex(sampleFeature, primaryColumn.getFieldName());
        }
        return primaryIndex;
    }

    private static List<String> collectStringValues(final Feature feature, final List<Integer> arcgisIndices) {
        final List<String> values = new ArrayList<>();
        for (final int index : arcgisIndices) {
            // Columns without a position still get an empty string, so the array length always
            // equals the number of result columns.
            if (index == ResultRowBuilder.NO_INDEX) {
                values.add("");
                continue;
            }
            final String value = getValueAsString(feature, index);
            values.add(value);
        }
        return values;
    }

    /**
     * @param feature The feature to read the values from.
     * @param arcgisIndices The indices of the string values for the fields.
     * @return Returns the list of deserialized related values, the list length is the same as the number of the
     *         given value indices. A field without an index gets an empty value.
     */
    private List<RawValuePair> collectRelatedValues(final Feature feature, final List<Integer> arcgisIndices) {
        final List<RawValuePair> values = new ArrayList<>();
        // Position i addresses both the index list and the result columns, because
        // collectColumnIndexes produced one index per column in the same order.
        for (int i = 0; i < arcgisIndices.size(); i++) {
            if (arcgisIndices.get(i) == ResultRowBuilder.NO_INDEX) {
                values.add(ValueResolver.empty());
                continue;
            }
            final ConfigurableColumn<?> resultField = (ConfigurableColumn<?>) this.resultFields.getColumns().get(i);
            // The layer column is looked up by the result column name whatever useLayerColumns
            // says; a missing column reaches readRelatedValue as null and gives an empty value.
            final RawValuePair value = readRelatedValue(feature, this.layer.getColumnByName(resultField.getName()));
            values.add(value);
        }
        return values;
    }

    private List<Integer> collectColumnIndexes(final Feature sampleFeature) {
        final List<Integer> arcgisIndices = new ArrayList<>();
        for (final DataColumn resultField : this.resultFields.getColumns()) {
            arcgisIndices.add(resolveColumnIndex(sampleFeature, resultField));
        }
        return arcgisIndices;
    }

    /**
     * Synthetic columns have no attribute in the feature, so they always get NO_INDEX.
     */
    private int resolveColumnIndex(final Feature sampleFeature, final DataColumn resultField) {
        if (resultField.isSynthetic()) {
            return ResultRowBuilder.NO_INDEX;
        }
        return findIndexForColumn(sampleFeature, resultField);
    }

    private int findIndexForColumn(final Feature sampleFeature, final DataColumn resultField) {
        // With layer columns the result column is mapped through the layer field, trying its field
        // name and then its name; otherwise the result column name is matched directly against the
        // feature keys.
        if (this.useLayerColumns) {
            return findIndexByColumnName(sampleFeature, resultField);
        } else {
            return findKeyIndex(sampleFeature, resultField.getName());
        }
    }

    private int findIndexByColumnName(final Feature sampleFeature, final DataColumn resultField) {
        final LayerField<?> layerField = this.layer.getColumnByName(resultField.getName());
        if (layerField == null) {
            // A result column that the layer does not know has no attribute to read.
            return ResultRowBuilder.NO_INDEX;
        }
        final int index = findKeyIndex(sampleFeature, layerField.getFieldName());
        // Example: layer field name "Name" with field name "NAME_TXT"; a key "name_txt" at
        // position 3 gives 3, otherwise the key matching "Name" is searched for.
        if (index == -1) {
            return findKeyIndex(sampleFeature, layerField.getName());
        }
        return index;
    }

    /**
     * The names keep the result column order, so name j describes entry j of every string value
     * array.
     */
    private List<String> columnNames() {
        final List<String> names = new ArrayList<>(this.resultFields.getColumns().size());
        for (DataColumn column : this.resultFields.getColumns()) {
            names.add(column.getName());
        }
        return names;
    }

    /**
     * Verifies if the string value is {@code null} or void.
     * Returns {@code true} also for the string "null" in any letter case.
     */
    private static boolean isNullOrVoid(final String value) {
        return Objects.isVoid(value) || value.equalsIgnoreCase("null");
    }

    private IPointColl extractGeometry(final Feature feature) {
        final Type_Geometry geometry;
        geometry = feature.getGeometry();
        // A feature without geometry gets a null point collection but still gets a description and
        // a row.
        if (geometry == null) {
            return null;
        }
        boolean zComplete = false;
        boolean mComplete = false;
        // Z and M values are only kept when the layer reports complete values on that axis.
        final boolean zAware = this.layer instanceof IAxisAware;
        if (zAware) {
            zComplete = ((IAxisAware) this.layer).getZStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES;
            mComplete = ((IAxisAware) this.layer).getMStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES;
        }
        // A null hasZ or hasM flag counts as false; for example, a layer with complete Z but a
        // geometry whose hasZ is null is converted without Z.
        final boolean zEnabledInSourceFeature = (geometry.isHasZ() != null && geometry.isHasZ().equals(Boolean.TRUE));
        final boolean mEnabledInSourceFeature = (geometry.isHasM() != null && geometry.isHasM().equals(Boolean.TRUE));
        return GeometryRestUtil.toPointCollWithAxes(geometry, zComplete && zEnabledInSourceFeature,
                                        mComplete && mEnabledInSourceFeature, false);
    }

    private List<FeatureQuery> readRows() {
        try {
            // Any exception from reading the rows is rethrown wrapped with a message naming the
            // failed step.
            return readRowsUnchecked();
        } catch (final Exception e) {
            throw ThrowableUtil.wrap("Failed to read the values from the features", e);
        }
    }

    /**
     * @see #readRows()
     */
    private List<FeatureQuery> readRowsUnchecked() {
        // When every feature was skipped for an invalid primary value, no rows are built.
        if (Objects.isVoid(this.stringValues)) {
            return Collections.emptyList();
        }
        ConfigurableColumn<?> resultField;
        final int fieldCount = this.resultFields.getColumns().size();
        final int[] valueIndex = new int[fieldCount];
        final ValueConverter[] decoders = new ValueConverter[fieldCount];
        // The layer of the result columns supplies the column converters for distinct queries and
        // the subtype field.
        final QueryableLayer queryableLayer = (QueryableLayer) this.resultFields.getLayer();
        for (int i = 0; i < fieldCount; i++) {
            resultField = (ConfigurableColumn<?>) this.resultFields.getColumns().get(i);
            final String fieldName = resultField.getName();

            // The names searched are the result column names themselves, so a column normally maps
            // to its own position; when names repeat, every column with that name maps to the
            // first one.
            final int valueIndx = findValueIndex(resultField);
            if (!resultField.isSynthetic()) {
                if (valueIndx == ResultRowBuilder.NO_INDEX) {
                    // A column that should come from the feature but has no value position keeps a
                    // null decoder and is reported.
                    reportMissingField(fieldName, resultField);
                } else {
                    final ValueConverter decoder = ValueConverter.converterOf(resultField);
                    // A coded value domain decoder is not used directly: for distinct queries the
                    // layer column's converter replaces it, and otherwise the slot stays null.
                    if (decoder instanceof CodedValueDomain) {
                        if (this.resultDescription.isDistinct()) {
                            decoders[i] = ValueConverter.converterOf(queryableLayer.getColumn(fieldName));
                        }
                    } else {
                        decoders[i] = decoder;
                    }
                }
            }
            // The index is stored even when it is NO_INDEX, so the row builder sees which columns
            // have no value.
            valueIndex[i] = valueIndx;
        }
        return buildRowsWith(valueIndex, decoders, queryableLayer);
    }

    private List<FeatureQuery> buildRowsWith(final int[] valueIndex, final ValueConverter[] decoders,
                                        final QueryableLayer<ServiceVariant> queryableLayer) {
        // The subtype column is resolved before the rows are created, and sorting runs last on the
        // finished list.
        final int subtypeIndex = findTypeColumnIndex(queryableLayer);
        final List<FeatureQuery> retval = createRows(valueIndex, decoders, subtypeIndex);
        sortRows(this.resultDescription, retval);
        return retval;
    }

    /**
     * Excluded and synthetic columns are ignored; the last column with a subtype converter from
     * the subtype package wins, and a column with the impl subtype domain converter makes the
     * layer's subtype field be searched only while nothing was found.
     */
    private int findTypeColumnIndex(final QueryableLayer<ServiceVariant> queryableLayer) {
        int subtypeIndex = -1;
        for (int i = 0; i < this.resultFields.getColumns().size(); i++) {
            final ConfigurableColumn<?> field = (ConfigurableColumn<?>) this.resultFields.getColumns().get(i);
            if (field.isExcluded() || field.isSynthetic()) {
                continue;
            }
            final ValueConverter converter = ValueConverter.converterOf(field);
            if (converter instanceof com.tormerel.functions.geoserver.agsrest.column.subtype.SubtypeDomain) {
                subtypeIndex = i;
            }
            if ((converter instanceof com.tormerel.functions.geoserver.agsrest.column.domain.impl.SubtypeDomain)
                    && subtypeIndex == ResultRowBuilder.NO_INDEX) {
                subtypeIndex = findSubtypeColumnIndex(queryableLayer);
            }
        }
        return subtypeIndex;
    }

    private int findSubtypeColumnIndex(final QueryableLayer<ServiceVariant> queryableLayer) {
        int subtypeIndex = -1;
        // A layer without a subtype field has no subtype column.
        if (queryableLayer.getSubtypeField() == null) {
            return subtypeIndex;
        }
        final String subtypeColumn = queryableLayer.getSubtypeField().getName();
        for (int j = 0; j < this.resultFields.getColumns().size(); j++) {
            final ConfigurableColumn<?> field = (ConfigurableColumn<?>) this.resultFields.getColumns().get(j);
            // Names are compared exactly, including case, and the first matching result column is
            // used.
            if (field.getName().equals(subtypeColumn)) {
                subtypeIndex = j;
                break;
            }
        }
        return subtypeIndex;
    }

    private int findValueIndex(final ConfigurableColumn<?> resultField) {
        int index = -1;
        final String fieldName = resultField.getName();
        // Only non-synthetic columns and the synthetic result, alternate result and centroid
        // columns are searched; all other synthetic columns get -1.
        if (isNonStoredField(resultField)) {
            for (int j = 0; j < this.resultColumnNames.size(); j++) {
                // Positions with a null name are skipped, so they never match.
                if (hasValue(j)) {
                    final String fName = this.resultColumnNames.get(j);
                    if (fName.equals(fieldName)) {
                        index = j;
                        break;
                    }
                }
            }
        }
        return index;
    }

    private boolean hasValue(final int j) {
        return this.resultColumnNames.get(j) != null;
    }

    private static boolean isNonStoredField(final ConfigurableColumn<?> resultField) {
        return !resultField.isSynthetic()
                || FakeField.RESULT_FIELD.getName().equals(resultField.getName())
                || FakeField.ALTERNATE_RESULT_FIELD.getName().equals(resultField.getName())
                || "CENTROID_COLUMN".equals(resultField.getName());
    }

    private void reportMissingField(final String fieldName, final ConfigurableColumn<?> resultField) {
        // Map visualization is enabled for every missing field, binary or not, before the message
        // is chosen.
        resultField.enableMapVisualization();
        // Missing binary fields are only traced; other fields are logged with the available names,
        // for example "actual result fields are: OBJECTID,NAME".
        if (resultField.getGenericType() == EGenericType.BINARY) {
            Logs.GEOSERVER.trace("Skip the binary field " + resultField.toString());
        } else {
            final StringBuilder messageBuffer = new StringBuilder();
            messageBuffer.append("the value of the layer field \"");
            messageBuffer.append(fieldName);
            messageBuffer.append("\" could not be found. actual result fields are: ");
            for (int i = 0; i < this.resultColumnNames.size(); i++) {
                if (i > 0) {
                    messageBuffer.append(",");
                }
                messageBuffer.append(this.resultColumnNames.get(i));
            }
            // The wrapped exception is only logged, not thrown, so the build continues without
            // that field's value.
            ThrowableUtil.wrap(messageBuffer.toString(), null).log();
        }
    }

    private List<FeatureQuery> createRows(final int[] valueIndex, final ValueConverter[] decoders, final int subtypeIndex) {
        // The subtype column position is converted to its value position and handed to each row as
        // the row index.
        final int objectIdIndex = lookupIndex(valueIndex, subtypeIndex);
        final List<FeatureQuery> rows = new ArrayList<>();
        final String[][] sValues = this.stringValues.toArray(new String[this.stringValues.size()][]);
        final RawValuePair[][] rValues = this.relatedValueRows.toArray(new RawValuePair[this.relatedValueRows.size()][]);
        // The descriptions grow together with the string values, so the list is only empty when
        // there are no rows to build.
        final boolean hasNoFeatureDescdriptions = CollectionUtils.isEmpty(this.mapFeatures);

        for (int i = 0; i < sValues.length; i++) {
            // Each row receives its 0-based position among the kept features as object id, not an
            // id read from the feature.
            final FeatureQuery row = new ResultRowBuilder()
                                     .setObjectId(i)
                                     .setResultFields(this.resultFields)
                                     .setResultDescription(this.resultDescription)
                                     .setDecoders(decoders)
                                     .setAgsFieldIndices(valueIndex)
                                     .setRowIndex(objectIdIndex)
                                     .setFeatureDescription(hasNoFeatureDescdriptions ? null : this.mapFeatures.get(i))
                                     .setRowValues(sValues[i])
                                     .setRelatedValues(rValues[i])
                                     .build();
            rows.add(row);
        }
        ((ArrayList<FeatureQuery>) rows).trimToSize();
        return rows;
    }

    /**
     * Example: subtype column 2 with value indices {0, 1, 4} gives 4; without a subtype column
     * NO_INDEX is returned.
     */
    private static int lookupIndex(final int[] arcgisFieldIndices, final int objectIdIndex) {
        if (objectIdIndex != ResultRowBuilder.NO_INDEX) {
            return arcgisFieldIndices[objectIdIndex];
        }
        return ResultRowBuilder.NO_INDEX;
    }

    private static void sortRows(final ResultDescription resultDescription, final List<FeatureQuery> rows) {
        // Rows are sorted in place by the description's comparator; without one they keep the
        // order of the features.
        if (resultDescription.getPrimarySort() != null) {
            Collections.sort(rows, resultDescription.getPrimarySort());
        }
    }

    @SuppressWarnings("unchecked")
    private static int findKeyIndex(final Feature feature, final String key) {
        int i = 0;
        for (final Type_Kv kv : (List<Type_Kv>) (List) feature.getAttributes().getKvs()) {
            if (keyMatches(kv, key)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    private static boolean keyMatches(final Type_Kv kv, final String key) {
        return kv.getKey().equalsIgnoreCase(key);
    }

    /**
     * The key index must be a valid position in the attribute list; List.get throws for -1 or any
     * index past the end.
     */
    static String getValueAsString(final Feature feature, final int keyIndex) {
        return JsonFieldKeyValuesUtil.parseValueAsString(feature.getAttributes().getKvs().get(keyIndex).getValue());
    }

    /**
     * Only the value of the key/value pair is replaced, with a string bean holding the text; the
     * key and its position stay unchanged.
     */
    static void setValueAt(final Feature feature, final int keyIndex, final String value) {
        final Type_Bean_Value_String typeValue = new Type_Bean_Value_String();
        typeValue.setContent(value);
        feature.getAttributes().getKvs().get(keyIndex).setValue(typeValue);
    }

    /**
     * Reads the value of the exported joined to the current feature field.
     */
    private static RawValuePair readRelatedValue(final Feature feature, final LayerField<?> layerField) {
        // Fields that are not AbstractField, including a null field, give an empty value.
        if (!(layerField instanceof AbstractField)) {
            return ValueResolver.empty();
        }
        final AbstractField attributeField = (AbstractField) layerField;
        try {
            return ValueResolver.resolve(feature, attributeField);
        } catch (final UncheckedException e) {
            ErrorUtil.handleThrowable(e);
            return ValueResolver.empty();
        }
    }

    @Override
    public String toString() {
        // Every field of the builder, including the intermediate lists, is printed through
        // reflection.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
