package com.tormerel.functions.impl.cache;

import com.tormerel.core.holder.IdentifiableResource;

/** generic reference to an identifiable resource
 *
 */
public class GenericRef extends EntityRef<IdentifiableResource> {
    /**
     * instances are created through {@link EntityRef#getOrCreate(Object, Class)}
     */
    protected GenericRef() {
    }

    @Override
    protected Class<IdentifiableResource> entityClass() {
        // Resolves to any identifiable resource, with no narrower type.
        return IdentifiableResource.class;
    }
}
