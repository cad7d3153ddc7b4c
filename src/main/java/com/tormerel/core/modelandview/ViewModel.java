package com.tormerel.core.modelandview;

import java.util.Hashtable;
import java.util.Map;

/**
 * View model holder <br />
 * <br />
 * It takes an object and it's render string, if applicable. The {@link ViewModel#KEY_RENDER} is used by views which
 * write the render string only.<br />
 * <br />
 * The inset object can always be retrieved using {@link #getObject()}.<br />
 * If no render string is present, the object in the model map has to be used to render the result.
 */
public abstract class ViewModel<C> {

    /**
     * backed object
     */
    private Hashtable<String, Object> model = new Hashtable<String, Object>();

    /**
     * These keys are shared by every view in this package; views read the model map only through
     * them.
     */
    protected static final String KEY_OBJECT = "MODEL_KEY_OBJECT";
    protected static final String KEY_RENDER = "MODEL_KEY_RENDER";

    /**
     * @param obj
     *            includes the object to be rendered, can be {@code null}.
     */
    public ViewModel(final C obj) {
        // clear map
        this.model = new Hashtable<String, Object>();
        // save object; a Hashtable takes no null, so a null object leaves both keys absent
        if (obj != null) {
            this.model.put(KEY_OBJECT, obj);
        }
        // check if we can render this object easyly
        final String renderString = obj == null ? null : toRenderString(obj);
        // Null means the view must render the object itself; the key is then absent, not mapped to
        // null.
        if (renderString != null) {
            this.model.put(KEY_RENDER, renderString);
        }
    }

    /**
     * @return the backed object
     */
    @SuppressWarnings("unchecked")
    public C getObject() {
        // The unchecked cast relies on the constructor having stored a C under this key.
        return (C) (this.model.get(KEY_OBJECT));
    }

    /**
     * @param object
     *            is the object to be rendered, can be {@code null}.
     * @return the rendered string, or {@code null} if it can't be easyly rendered (will be done by the view).
     */
    abstract String toRenderString(final C object);

    /**
     * @return can be transfered to {@link ModelAndView} by {@link ModelAndView#addAllObjects(Map)}
     */
    public Map<String, Object> getModel() {
        // Returns the live backing map, not a copy, so changes made through it affect this model.
        return this.model;
    }
}
