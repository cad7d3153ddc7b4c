/*
 * Holds a person collection with its rendered image and execution time; a static factory fills the
 * fields of an instance obtained from a supplier.
 */
package com.tormerel.functions.impl.k5.result.impl;

import com.tormerel.functions.impl.render.RenderResult;
import com.tormerel.functions.impl.k5.result.TimedResult;
import com.tormerel.functions.impl.k5.soap.taxcollections.Container;
import com.tormerel.functions.impl.k5.soap.taxcollections.PersonCollection;

import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Uses TimedResult without a type argument, so getPayload returns plain Container.
 */
public class PersonCollectionResult extends ImageResult implements TimedResult {
    private PersonCollection data;
    private long executionTime;

    public static PersonCollectionResult create(Supplier<PersonCollectionResult> factory, PersonCollection data, RenderResult image, long executionTime) {
        // Optional.of throws NullPointerException when data is null, which stops creation before
        // the factory is called; image is not checked and may be null.
        final Optional<PersonCollection> optionalData = Optional.of(data);
        final PersonCollectionResult result = factory.get();
        result.data = optionalData.get();
        result.image = image;
        result.executionTime = executionTime;
        return result;
    }

    public PersonCollection getData() {
        return data;
    }

    @Override
    public long getExecutionTime() {
        return executionTime;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // Includes the image section from ImageResult before this class's own fields.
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
