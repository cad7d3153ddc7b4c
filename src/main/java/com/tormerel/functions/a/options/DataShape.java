/*
 * A centered shape that carries one record item alongside its frame and hands it out raw through
 * getData. Otherwise it stays open and reports no point collection, as AbstractShape does.
 */
package com.tormerel.functions.a.options;

import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

public class DataShape extends AbstractShape {

    private final AbstractRecordItem<?> data;

    public DataShape(Center center, int width, int height, IResolution imageDpi, ILengthUnit displayUnit, AbstractRecordItem<?> record) {
        super(center, width, height, imageDpi, displayUnit);
        this.data = record;
    }

    @SuppressWarnings("rawtypes")
    public AbstractRecordItem getData() {
        return data;
    }

}
