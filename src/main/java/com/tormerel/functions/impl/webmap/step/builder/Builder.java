package com.tormerel.functions.impl.webmap.step.builder;

/**
 * A build step that fills target from source and reports success as a boolean.
 */
public interface Builder<T1, T2>
{
    boolean build(T1 source, T2 target, BuilderContext context);
}
