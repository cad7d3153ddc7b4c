package com.tormerel.rest.aaa;

import javax.ws.rs.core.CacheControl;

public class CacheControlFactory {

    private CacheControlFactory() {
    }

    /**
     * Creates a cache control that forbids any caching of the response.
     */
    public static CacheControl notCached() {
        // Combines private, no-store, no-cache and must-revalidate so that neither shared nor
        // private caches reuse the response.
        CacheControl cacheControl = new CacheControl();
        cacheControl.setPrivate(true);
        cacheControl.setNoStore(true);
        cacheControl.setNoCache(true);
        cacheControl.setMaxAge(-1);
        cacheControl.setMustRevalidate(true);
        return cacheControl;
    }

}
