/*
 * Keeps builders by class so that nested builders can share configured instances. run looks a
 * builder up by its class, falls back to the supplier, and passes this same context on to the
 * builder.
 */
package com.tormerel.functions.impl.webmap.step.builder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class BuilderContext
{

    /**
     * Keyed by builder class. The first registration for a key wins, and later ones for the same
     * key are ignored.
     */
    private Map<Class, Object> builders = new HashMap<>();

    public <T extends Builder<?, ?>> BuilderContext register(T builder)
    {
        if (builders.containsKey(builder.getClass()))
            return this;
        builders.put(builder.getClass(), builder);
        return this;
    }

    public <T extends Builder<?, ?>> BuilderContext registerAs(Class<T> clazz, T builder)
    {
        if (builders.containsKey(clazz))
            return this;
        builders.put(clazz, builder);
        return this;
    }

    public <T extends Builder<?, ?>> T getOrCreate(Class clazz, Supplier<T> supplier)
    {
        // A builder made by the supplier is not stored, so each run for an unregistered class gets
        // a fresh instance.
        return builders.containsKey(clazz) ? (T) builders.get(clazz) : supplier.get();
    }

    public <T extends Builder<T2, T3>, T2, T3> boolean run(Supplier<T> supplier,
                                                           T2 source,
                                                           T3 target,
                                                           Class<T> builderType)
    {
        return getOrCreate(builderType, supplier).build(source, target, this);
    }
}
