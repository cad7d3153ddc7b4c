package com.tormerel.functions.geoserver.agsrest.holder;

/**
 * Base for wrappers around a single service value, which may be null.
 */
public abstract class Holder<D> {

    private D service;

    protected Holder(D serviceL) {
        super();
        this.service = serviceL;
    }

    public D getService() {
        return service;
    }

    /**
     * The held service value, as {@link #getService()}.
     */
    public D getValue() {
        return getService();
    }

    /**
     * The held service value, as {@link #getService()}.
     */
    public D getTarget() {
        return getService();
    }
}
