/*
 * Bundles a single tax payload, a rendered image and an execution time; create fills an instance
 * made by a supplier, and getPayload exposes the data as a Container.
 */
package com.tormerel.functions.impl.k5.result.impl;

import com.tormerel.functions.impl.render.RenderResult;
import com.tormerel.functions.impl.k5.result.TimedResult;
import com.tormerel.functions.impl.k5.soap.taxcollections.Container;
import com.tormerel.functions.impl.k5.soap.taxcollections.SingleTax;

import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * TimedResult is implemented raw, which is why getPayload is declared with the Container return
 * type.
 */
public class SingleTaxResult extends ImageResult implements TimedResult {
    private SingleTax data;
    private long executionTime;

    public static SingleTaxResult create(Supplier<SingleTaxResult> factory, SingleTax data, RenderResult image, long executionTime) {
        // Rejects a null data argument through the NullPointerException from Optional.of before
        // any instance exists; the image and time are stored unchecked.
        final Optional<SingleTax> optionalData = Optional.of(data);
        final SingleTaxResult result = factory.get();
        result.data = optionalData.get();
        result.image = image;
        result.executionTime = executionTime;
        return result;
    }

    public SingleTax getData() {
        return data;
    }

    @Override
    public long getExecutionTime() {
        return executionTime;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // Prefixes the inherited image output.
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
