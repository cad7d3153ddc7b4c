package com.tormerel.functions.geoserver.wfs.builder;

import java.util.List;

import javax.xml.bind.JAXBElement;

import net.opengis.wfs.v_2_0_0.fes.v_2_0.FilterType;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.ObjectFactory;
import net.opengis.wfs.v_2_0_0.fes.v_2_0.ResourceIdType;

/**
 * Factory to deliver filter <i>X</i>ML element types
 * <p>
 *
 */
public class FilterFactory {

    /** Singleton object for factory */
    private static final ObjectFactory factory = new ObjectFactory();

    private FilterFactory() {
        // Static class
    }

    /**
     * Factory to deliver a FilterType of Ids
     *
     * @param ids Ids to add in to a FilterType
     * @return The FilterType object
     */
    public static FilterType filterForIds(List<String> ids) {
        // An empty id list yields a filter with no resource ids; a null list throws on iteration.
        FilterType filter = new FilterType();
        for (String id : ids) {
            // Each id becomes its own ResourceId element, in list order; duplicates are kept as
            // given.
            filter.get_Ids().add(factory.createResourceId(resourceIdFor(id)));
        }
        return filter;
    }

    /**
     * Generate a ResourceIdType for a string id
     *
     * @param id Id of a feature typically
     * @return The ResourceIdType wrapping the object
     */
    private static ResourceIdType resourceIdFor(String id) {
        ResourceIdType resourceId = new ResourceIdType();
        resourceId.setRid(id);
        return resourceId;
    }

    /**
     * Factory to deliver a FilterType of an Id
     *
     * @param id Id to add
     * @return The FilterType object
     */
    public static FilterType filterForId(String id) {
        FilterType filter = new FilterType();
        // Same shape as filterForIds with a single entry, so a one-id filter marshals identically.
        filter.get_Ids().add(factory.createResourceId(resourceIdFor(id)));
        return filter;
    }

    /**
     * Add a FilterType within a JAXBElement for marshalling
     *
     * @param filter The filter to wrap
     * @return Wrapped filter
     */
    public static JAXBElement<FilterType> wrapFilter(FilterType filter) {
        // A null filter passes through as null, letting callers omit the element instead of
        // marshalling an empty one.
        return filter == null ? null : factory.createFilter(filter);
    }
}
