/*
 * Contract for remembering nonces and checking whether one was already seen.
 */
package com.tormerel.rest.filter.aaa.nonce;

public interface INonceCacheProvider {

    void add(NonceCacheObject object);

    boolean contains(NonceCacheObject object);

    void clear();
}
