package com.tormerel.core.util;

import org.apache.commons.lang3.StringUtils;

/**
 * List that indexes elements by identifier, trimmed and lower-cased, so lookups ignore case and
 * surrounding spaces.
 */
public class IdentifiableList<E extends Identifiable> extends FixedList<E> {

    /**
     * Tests if specified identifier is already contained in list
     * 
     * @param id identifier to look up
     * @return true if an element with the same identifier is found in list
     */
    public boolean containsId(String id) {
        return byId.containsKey(normalizeId(id));
    }

    /**
     * Tests if object is already contained in list
     * 
     * @param obj obj to compare
     * @return true if an element with the same identifier is found in list
     */
    @Override
    public boolean contains(E obj) {
        // Membership is by identifier only, so a different object with the same id counts as
        // contained.
        return containsId(obj.getIdentifier());
    }

    @Override
    void indexIdentifiable(E object) {
        if (object == null) {
            return;
        }
        String identifier = object.getIdentifier();
        // Elements with a null identifier are not indexed and cannot be found by id.
        if (identifier == null) {
            return;
        }
        indexEntry(identifier, object);
    }

    /**
     * Gets an object from a list by identifier
     * 
     * @param obj identifier to look up
     * @return element bearing the same identifier
     */

    @Override
    public E get(Object obj) {
        // obj.toString() is normalised, so get(" ABC ") finds "abc"; a null argument throws.
        return byId.get(normalizeId(obj.toString()));
    }

    /**
     * Gets an index of an object from a list
     * 
     * @param identifiableObject object to find
     * @return row index of an object bearing the same identifier (or -1 if the object not found)
     */
    @Override
    public int getPosition(E identifiableObject) {
        String id = identifiableObject.getIdentifier();
        for (int i = 0; i < size(); i++) {
            // A linear scan comparing normalised ids; it returns the first match, or -1.
            if (StringUtils.equalsIgnoreCase(normalizeId(id.toString()), normalizeId(get(i).getIdentifier()))) {
                return i;
            }
        }
        return -1;
    }

    private void indexEntry(Object id, E object) {
        // A String id is stored both normalised and as given, so both keys point to the object.
        if (id instanceof String) {
            this.putByNormalizedId(id, object);
        }
        this.putById(id, object);
    }

    private void putById(Object id, E object) {
        byId.put(id, object);
    }

    private void putByNormalizedId(Object id, E object) {
        byId.put(normalizeId(id.toString()), object);
    }

    private static String normalizeId(String id) {
        return StringUtils.lowerCase(StringUtils.stripToEmpty(id));
    }
}
