/*
 * A query-capable feature layer: the constructor validates the maptip and clustering scale
 * settings, discarding either when its max scale is not below its scale limit, and wires the
 * raster catalog or raster polyfc filtering. A new query enters through applyQuery, which ignores
 * a query equal to the stored one and otherwise stores it and rebuilds the layer filters through
 * LayerFilterFactory. The raster polyfc filter builder is not attached in the constructor but on
 * the first getFilters call, guarded by the rasterPolyfc flag. Select, identify and find
 * additionally require the matching configuration flags.
 */
package com.tormerel.functions.impl.querying.user.layer;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.CLUSTERING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.Queryresult_Restriction_Type_List;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserServiceLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.agsrest.FeatureService;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRestSupportDistinctValues;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.ScaleLimits;
import com.tormerel.functions.impl.filtering.user.filter.LayerFilterFactory;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;
import com.tormerel.functions.impl.filtering.user.userfilter.FilterHolder;
import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.functions.impl.querying.user.QueryContainer;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.concurrent.ConcurrentException;

public class FeatureQueryLayer<T extends ServiceMarker> extends AbstractQueryLayer<T> implements QueryContainer, UserServiceLayer<LAYER_Config, AuthorizableUserLayer>
{
	private final MAPTIP_Config maptip;

	private ImageResource renderer;

	private CLUSTERING_Config clustering;

	/**
	 * Supplies the centroid projection selection returned by getFilterInfo; built from the query
	 * configuration at the end of the constructor.
	 */
	private final CentroidProjectionInitializer centroidLoader;

	/**
	 * Set only when the configuration has a raster polyfc choice and the raster catalog branch was
	 * not taken; cleared once getFilters has attached the builder.
	 */
	private boolean rasterPolyfc;

	public FeatureQueryLayer (LAYER_Config layerConfig, MapService<T> source, MapLayer<T>serviceLayer, TocNodeSource<REPMODEL_Config> root) {
		super (layerConfig, source, serviceLayer, root);

		if (layerConfig.getMAPTIP() != null)
		{
			/*
			 * ensure that the scale limit has proper values, and is reasonable
			 * in respect to the scale of the maptip. if both are set, maxscale
			 * has to have a smaller value than scale_limit  
			 */
			int sl = ScaleLimits.computeMinScale (serviceLayer, Optional.of (layerConfig.getMAPTIP ()), Optional.empty ());
			int ms = ScaleLimits.computeMaxScale (serviceLayer, Optional.of (layerConfig.getMAPTIP ()), Optional.empty ());
			
			// A zero or negative value on either side skips the check; for example ms 5000 and sl
			// 2000 gives ms >= sl, so the maptip is dropped, while ms 1000 and sl 2000 keeps it.
			if (ms > 0 && sl > 0 && ms >= sl)
			{
				ThrowableUtil.logWarn (Logs.CONFIG, "invalidating a maptip configuration because of an invalid scale configuration on maptip (layer: " + serviceLayer.getName() + ", scale_limit: " + sl
								+ ", maxScale: " + ms + "), maxScale is expected to always have a smaller value than scale_limit.", null);
				this.maptip = null;
			}
			else
			{
				this.maptip = layerConfig.getMAPTIP ();
			}
		}
		else
		{
			this.maptip = null;
		}

		// Stays null unless a used clustering configuration passes the same scale check as the
		// maptip, so getClustering then reports it as absent.
		this.clustering = null;
		if (layerConfig.getCLUSTERING () != null && layerConfig.getCLUSTERING ().isUse ())
		{
			/*
			 * ensure that the scale limit has proper values, and is reasonable
			 * in respect to the scale of the clustering settings. if both are
			 * set, maxscale has to have a smaller value than scale_limit  
			 */
			int sl= layerConfig.getCLUSTERING().getScale_Limit ().intValue ();
			int ms= layerConfig.getCLUSTERING().getMaxscale ().intValue ();

			if (ms > 0 && sl > 0 && ms >= sl)
			{
				ThrowableUtil.logWarn (Logs.CONFIG, "invalidating a clustering configuration because of an invalid scale configuration on clustering (layer: " + serviceLayer.getName() + ", scale_limit: " + sl
								+ ", maxScale: " + ms + "), maxScale is expected to always have a smaller value than scale_limit.", null);
			}
			else
			{
				this.clustering = layerConfig.getCLUSTERING ();
			}
		}

		this.rasterPolyfc = false;
		// Because of the else-if, a raster catalog layer that has a raster choice never sets
		// rasterPolyfc, even if a polyfc choice is also configured.
		if (serviceLayer.getType() == Layer_Type_List.RASTER___CATALOG && layerConfig.getRASTERCHOICE () != null)
		{
			/*
			 * rasterchoice is not applied on layers that are contained in a
			 * cached service
			 */
			MapServiceLayer msl = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) source);

			// The tile cache check is only made when acquireToken returns false; with a token the
			// filter is attached even for a cached service.
			if (!source.acquireToken() && msl instanceof SpatialService && ((SpatialService) msl).hasTileCache ())
			{
				ThrowableUtil.logWarn (Logs.CONFIG, "ignoring raster catalog configuration of layer (" + this.getLayerIdentifier () + ") because the layer is contained in a cached service", null);
			}
			else
			{
				String idcall= layerConfig.getQUERY() != null ? layerConfig.getQUERY().getExtcallid () : null;
				// Goes straight to the parent filter holder; rasterPolyfc is still false here, so
				// no lazy work is triggered.
				super.getFilters ().setExtFilter (new QueryFilter (this, this.getPrimaryColumn(), idcall));
			}
		}
		else if (layerConfig.getRASTERCHOICE_POLYFC() != null) 
		{
			this.rasterPolyfc= true;
		}

		this.centroidLoader = new CentroidProjectionInitializer (this.getQueryConfig ());
	}

	@Override final public boolean isEnabled () 
	{
		// The enabled state comes from the configuration's Show_Null_Values flag, and the
		// inherited isActive returns exactly this value.
		return this.getConfig2().isShow_Null_Values();
	}

	/**
	 * @return the maptip
	 */
	@Override
	public Optional<MAPTIP_Config> getMaptip ()
	{
		return Optional.ofNullable (maptip);
	}

	public ImageResource getRenderer() {
		return this.renderer;
	}

	public void setRenderer (final ImageResource aRenderer) {
		this.renderer= aRenderer;
	}

	@Override
	public List<QUERYRESULT_Config> getQueryResults (Queryresult_Restriction_Type_List type)
	{
		List<QUERYRESULT_Config> r= new ArrayList<QUERYRESULT_Config>();
		QUERY_Config cfg = this.getQueryConfig();

		if (cfg != null && cfg.getQUERYRESULTS() != null)
		{
			for (QUERYRESULT_Config ref : cfg.getQUERYRESULTS().getQUERYRESULTS())
			{
				// Compared by identity; passing null selects only entries whose restriction is
				// also null.
				if (ref.getRestricted_For() == type)
				{
					r.add (ref);
				}
			}
		}

		return r;
	}

	@Override
	public Optional<CLUSTERING_Config> getClustering ()
	{
		// Has a side effect: when selection is disabled the clustering is cleared through reset,
		// so the warning is logged on the first such call only and every later call returns empty.
		if (this.clustering != null && this.canSelect () == false)
		{
			this.reset ();

			ThrowableUtil.logWarn (Logs.CONFIG, "invalidating a clustering configuration because spatial selection is not enabled for that layer (layer: " + this.getServiceLayer().getName() + ")", null);
		}

		return Optional.ofNullable (this.clustering);
	}

	@Override
	public void reset ()
	{
		this.clustering= null;
	}


	@Override
	public boolean withAuthorization (AuthorizableUserLayer parent)
	{
		return false;
	}


	/**
	 * The feature type query found for the layer is its query, see {@link #applyQuery(UserQuery)}.
	 */
	@Override
	public void setFeatureType (UserQuery featureType)
	{
		applyQuery(featureType);
	}

	@Override
	public void applyQuery (UserQuery userQuery)
	{
		// An equal query leaves the stored query and filters untouched; a null query replaces a
		// stored non-null one and rebuilds the filters.
		if (isSameQuery(userQuery))
			return;

		super.applyQuery(userQuery);
		applyQueryFilters(userQuery);
	}

	private boolean isSameQuery(final UserQuery q1)
	{
		return super.getUserQuery() != null && super.getUserQuery().equals(q1);
	}

	private void applyQueryFilters(final UserQuery q1)
	{
		LayerFilterFactory lff = new LayerFilterFactory(this);
		// Each filter is only replaced when the factory resolves one, so an absent result keeps
		// the previous filter in the holder.
		lff.resolveFilter(q1).ifPresent(q -> this.getFilters().setFilter(q));
		lff.externalFilter().ifPresent(q -> this.getFilters().setExtFilter(q));
	}

	/*
	 * the raster polyfc filter is attached on first access
	 */
	@Override
	public FilterHolder getFilters()
	{
		if (this.rasterPolyfc) 
		{
			// addRasterPolyfcFilter uses super.getFilters, which avoids re-entering this override;
			// clearing the flag afterwards makes the builder attach only once.
			addRasterPolyfcFilter();
			this.rasterPolyfc= false;
		}

		return super.getFilters ();
	}

	private void addRasterPolyfcFilter() {
		// Only stores the builder; the filter itself comes from RasterPolyfcFilterBuilder.build,
		// which yields empty when the target layer or columns cannot be resolved.
		super.getFilters().setFilterBuilder(new RasterPolyfcFilterBuilder()
											.withLayer(this));
	}

	@Override
	public boolean canSelect ()
	{
		// Called by the parent constructor before this class's fields are assigned, so it may rely
		// only on the configuration and inherited state; the same holds for canIdentify, canFind
		// and isQueryable.
		return this.getConfig2().isCan_Select() && super.canSelect();
	}

	@Override public boolean canIdentify ()
	{
		// For this service variant, identify does not need the Can_Select flag and follows the
		// parent's decision alone.
		if (this.getDataSource2 ().getVariantType() == ServiceVariants.ServiceVariantBase.BaseVariantB.class)
		{
			return super.canIdentify ();
		}

		// Otherwise identify is gated by the same Can_Select flag as spatial selection.
		return this.getConfig2().isCan_Select() && super.canIdentify();
	}

	@Override
	public boolean canFind ()
	{
		return this.getConfig2().isCan_Query() && super.canFind ();
	}

	@Override
	public ProjectionSelection getFilterInfo ()
	{
		try
		{
			return this.centroidLoader.get();
		}
		catch (ConcurrentException e1)
		{
			// A failed initialization is logged and null is returned, so callers have to handle a
			// null projection selection.
			ThrowableUtil.logWarn(Logs.CONFIG, "centroid projections not succesfully initialized", e1);
		}

		return null;
	}

	public FeatureService getFeatureService() {
		if (this.getLayerSource() instanceof FeatureService)
		{
			return (FeatureService)this.getLayerSource();
		}
		else
		{
			// Null whenever the layer source is not a FeatureService.
			return null;
		}
	}
	
	@Override
    public boolean isQueryable()
    {
        // Decides in the parent constructor whether the service layer is prepared for distinct
        // value queries.
        return FeatureLayerRestSupportDistinctValues.requiresDistinctValues (getQueryConfig());
    }

	@Override
	public QUERY_Config getQueryConfig ()
	{
		return this.getConfig2().getQUERY();
	}

	@Override
	public RESOURCE_BUNDLE getBundle ()
	{
		return this.getConfig2().getLayeralias();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}

		// Two layers are equal when they are of the same class and their configurations are equal,
		// regardless of the service layer or the applied query.
		return this.getConfig2().equals(((FeatureQueryLayer<?>)obj).getConfig2());
	}

	@Override
	public String getQuotedName() {
		return this.getServiceLayer ().getVerboseLayerName ();
	}

    @Override
    public String toString()
    {
        ToStringBuilder sb = new ToStringBuilder (this, ToStringStyle.SHORT_PREFIX_STYLE);
        // The summary shows only the service layer's own string form, under this class's short
        // name.
        sb.append (this.getServiceLayer().toString());
        return sb.toString();
    }

	/**
	 * The name of the layer as shown to the user (see {@link AuthorizableUserLayer#getLayerName()}).
	 */
	@Override
	public String getLayerName ()
	{
		// The displayed name is the layer's text, not the service layer's name used by
		// getQuotedName.
		return getText ();
	}

	/**
	 * The configuration of the layer as a plain configuration parameter; same as {@link #getConfig2()}.
	 */
	@Override
	public ConfigParameter getConfigParameter ()
	{
		return getConfig2 ();
	}
}
