/*
 * Fetches WFS DescribeFeatureType responses and keeps them in one static, size-bounded Guava cache
 * shared by every caller. The public getters ask for a DOM or XSD response, and XSD results come
 * back wrapped in a SchemaTypeResolver. The cache key comes from the feature-type list, or from
 * the service when that list is empty, combined with the response type. On a miss the request is
 * built and sent inside a lock on the cache, and only non-null responses are stored.
 */
package com.tormerel.functions.geoserver.wfs.request.describe2;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.dom.DomResponse;
import com.tormerel.core.util.xsd.XsdResponse;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;

public class DescribeResponseCache {

    /**
     * Holds at most 200 entries, and each entry is dropped 60 seconds after it was last read or
     * written.
     */
    private static final Cache<Integer, AUrlResponse> responseCache = CacheBuilder.newBuilder()
            .maximumSize(200)
            .expireAfterAccess(60, TimeUnit.SECONDS)
            .build();

    private DescribeResponseCache() {
    }

    public static DomResponse getDomResponse(WfsCapabilitiesParser<?> service, List<? extends WfsFeatureType<?, ?>> featureTypes, Url_Encoding_List encoding) {
        // try to get from cache first
        return (DomResponse) fetchResponse(service, featureTypes, AUrlResponse.RESPONSE_TYPE.DOM, RequestMethod.GET, encoding);
    }

    public static SchemaTypeResolver getXsdResponse(WfsCapabilitiesParser<?> service, List<? extends WfsFeatureType<?, ?>> featureTypes, Url_Encoding_List encoding) {
        // try to get from cache first
        return new SchemaTypeResolver((XsdResponse) fetchResponse(service, featureTypes, AUrlResponse.RESPONSE_TYPE.XSD, RequestMethod.GET, encoding));
    }

    public static SchemaTypeResolver getXsdResponse(WfsCapabilitiesParser<?> service) {
        // Uses an empty feature-type list and UTF-8, so it shares its cache entry with any XSD
        // call that passes an empty list for the same service.
        return new SchemaTypeResolver((XsdResponse) fetchResponse(service, Collections.emptyList(), AUrlResponse.RESPONSE_TYPE.XSD, RequestMethod.GET, Url_Encoding_List.UTF___8));
    }

    private static AUrlResponse fetchResponse(WfsCapabilitiesParser<?> service, List<? extends
            WfsFeatureType<?, ?>> featureTypes, AUrlResponse.RESPONSE_TYPE responseType, RequestMethod requestMethod, Url_Encoding_List encoding) {
        // Adding the response type keeps the DOM and XSD responses for the same feature types in
        // separate entries.
        Integer key = Objects.hash(cacheKey(service, featureTypes), responseType);

        AUrlResponse response = responseCache.getIfPresent(key);

        if (response != null) {
            // already accessed
            return response;
        }

        // synchronized access
        synchronized (responseCache) {
            // Building and sending happen while holding the lock, so requests triggered by
            // concurrent misses run one at a time.
            response = service.createDescribeFeatureTypeRequest(featureTypes, requestMethod, encoding)
                    .getResponse(responseType);

            // A null response is returned as is but never cached, so the next call for the same
            // key sends the request again.
            if (response != null) {
                responseCache.put(key, response);
            }

            return response;
        }
    }

    private static Integer cacheKey(WfsCapabilitiesParser<?> service, List<? extends WfsFeatureType<?, ?>> featureTypes) {
        // Validate.notNull throws a NullPointerException, so a null argument fails before any
        // hashing or request.
        Validate.notNull(service);
        Validate.notNull(featureTypes);

        // The key ignores method and encoding; the caller combines it with the response type. An
        // empty list keys on the service hash.
        return CollectionUtils.isEmpty(featureTypes) ? service.hashCode() : featureTypes.hashCode();
    }
}
