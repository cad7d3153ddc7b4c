package com.tormerel.functions.impl.geobookmarks.data;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.tormerel.functions.impl.geobookmarks.data
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.tormerel.functions.impl.geobookmarks.data
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GEO_BOOKMARKS }
     *
     */
    public GEO_BOOKMARKS createGEO_BOOKMARKS() {
        // Each factory call returns a new object, and its bookmark list stays empty until it is
        // first accessed.
        return new GEO_BOOKMARKS();
    }

    /**
     * Create an instance of {@link GEO_BOOKMARK }
     *
     */
    public GEO_BOOKMARK createGEO_BOOKMARK() {
        // New bookmarks come back with all fields unset, so callers must set a name before adding
        // one to a store.
        return new GEO_BOOKMARK();
    }

}
