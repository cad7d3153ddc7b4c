/*
 * Base class for OGC requests seen as map documents. Most table-of-contents operations throw,
 * reload does nothing, and the extent and spatial reference are null. Its own state is a
 * ServiceConfiguration exposed as the legend holder, an int stored by setDpi, and an invalidated
 * flag. The flag starts true, toggle sets it again, and subclasses read it through isInvalidated
 * and clear it with validate.
 */
package com.tormerel.functions.geoserver.ogc;

import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.RendererHolder;
import com.tormerel.functions.geoserver.ServiceConfiguration;
import com.tormerel.functions.geoserver.TocLayer;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** Abstraction of a typical OGC request. Provides default implementations for
 * the most common methods. */
public abstract class AbstractOgcRequest<T extends ServiceVariantBase> implements MapDocument<T> {

    private static final long serialVersionUID = -7471184348359730904L;

    private ServiceConfiguration visibility;
    private int timeout;
    private boolean invalidated;

    protected AbstractOgcRequest(final AbstractOgcRequest<T> other) {
        // Deep-copies the configuration so the copy and the original never share it; the int and
        // the flag are plain values.
        visibility = IObjectCopy.deepCopy(other.visibility);
        timeout = other.timeout;
        invalidated = other.invalidated;
    }

    /**
     * New requests start invalidated, so a subclass checking isInvalidated sees pending work
     * before its first validate call.
     */
    public AbstractOgcRequest() {
        visibility = new ServiceConfiguration();
        invalidated = true;
    }

    /** {@inheritDoc} */
    @Override
    public TocSubGroup<T> addLayerGroup(final ChildLayer<T> child) {
        throw UncheckedException.ni();
    }

    @Override
    public final TocSubGroup<T> findGroup(String name) {
        throw UncheckedException.ni();
    }

    /** {@inheritDoc} */
    @Override
    public void setLayerProperty(final String nodeId,
            final int propertyAsBitfieldValue) {
        throw UncheckedException.ni();
    }

    /** {@inheritDoc} */
    @Override
    public final void reload() { // NOSONAR -- method intentionally left empty
    }

    /** {@inheritDoc} */
    @Override
    public final List<TocLayer<T>> getTopLevelNodes() {
        throw UncheckedException.ni();
    }

    /** {@inheritDoc} */
    @Override
    public EnvelopeSyn getExtent() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public final RendererHolder getLegendHolder() {
        // Returns the ServiceConfiguration held in the visibility field, which serves as the
        // renderer holder.
        return visibility;
    }

    /** {@inheritDoc} */
    @Override
    public final void setDpi(final int newDpi) {
        // The value goes into the field named timeout, which getDpi reads back unchanged.
        timeout = newDpi;
    }

    /** {@inheritDoc} */
    @Override
    public final int getDpi() {
        return timeout;
    }

    /** {@inheritDoc} */
    @Override
    public void toggle() {
        // Only marks the request as invalidated; nothing else is reset.
        invalidated = true;
    }

    /** {@inheritDoc} */
    @Override
    public ISpatialReference getSpatialReference() {
        return null;
    }

    protected boolean isInvalidated() {
        return invalidated;
    }

    protected void validate() {
        // Clears the flag until the next toggle call.
        invalidated = false;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("visibility", visibility);
        builder.append("timeout", timeout);
        builder.append("invalidated", invalidated);
        return builder.toString();
    }
}
