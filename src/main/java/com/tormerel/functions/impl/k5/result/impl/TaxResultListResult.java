/*
 * Carries a tax result list, its rendered image and an execution time for callers that read the
 * payload generically through TimedResult.
 */
package com.tormerel.functions.impl.k5.result.impl;

import com.tormerel.functions.impl.render.RenderResult;
import com.tormerel.functions.impl.k5.result.TimedResult;
import com.tormerel.functions.impl.k5.soap.taxcollections.Container;
import com.tormerel.functions.impl.k5.soap.taxcollections.TaxResultList;

import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class TaxResultListResult extends ImageResult implements TimedResult {
    private TaxResultList data;
    private long executionTime;

    /**
     * Asks the supplier for an instance and sets all three fields on it directly; a null data
     * argument fails first in Optional.of with NullPointerException.
     */
    public static TaxResultListResult create(Supplier<TaxResultListResult> factory, TaxResultList data, RenderResult image, long executionTime) {
        final Optional<TaxResultList> optionalData = Optional.of(data);
        final TaxResultListResult result = factory.get();
        result.data = optionalData.get();
        result.image = image;
        result.executionTime = executionTime;
        return result;
    }

    public TaxResultList getData() {
        return data;
    }

    @Override
    public long getExecutionTime() {
        return executionTime;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // Starts with the inherited image section.
        builder.appendSuper(super.toString());
        builder.append("data", data);
        builder.append("executionTime", executionTime);
        return builder.toString();
    }

    /**
     * Returns the same object as getData, typed as Container because TimedResult is used raw.
     */
    @Override
    public Container getPayload() {
        return getData();
    }
}
