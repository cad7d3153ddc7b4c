/*
 * Wraps a tax collection together with its rendered image and the milliseconds spent producing it,
 * assembled by the static create method.
 */
package com.tormerel.functions.impl.k5.result.impl;

import com.tormerel.functions.impl.render.RenderResult;
import com.tormerel.functions.impl.k5.result.TimedResult;
import com.tormerel.functions.impl.k5.soap.taxcollections.Container;
import com.tormerel.functions.impl.k5.soap.taxcollections.TaxCollection;

import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * With the raw TimedResult type, getPayload must return Container rather than TaxCollection.
 */
public class TaxCollectionResult extends ImageResult implements TimedResult {
    private TaxCollection data;
    private long executionTime;

    public static TaxCollectionResult create(Supplier<TaxCollectionResult> factory, TaxCollection data, RenderResult image, long executionTime) {
        // A null data argument makes Optional.of throw NullPointerException, so the factory is
        // never invoked; image and executionTime are copied as given.
        final Optional<TaxCollection> optionalData = Optional.of(data);
        final TaxCollectionResult result = factory.get();
        result.data = optionalData.get();
        result.image = image;
        result.executionTime = executionTime;
        return result;
    }

    public TaxCollection getData() {
        return data;
    }

    @Override
    public long getExecutionTime() {
        return executionTime;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // Appends the ImageResult output first, so the image appears ahead of data and
        // executionTime.
        builder.appendSuper(super.toString());
        builder.append("data", data);
        builder.append("executionTime", executionTime);
        return builder.toString();
    }

    @Override
    public Container getPayload() {
        return getData();
    }
}
