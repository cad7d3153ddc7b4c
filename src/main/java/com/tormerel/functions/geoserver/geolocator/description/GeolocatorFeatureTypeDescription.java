/*
 * Holds the feature descriptions of one geolocator's results, together with the selection
 * symbology used to draw them. addFeature wraps a name, a point and a geometry mode into a
 * GeolocatorFeatureDescription and stores it in a FeatureDescriptionCache. If no symbology is set
 * yet, it first looks up the matching GEOLOCATOR_Config in the current group project and builds a
 * point selection symbology from it. getSymbologyFor ignores the subtype and always creates a
 * point selection symbol. The constructor is package-private, and GeolocatorDescriptionCache is
 * the class in this package that builds instances.
 */
package com.tormerel.functions.geoserver.geolocator.description;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.POINTSYMBOL_SELECTION_Config;
import com.tormerel.core.config.project.SELECTION_SYMBOLOGY_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureDescriptionCache;
import com.tormerel.functions.geoserver.SymbologyLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.geolocator2.Geolocator;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@CachedObject(name = "Geolocator feature type descriptions", scope = CachedObject.CacheScope.APPLI_SHORT, maxSize = 20)
public class GeolocatorFeatureTypeDescription implements SymbologyLayer
{
	private Geolocator featureType;
	private SELECTION_SYMBOLOGY_Config symbology;
	private FeatureDescriptionCache descriptions;

	GeolocatorFeatureTypeDescription(Geolocator featureType)
	{
		this.featureType = featureType;
		// Each instance gets its own description cache, so feature descriptions are not shared
		// between geolocators.
		descriptions = new FeatureDescriptionCache("Geolocator feature descriptions");
	}

	public GeolocatorFeatureTypeDescription copy()
	{
		try
		{
			// A successful clone is a field-by-field copy, so the copy shares the geolocator, the
			// symbology and the description cache. Any failure is wrapped with this object's
			// toString in the message.
			return (GeolocatorFeatureTypeDescription) super.clone();
		}
		catch (Throwable t)
		{
			throw ThrowableUtil.wrap("Failed to clone the layer description " + toString(), t);
		}
	}

	@Override
	public void setSelectionSymbology(SELECTION_SYMBOLOGY_Config selectionSymbology)
	{
		this.symbology = selectionSymbology;
	}

	@Override
	public ResolvableSymbol<?, ?> getSymbologyFor(String subtype)
	{
		// The subtype argument plays no part. The symbology may still be null if it was never set
		// and no config matched.
		return ShapeType.POINT.createSelectionSymbol(symbology, RequestContext.getInstance());
	}

	@Override
	public boolean isSelectionVisible()
	{
		return true;
	}

	@Override
	public FeatureDescription putFeatureDescription(FeatureDescription fd)
	{
		return descriptions.putFeatureDescription(fd);
	}

	/**
	 * @param point the point to add
	 */
	public void addFeature(String name, IPointCollSinglepoint point, GeometryMode queryContext)
	{
		// The symbology is built at most once. If no config matches, it stays null and the lookup
		// runs again on every add.
		if (symbology == null)
		{
			findConfig(featureType).ifPresent(config -> {
				POINTSYMBOL_SELECTION_Config selectionSymbology = config.getPOINTSYMBOL_SELECTION();
				// A config without a point selection entry gets a new default
				// POINTSYMBOL_SELECTION_Config.
				if (selectionSymbology == null)
					selectionSymbology = new POINTSYMBOL_SELECTION_Config();
				symbology = new SELECTION_SYMBOLOGY_Config();
				symbology.setPOINTSYMBOL_SELECTION(selectionSymbology);
			});
		}

		putFeatureDescription(new GeolocatorFeatureDescription(featureType, name, point, queryContext));
	}

	private static Optional<GEOLOCATOR_Config> findConfig(Geolocator geolocator)
	{
		// Requires a group project in the session. The first config for which isForConfig is true
		// wins, and later matches are ignored.
		for (GEOLOCATOR_Config config : GroupProjectSession.requireGroupProject().getProjectConfig().getConfigs(GEOLOCATOR_Config.class))
		{
			if (geolocator.isForConfig(config))
				return Optional.of(config);
		}
		return Optional.empty();
	}

	@Override
	public boolean hasFeatureDescription(String featureId)
	{
		return descriptions.hasFeatureDescription(featureId);
	}

	@Override
	public FeatureDescription getFeatureDescription(String featureId)
	{
		return descriptions.getFeatureDescription(featureId);
	}

	@Override
	public void finalize() throws Throwable
	{
		super.finalize();
		// The inherited finalize runs first, then the description cache is finalized.
		descriptions.finalize();
	}

	public String toString()
	{
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		// Only the layer identifier appears in the text, in the multi-line style.
		sb.append("layerId", Identifiers.ofString(featureType.getNewGenIdentifier()));
		return sb.toString();
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Delegating to copy turns clone failures into the unchecked exception thrown by copy,
		// which declares no checked exception.
		return copy();
	}

	/**
	 * Whether the geolocator's results have a geometry, as the geolocator tells.
	 */
	@Override
	public boolean isSpatial()
	{
		return featureType.isSpatialContainer();
	}
}
