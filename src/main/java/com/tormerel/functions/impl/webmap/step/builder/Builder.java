package com.tormerel.functions.impl.webmap.step.builder;

/**
 * A build step that fills target from source and reports success as a boolean.
 */
public interface Builder<T1, T2>
{
    /**
     * Builds the target from the source; same as {@link #process(Object, Object, BuilderContext)},
     * a builder implements one of the two.
     */
    default boolean build(T1 source, T2 target, BuilderContext context)
    {
        return process(source, target, context);
    }

    /**
     * Same as {@link #build(Object, Object, BuilderContext)}.
     */
    default boolean process(T1 source, T2 target, BuilderContext context)
    {
        return build(source, target, context);
    }
}
