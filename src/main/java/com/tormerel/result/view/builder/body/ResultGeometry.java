/*
 * Derives a record's centroid and extent beans from the geometry the resolver finds for an item
 * within its result.
 */
package com.tormerel.result.view.builder.body;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Centroid;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Extent;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.GeometryResolver;
import com.tormerel.gui5.geometry.BeanConverter;

import java.util.Optional;

class ResultGeometry {

    private ResultGeometry() {
    }

    static <R extends AbstractQueryResult, T extends AbstractRecordItem<R>> Type_Gui5_Centroid centroidOf(T item,
            R result) {
        // A null coordinate, or a null from the converter, yields a null centroid, so the record
        // then carries none.
        return Optional.ofNullable(GeometryResolver.coordinateOf(item, result))
                .map(BeanConverter::toCentroid)
                .orElseGet(() -> null);
    }

    static <R extends AbstractQueryResult, T extends AbstractRecordItem<R>> Type_Gui5_Extent extentOf(T item,
            R result) {
        // The same rule holds for the envelope: no envelope means no extent.
        return Optional.ofNullable(GeometryResolver.envelopeOf(item, result))
                .map(BeanConverter::toExtent)
                .orElseGet(() -> null);
    }

}
