/*
 * Keeps one shared reference object per subclass and identifier string, so the same identifier
 * loaded from statistics data always maps to the same instance. The referenced resource itself is
 * looked up through the injected ResourceManager only when resolve is called, using the entity
 * class each subclass supplies. Equality, hashing and ordering all go by the identifier.
 */
package com.tormerel.functions.impl.cache;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.holder.IdentifiableResource;
import com.tormerel.core.holder.ResourceManager;
import com.tormerel.core.util.UncheckedException;

import java.util.HashMap;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * base class for nested references to objects so that data loaded from
 * the statistics file can be cached, the resource object itself
 * can be resolved when needed, referenced objects are created from
 * base types and the strings loaded from statistics file.
 *
 * @param <T> entity type to reference
 */
public abstract class EntityRef<T extends IdentifiableResource> implements Comparable<Object> {

    /**
     * Two-level registry, first keyed by reference subclass and then by identifier, shared by all
     * callers of getOrCreate.
     */
    private static HashMap<Class<?>, HashMap<String, EntityRef<?>>> instances = new HashMap<>();
    String identifier;

    /**
     * Returns null for a null identifier; otherwise returns the cached instance for that class and
     * identifier, creating and registering it on first use, so getOrCreate("p1", ProjectRef.class)
     * called twice yields the same object. The identifier must be a String, because a new instance
     * stores it through a String cast.
     */
    public static <S extends EntityRef<? extends IdentifiableResource>> S getOrCreate(Object identifier,
            Class<S> instanceClass) {
        try {
            if (identifier == null) {
                return null;
            }
            HashMap<String, EntityRef<?>> referenceMap = instances.get(instanceClass);
            if (referenceMap == null) {
                referenceMap = new HashMap<>();
                instances.put(instanceClass, referenceMap);
            }
            EntityRef<?> instance = referenceMap.get(identifier);
            if (instance == null) {
                instance = instanceClass.newInstance();
                instance.identifier = (String) identifier;
                instances.get(instanceClass).put(instance.identifier, instance);
            }
            return (S) instance;
        } catch (InstantiationException e) {
            throw UncheckedException.ni(e.toString());
        } catch (IllegalAccessException e) {
            throw UncheckedException.ni(e.toString());
        }
    }

    /**
     * Performs the lookup again on every call; the resolved resource is not kept in this
     * reference.
     */
    public T resolve() {
        return InjectorHolder.getInjector().getInstance(ResourceManager.class)
                .getReference(this.entityClass(), identifier).getResource();
    }

    protected abstract Class<T> entityClass();

    @Override
    public String toString() {
        return identifier;
    }

    @Override
    public boolean equals(Object other) {
        // Requires the same concrete class, so a GuiRef and a ProjectRef with equal identifiers
        // are not equal; hashCode uses only the identifier, which stays consistent with this.
        return other == null ? false
                : getClass().equals(other.getClass()) && identifier.equals(((EntityRef<?>) other).identifier);
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(identifier);
        return hashCodeBuilder.build();
    }

    /**
     * Accepts any object: a non-reference is compared by its String.valueOf text, so a reference
     * "b" compared with the string "a" gives a positive result.
     */
    @Override
    public int compareTo(Object rhs) {
        String rhsId = null;
        if (rhs instanceof EntityRef) {
            rhsId = ((EntityRef<?>) rhs).identifier;
        } else {
            rhsId = String.valueOf(rhs);
        }
        return identifier.compareTo(rhsId);
    }
}
