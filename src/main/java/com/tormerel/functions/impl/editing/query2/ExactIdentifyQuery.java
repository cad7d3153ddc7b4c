/*
 * Builds a configured query that fetches the given features of a copy-from layer's service layer
 * in exact geometry mode, requesting the layer's own fields followed by four fake fields for from,
 * to, min and max. The create factory resolves the service layer and map service through the
 * layer's user layer and turns the feature identifiers into strings. When both range bounds are
 * given, it also builds a values key naming the primary column, with one entry per feature.
 * Whether that key exists then decides the processing mode: FULL without it, ATTRIBUTIVE with it.
 * The package-visible helpers can be used without building a query.
 */
package com.tormerel.functions.impl.editing.query2;

import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.comm.beans.wocomm_cs.M_Value_Key;
import com.tormerel.comm.beans.wocomm_cs.M_Values_Key;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer;
import com.tormerel.functions.impl.querying.GeometryMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Definition of the exact identify query for editing data.
 *
 */
public class ExactIdentifyQuery extends ConfiguredQuery {

    private ExactIdentifyQuery(SpatialLayer<?> serviceLayer, MapService<?> mapService, List<String> featureIdentifiers, boolean withFullGeometry, M_Values_Key queryKey, List<? extends DataColumn> columns) {
        super(serviceLayer, mapService, featureIdentifiers, withFullGeometry, queryKey, columns);
    }

    public static ExactIdentifyQuery create(CopyFromLayer copyFromLayer, List<FeatureIdentifier> featureIdentifiers, Double from, Double to) {
        Objects.requireNonNull(copyFromLayer, "copyFromLayer");
        Objects.requireNonNull(featureIdentifiers, "featureIdentifiers");
        final AuthorizableUserLayer userLayer = copyFromLayer.getUserLayer();
        // The service layer is cast to SpatialLayer; a user layer whose service layer is of
        // another type fails here with ClassCastException.
        final SpatialLayer<?> serviceLayer = (SpatialLayer<?>) userLayer.getServiceLayer();
        final MapService<?> mapService = userLayer.getMapService();
        final List<String> featureIdentifierList = toIdentifierStrings(featureIdentifiers);
        // Full geometry is not requested, while getGeometryMode still reports EXACT_GEOMETRY.
        final boolean withFullGeometry = false;
        final M_Values_Key queryKey = buildKey(featureIdentifiers, userLayer.getPrimaryColumn(), from, to);
        return new ExactIdentifyQuery(serviceLayer, mapService, featureIdentifierList, withFullGeometry, queryKey, buildColumns(copyFromLayer));
    }

    static List<String> toIdentifierStrings(List<FeatureIdentifier> featureIdentifiers) {
        // Each identifier is converted with String.valueOf, so a null element becomes the text
        // "null" instead of failing; order and duplicates are kept.
        return featureIdentifiers.stream().map(String::valueOf).collect(Collectors.<String>toList());
    }

    static M_Values_Key buildKey(List<FeatureIdentifier> featureIdentifiers, DataColumn primaryColumn, Double from, Double to) {
        // A missing bound on either side means no key at all rather than an open range: from = 2.0
        // with to = null returns null, which makes getProcessing answer FULL.
        if (from == null || to == null)
            return null;
        final M_Values_Key valuesKey = new M_Values_Key();
        valuesKey.setKeyname(primaryColumn.getName());
        // Every identifier gets its own entry with the same from/to pair; two identifiers with
        // from 0.0 and to 5.0 give two entries keyed by their toString text. An empty identifier
        // list still gives a non-null key, just with no entries.
        for (FeatureIdentifier identifier : featureIdentifiers) {
            final M_Value_Key valueKey = buildValue(identifier, from, to);
            valuesKey.getM_VALUES().add(valueKey);
        }
        return valuesKey;
    }

    private static M_Value_Key buildValue(FeatureIdentifier fid, Double from, Double to) {
        final M_Value_Key value_Key = new M_Value_Key();
        value_Key.setKeyvalue(fid.toString());
        value_Key.setM_From(from);
        value_Key.setM_To(to);
        return value_Key;
    }

    private static List<FakeField> getFakeFields() {
        return Arrays.asList(FakeFieldConstants.FROM_FIELD, FakeFieldConstants.TO_FIELD, FakeFieldConstants.MIN_FIELD, FakeFieldConstants.MAX_FIELD);
    }

    static List<DataColumn> buildColumns(CopyFromLayer copyFromLayer) {
        // The layer's fields are copied into a new list, so appending the fake fields leaves the
        // layer's own list unchanged; the fake fields always come last, in the order from, to,
        // min, max.
        final List<DataColumn> columns = new ArrayList<>(copyFromLayer.getFields());
        columns.addAll(getFakeFields());
        return columns;
    }

    @Override
    public GeometryMode getGeometryMode() {
        return GeometryMode.EXACT_GEOMETRY;
    }

    @Override
    public M_Processing getProcessing() {
        // A null values key, as buildKey returns when a bound is missing, selects FULL; any key it
        // built selects ATTRIBUTIVE.
        return getValuesKey() == null ? M_Processing.FULL : M_Processing.ATTRIBUTIVE;
    }

    @Override
    public boolean isPersisted() {
        return true;
    }

    @Override
    public String toString() {
        final ToStringBuilder toStringBldr = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        return toStringBldr.toString();
    }
}
