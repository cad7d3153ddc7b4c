/*
 * Carries one map scale value behind the ScaleProvider interface: create takes an instance from
 * the caller's factory and sets its scale, and getScale reads it back.
 */
package com.tormerel.functions.impl.k5.settings.impl;

import com.tormerel.functions.impl.k5.settings.ScaleProvider;

import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The map scale the K5 labels are rendered for.
 */
public class ScaleProviderImpl implements ScaleProvider {
    private double scale;

    /**
     * The scale is set after factory.get(), so any value the factory set is overwritten.
     */
    public static ScaleProvider create(Supplier<ScaleProviderImpl> factory, double scale) {
        final ScaleProviderImpl result = factory.get();
        result.scale = scale;
        return result;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("scale", scale);
        return builder.toString();
    }
}
