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

    /**
     * The held value, as {@link #getService()}.
     */
    public D getHeld() {
        return getService();
    }

    /**
     * The held value, as {@link #getService()}.
     */
    public D getOwner() {
        return getService();
    }

    /**
     * The held value, as {@link #getService()}.
     */
    public D getParent() {
        return getService();
    }

    /**
     * The held value, as {@link #getService()}.
     */
    public D getContent() {
        return getService();
    }

    /**
     * The held value, as {@link #getService()}.
     */
    public D getDelegate() {
        return getService();
    }

    /**
     * The held value, as {@link #getService()}.
     */
    public D getContainer() {
        return getService();
    }

    /**
     * The held value, as {@link #getService()}.
     */
    public D getHolder() {
        return getService();
    }

    /**
     * The held value, as {@link #getService()}.
     */
    public D obj() {
        return getService();
    }

    /**
     * The held service, as {@link #getService()}.
     */
    public D get() {
        return getService();
    }
}
