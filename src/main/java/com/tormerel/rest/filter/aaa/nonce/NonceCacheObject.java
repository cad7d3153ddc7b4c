package com.tormerel.rest.filter.aaa.nonce;

import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.cache.CachedObject.CacheScope;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represent an object in the nonce cache<br>
 * This class is used to configure the cache name and its key/value type
 *
 *
 */
@CachedObject(scope = CacheScope.APPLI_LONG, name = "REST API - Nonce parameters")
public class NonceCacheObject {

    /**
     * The only state; it is both the cache key and the identity of the entry.
     */
    private String nonce;

    /**
     * Constructor
     *
     * @param nonce id of the nonce
     */
    public NonceCacheObject(String nonce) {
        // Null is accepted; the provider stores instances built with a null nonce as placeholder
        // values.
        this.nonce = nonce;
    }

    /**
     * Getter
     *
     * @return the id of the nonce
     */
    public String getNonce() {
        return nonce;
    }

    /**
     * Short prefix style renders as the simple class name with the nonce field in brackets.
     */
    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("nonce", nonce);
        return builder.toString();
    }
}
