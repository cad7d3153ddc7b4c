/*
 * Reads the label point and envelope that a record stores in the fake fields of a result column,
 * which GeometryResolver falls back to when a record's feature description has no usable geometry.
 */
package com.tormerel.functions.impl.querying.result;

import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.Optional;

public class FakeFieldValues {

    private FakeFieldValues() {
    }

    public static <R extends AbstractResultColumn<?>, T extends AbstractRecordItem<R>> Optional<ICoordinate<Double>> getCoordinateFromField(T record, R column) {
        // Empty when the column has no label point field or the record's value for it is null,
        // since Optional.map turns a null into empty.
        return column.findColumnByField(FakeFieldConstants.LABEL_POINT_FIELD).map(record::findFeatureDesc).map(obj -> (ICoordinate<Double>) obj);
    }

    public static <R extends AbstractResultColumn<?>, T extends AbstractRecordItem<R>> Optional<EnvelopeSyn> getEnvelopeFromField(T record, R column) {
        return column.findColumnByField(FakeFieldConstants.ENVELOPE_FIELD).map(record::findFeatureDesc).map(EnvelopeSyn.class::cast);
    }

}
