/*
 * A map document for an image service with no layer tree of its own, holding the service's spatial
 * reference, initial extent, an enabled state and an int exposed as the dpi. Layer and group
 * operations return empty iterators, zero or true, or throw a not-implemented error. Descriptions
 * start from a raw spatial reference and extent, and withLayerTree and duplicate bind them to a
 * service through the copy constructor. The spatial reference is resolved lazily through the
 * session's projection resolver and cached in a second field.
 */
package com.tormerel.functions.geoserver.agsrest.image;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.RendererHolder;
import com.tormerel.functions.geoserver.ServiceConfiguration;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.agsrest.ArcSpatialReference;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class MapServiceDescription implements MapDocument<ServiceVariant>
{
    /** the serial Version UID */
    private static final long serialVersionUID = -8969392941397726681L;

    /**
     * Null for descriptions built with the public constructor until a copy binds them to a
     * service; getImageFormat and the copy constructor check for that null.
     */
    private AbstractRestImageService mapServiceConfig;
    /**
     * The reference as handed in by the creator; it is never replaced and serves as the fallback
     * whenever resolution fails or no project session exists.
     */
    private final ISpatialReference spatialReferenceRaw;
    /**
     * Cache for the resolved reference, filled on the first resolution attempt made inside a
     * group-project session, whether it succeeds or falls back.
     */
    private ISpatialReference spatialReference;
    private EnvelopeSyn initialExtent;
    /**
     * Set by toggle and cleared by setEnabled; while true, isEnabled reports true whatever the
     * legend holder says.
     */
    private boolean isInvalidated;
    private ServiceConfiguration visibility;
    /**
     * Backs getDpi and setDpi; it is zero after the public constructor.
     */
    private int timeout;

    /**
     * Creates a copy of the given description bound to the given service configuration.
     * 
     * @param other
     *            the description to copy
     * @param mapServiceConfig
     *            the service configuration
     */
    protected MapServiceDescription(final MapServiceDescription other, final AbstractRestImageService mapServiceConfig)
    {
	this.mapServiceConfig = mapServiceConfig;
	this.spatialReferenceRaw = other.spatialReferenceRaw;
	this.spatialReference = other.spatialReference;
	this.initialExtent = other.initialExtent;
	this.isInvalidated = other.isInvalidated;
	// Visibility is deep-copied so that enabling the copy does not reach the source; the other
	// fields are assigned as references.
	this.visibility = IObjectCopy.deepCopy(other.visibility);
	// The value stored by setDpi on the source is not carried over: it is recomputed from the
	// bound service's findHandler(), or from the EXTERNAL_SHORT connection mode timeout when no
	// service is bound.
	this.timeout = (this.mapServiceConfig != null) ? this.mapServiceConfig.findHandler()
		: ConnectionMode.EXTERNAL_SHORT.getTimeout();
    }

    /**
     * Creates a new description.
     * 
     * @param spatialReference
     *            the spatial reference
     * @param intialExtent
     *            the intial extent
     */
    public MapServiceDescription(final ISpatialReference spatialReference, final EnvelopeSyn intialExtent)
    {
	this.spatialReferenceRaw = spatialReference;
	this.initialExtent = intialExtent;
	// A fresh ServiceConfiguration keeps getLegendHolder from returning null, while
	// mapServiceConfig stays null and the dpi value stays 0.
	this.visibility = new ServiceConfiguration();
    }

    @Override
    public MapDocument<ServiceVariant> withLayerTree(final MapService<ServiceVariant> mapService)
    {
	// The tree is cast to AbstractRestImageService, so any other MapService implementation fails
	// here with a ClassCastException.
	return new MapServiceDescription(this, (AbstractRestImageService) mapService);
    }

    @Override
    public MapDocument<ServiceVariant> duplicate()
    {
	// Keeps the current service binding; only the visibility gets its own copy.
	return new MapServiceDescription(this, this.mapServiceConfig);
    }

    @Override
    public EImageFormat getImageFormat()
    {
	// Without a bound service no image format is known and null is returned.
	return (this.mapServiceConfig != null) ? this.mapServiceConfig.execute() : null;
    }

    @Override
    public Iterator<TocNode<ServiceVariant>> getLayerIterator()
    {
	return Collections.<TocNode<ServiceVariant>> emptyList().iterator();
    }

    @Override
    public Iterator<TocNode<ServiceVariant>> getVisibleLayerIterator()
    {
	return Collections.<TocNode<ServiceVariant>> emptyList().iterator();
    }

    @Override
    public TocNode<ServiceVariant> findNode(final String nodeName)
    {
	throw UncheckedException.ni();
    }

    @Override
    public boolean isEnabled()
    {
	// Example: after toggle this returns true even with a disabled legend holder; after
	// setEnabled(false) the flag is cleared and the result follows the holder alone.
	return this.isInvalidated || getLegendHolder().isEnabled();
    }

    @Override
    public void setEnabled(final boolean rendered)
    {
	if (rendered)
	{
	    // Disabling is not passed on to the holder, so setEnabled(false) only clears the toggle
	    // flag.
	    getLegendHolder().setEnabled(rendered);
	}

	this.isInvalidated = false;
    }

    @Override
    public void toggle()
    {
	this.isInvalidated = true;
    }

    @Override
    public EnvelopeSyn getExtent()
    {
	return this.initialExtent;
    }

    @Override
    public MapService<ServiceVariant> getLayerTree()
    {
	return this.mapServiceConfig;
    }

    @Override
    public ISpatialReference getSpatialReference()
    {
	ISpatialReference resolvedSpatialReference;

	// Once a reference is cached, later calls return it at once without asking the resolver again,
	// even if the session changes.
	if (this.spatialReference != null)
	{
	    resolvedSpatialReference = this.spatialReference;
	} else if (SubsessionManager.hasAttribute(SessionAttribute.ID.GROUP_PROJECT))
	{
	    final ProjectionResolver spatialReferenceContext = MapServiceGroup.fromCurrentSession().getResolver();

	    final List<ISpatialReference> codes = new ArrayList<>();

	    // The resolver takes a list, but only the raw reference is queried and just the first
	    // value of the returned map is used.
	    codes.add(this.spatialReferenceRaw);

	    try
	    {
		final Collection<ISpatialReference> anchorPoints = spatialReferenceContext.querySpatialReferences(codes)
			.values();

		if (!anchorPoints.isEmpty())
		{
		    final ISpatialReference spatialReference = anchorPoints.iterator().next();

		    // Only an ArcSpatialReference is accepted as resolved; any other type is logged and
		    // the raw reference is cached in its place.
		    if (spatialReference instanceof ArcSpatialReference)
		    {
			resolvedSpatialReference = this.spatialReference = (ArcSpatialReference) spatialReference;
		    } else
		    {
			final String message = "spatialReferenceContext did provide invalid spatial reference type (expected: "
				+ ArcSpatialReference.class.getSimpleName() + ", got: "
				+ spatialReference.getClass().getSimpleName() + ")";
			ThrowableUtil.logWarn(Logs.GEOSERVER, message, null);

			resolvedSpatialReference = this.spatialReference = this.spatialReferenceRaw;
		    }
		} else
		{
		    // An empty answer also falls back to the raw reference and caches it, so the resolver
		    // is not asked again for this instance.
		    final String message = "spatialReferenceContext did not provide spatial reference for the given EPSG code ("
			    + this.spatialReferenceRaw.getEPSGCode() + ")";
		    ThrowableUtil.logWarn(Logs.GEOSERVER, message, null);

		    resolvedSpatialReference = this.spatialReference = this.spatialReferenceRaw;
		}
	    } catch (final Exception e)
	    {
		ErrorUtil.handleThrowable(e);

		// Keeps a value assigned in the try before the failure; otherwise the raw reference is
		// cached as well.
		if (this.spatialReference == null)
		{
		    this.spatialReference = this.spatialReferenceRaw;
		}

		resolvedSpatialReference = this.spatialReference;
	    }
	} else
	{
	    // Outside a group-project session the raw reference is returned without caching, so a
	    // later call inside such a session still resolves it.
	    resolvedSpatialReference = this.spatialReferenceRaw;
	}

	return resolvedSpatialReference;
    }

    @Override
    public RendererHolder getLegendHolder()
    {
	return this.visibility;
    }

    @Override
    public void setDpi(int dpi)
    {
	// The value set here lasts only for this instance, since duplicate and withLayerTree recompute
	// it for the copy.
	this.timeout = dpi;
    }

    @Override
    public int getDpi()
    {
	return this.timeout;
    }

    @Override
    public TocSubGroup<ServiceVariant> addLayerGroup(final ChildLayer<ServiceVariant> treeGroup)
    {
	throw UncheckedException.ni();
    }

    @Override
    public TocSubGroup<ServiceVariant> findGroup(final String groupName)
    {
	throw UncheckedException.ni();
    }

    @Override
    public void setLayerProperty(final String name, final int attr)
    {
	throw UncheckedException.ni();
    }

    @Override
    public void reload()
    {
	/* nop */
    }

    @Override
    public List<? extends TocNode<ServiceVariant>> getTopLevelNodes()
    {
	throw UncheckedException.ni();
    }

    @Override
    public int getLayerCount()
    {
	// No layers are counted, matching the empty layer iterators.
	return 0;
    }

    @Override
    public boolean isModified()
    {
	return true;
    }

    @Override
    public boolean acceptsScale(final double scale)
    {
	return true;
    }

    @Override
    public IAngle getRotation()
    {
	// The rotation is fixed at zero because the description keeps no rotation state.
	return Angles.zero();
    }

    @Override
    public void refresh()
    {
	throw UncheckedException.ni();
    }

    @Override
    public String toString()
    {
	final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

	builder.append("mapServiceConfig", this.mapServiceConfig);
	builder.append("spatialReferenceRaw", this.spatialReferenceRaw);
	builder.append("spatialReference", this.spatialReference);
	builder.append("initialExtent", this.initialExtent);
	builder.append("visibility", this.visibility);
	builder.append("timeout", this.timeout);
	builder.append("isInvalidated", this.isInvalidated);

	return builder.toString();
    }

    @Override
    public boolean supportsDataTypes(final List<? extends CenteredPolygon> shapes)
    {
	return true;
    }

    @Override
    public IObjectCopy copy()
    {
	// Copies go through duplicate, so they keep the service binding, deep-copy the visibility and
	// get a recomputed dpi value.
	return duplicate();
    }
}
