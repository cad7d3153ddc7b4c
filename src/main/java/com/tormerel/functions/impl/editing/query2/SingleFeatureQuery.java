/*
 * Builds a configured query for exactly one feature of a copy-from layer, requesting the layer's
 * fields plus fake from, to, min and max fields in exact geometry mode. All inputs are computed
 * inside the super call, because a constructor can run no statements before it. The service layer,
 * map service, one-element identifier list and values key are therefore all read from the layer's
 * user layer there. When both bounds are given, the key holds one entry for the feature and
 * processing is ATTRIBUTIVE; otherwise the key is null and processing is FULL.
 */
package com.tormerel.functions.impl.editing.query2;

import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.comm.beans.wocomm_cs.M_Value_Key;
import com.tormerel.comm.beans.wocomm_cs.M_Values_Key;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer;
import com.tormerel.functions.impl.querying.GeometryMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Definition of the exact identify query for editing data.
 *
 */
public class SingleFeatureQuery extends ConfiguredQuery {

    public SingleFeatureQuery(CopyFromLayer copyFromLayer, FeatureIdentifier fid, Double from, Double to) {
        // The helpers are static because they run while the arguments to super are evaluated; a
        // null fid already fails on toString here, and a service layer that is not spatial fails
        // on the cast.
        super((SpatialLayer<?>) copyFromLayer.getUserLayer().getServiceLayer(),
                copyFromLayer.getUserLayer().getMapService(),
                Collections.singletonList(fid.toString()),
                false,
                buildKey(fid, copyFromLayer.getUserLayer().getPrimaryColumn(), from, to),
                buildColumns(copyFromLayer));
    }

    private static M_Values_Key buildKey(FeatureIdentifier featureIdentifier, DataColumn primaryColumn, Double from, Double to) {
        // If either bound is null there is no key; from 1.5 and to 3.0 give a key named after the
        // primary column with one entry holding the feature's text and that range.
        if (from == null || to == null)
            return null;
        final M_Values_Key valuesKey = new M_Values_Key();
        valuesKey.setKeyname(primaryColumn.getName());
        final M_Value_Key valueKey = new M_Value_Key();
        valueKey.setKeyvalue(featureIdentifier.toString());
        valueKey.setM_From(from);
        valueKey.setM_To(to);
        valuesKey.getM_VALUES().add(valueKey);
        return valuesKey;
    }

    private static List<FakeField> getFakeFields() {
        return Arrays.asList(FakeFieldConstants.FROM_FIELD, FakeFieldConstants.TO_FIELD, FakeFieldConstants.MIN_FIELD, FakeFieldConstants.MAX_FIELD);
    }

    private static List<DataColumn> buildColumns(CopyFromLayer copyFromLayer) {
        // A fresh list is used so the fake fields, appended last in the order from, to, min, max,
        // stay out of the layer's own field list.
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
        // A null key, from a missing bound, selects FULL; the single-entry key selects
        // ATTRIBUTIVE.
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
