package com.tormerel.functions.impl.querying.user.layer;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.core.config.project.LAYER_CATEGORY_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.data.layer.user.AUserLayer;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayerUtils;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.IAxisAware;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for user layers that answer queries. Identify, select and find are reached through
 * overridable methods during construction, so subclass overrides run before their own fields are
 * set.
 */
public abstract class AbstractQueryLayer<T extends ServiceMarker> extends AUserLayer<T, LAYER_Config, AuthorizableUserLayer> implements AuthorizableUserLayer
{
	private UserQuery userQuery;
	private final boolean dynsegEnabled;
	private ThematicStyleGroup<T> thematicRequest;

	/**
	 * The prepare calls and the dynseg flag are computed once here; later changes to the config or
	 * the capabilities are not picked up.
	 */
	AbstractQueryLayer (LAYER_Config layerConfig, MapService<T> source, MapLayer<T> serviceLayer, TocNodeSource<REPMODEL_Config> root)
	{
		super (layerConfig, source, serviceLayer, root);

		/*
		 * prepare the service layer up front for the queries this layer may issue
		 */
		if (this.canIdentify() || this.canSelect() || this.canFind())
		{
			serviceLayer.prepareToAcceptQueries ();
		}

		if (this.isQueryable())
		{
			serviceLayer.prepareToQueryDistinctValues();
		}

		// This is assigned last because computeDynsegEnabled reads getResource(), which the super
		// constructor sets up.
		this.dynsegEnabled = computeDynsegEnabled (layerConfig);
	}

	/**
	 * utility methods to determine runtime applicability of dynamic segmentation
	 * based on layer properties and user configuration
	 * @param layerConfig the layer configuration whether dynamic segmentation has been explicitly enabled
	 * @return true, if dynamic segmentation can be applied on the underlying layer (due to layer fulfillment of dynsegmentation assertions, aka. true polyline and complete m-axis status)
	 */
	private boolean computeDynsegEnabled (final LAYER_Config layerConfig)
	{
		// A stub layer passes null here, so dynamic segmentation is always off for it.
		if (layerConfig == null)
			return false;

		/* can not use dyn-seg if not at least a polyline */
		if (this.getResource() == null || this.getResource().getSpatialLayer().getGeometryType() != ShapeType.POLYLINE)
			return false;

		/* can only use dyn-seg when all m-values are set */
		if (this.getResource().getSpatialLayer().getMStatus() != IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES)
			return false;

		/*
		 * depends on the user configuration of the layer
		 */
		return layerConfig.isUse_Dynseg() || UserLayerUtils.isQueryableLayer (layerConfig);
	}

	/**
	 * Editability follows only the dynamic segmentation flag, so a layer counts as editable only
	 * when it is a polyline with complete m-values.
	 */
	@Override
	public boolean isEditable ()
	{
		return this.dynsegEnabled;
	}

	@Override
	public final UserQuery getUserQuery ()
	{
		return this.userQuery;
	}

	@Override
	public RESOURCE_BUNDLE getBundle ()
	{
		// No bundle by default; subclasses with a layer config override this.
		return null;
	}

	/*
	 * the group belonging identifier - null if none available
	 */
	@Override
	final public String getGroupKey ()
	{
		LAYER_CATEGORY_Config cat = this.getCategoryConfig ();
		if (cat == null)
		{
			return null;
		}
		return cat.getIdentifier ();
	}

	@Override
	final public String getGroupName ()
	{
		LAYER_CATEGORY_Config cat = this.getCategoryConfig ();
		if (cat == null)
		{
			return null;
		}
		return ResourceLookup.getDefaultValue (cat.getLayer_Category_Alias ());
	}

	@Override
	public void applyQuery (UserQuery userQuery)
	{
		this.userQuery= userQuery;
	}

	@Override
	public QUERYRESULT_Config getQueryResult (String id)
	{

		// A null query config or a null result list both mean that no result is found.
		if (this.getQueryConfig() != null && this.getQueryConfig().getQUERYRESULTS()!= null)
		{
		    for (QUERYRESULT_Config ref : this.getQueryConfig().getQUERYRESULTS().getQUERYRESULTS()) 
		    {
                // If a configured result id is null, this throws a NullPointerException; id itself
                // may be null.
                if(ref.getId_Queryresult().equals(id))
                {
                    return ref;                        
                }
            }
		}
		
		return null;
	}

	@Override
	public boolean canPerform (UserToc2 toc, Double effectiveAxisScale, EAuthorizableAction requiredInteractionType)
	{
		// The order of the boolean steps matters. A config or a child layer must also be a feature
		// edit layer, while native capabilities pass regardless. For example, with a config, not
		// an edit layer and native capabilities, the result is (true & false) | true = true.
		boolean retValue = false;

		/*
		 * configured layers and child layers have to be feature edit layers,
		 * layers of a service with native capabilities always pass
		 */
		retValue = this.getConfig2() != null;
		retValue |= this.getServiceLayer () instanceof ChildLayer;
		retValue &= this.getServiceLayer().isFeatureEditLayer();
		retValue |= this.getDataSource2().hasNativeCapabilities ();

		/*
		 * check supported interactions - in case the layer does not natively
		 * support selectability or identifyability, deny access.
		 */
		if (requiredInteractionType == EAuthorizableAction.SELECT_SPATIAL)
		{
			// Every other action type skips the per-action check.
			retValue &= this.getServiceLayer ().isEnabledFor (MapLayer.QueryAction.SELECT);
		}
		else if (requiredInteractionType == EAuthorizableAction.IDENTIFY)
		{
			retValue &= this.getServiceLayer ().isEnabledFor (MapLayer.QueryAction.IDENTIFY);
		}

		/*
		 * respect the scale limitation of the toc entry, falling back to its parent
		 */
		if (effectiveAxisScale != null && toc != null)
		{
			boolean group = toc.isVisibleAtScale (this.getDataSource2 (), this.getServiceLayer(), effectiveAxisScale.doubleValue ());

			// The parent toc is asked only when the entry itself is not visible; there is only one
			// level of fallback.
			if (!group)
			{
				if (toc.getParentToc () != null)
					group = toc.getParentToc ().isVisibleAtScale (this.getDataSource2 (), this.getServiceLayer (), effectiveAxisScale.doubleValue ());
			}

			retValue &= group;
		}

		return retValue;
	}

	private LAYER_CATEGORY_Config getCategoryConfig ()
	{
		if (this.getConfig2() == null)
			return null;

		// Both casts assume a non-null config holds a LAYER_Config and a LAYER_CATEGORY_Config
		// reference.
		return (LAYER_CATEGORY_Config) this.getConfig2().getRef_Layer_Category();
	}
	
	/**
	 * @return the Thematic of Layer 
	 */
	@Override
	public ThematicStyleGroup<T> getThematicResult() 
	{
	    // Built lazily and cached; after the first call the result never changes, even when it
	    // fell back to the default.
	    if(this.thematicRequest == null)
	    {
	        this.initThematicRequest();
	    }

	    
		return this.thematicRequest;
	}
	
	/**
	 * build Params For Thematic Mapping and init Thematic Request
	 */
	private void initThematicRequest()
	{
	    // Every path below sets thematicRequest, either from the configured styles or from the
	    // renderer default.
	    MapLayer<T> mapServiceLayer = this.getServiceLayer();
	    MapService<T> mapService = this.getDataSource2();
	    
	    // if Config is Empty, use Default  
	    if(this.getConfig2() == null || this.getConfig2().getSTATIC_THEMATIC_MAPPING() == null)
	    {
	        useDefaultRequest(mapService, mapServiceLayer);
	    }
	    else
	    {
    	    // if is wrong layer type thematic is not posible
    	    if(mapServiceLayer.getType() != Layer_Type_List.FEATURE)
    	    {
    	        // Only feature layers can carry a static thematic mapping.
    	        ThrowableUtil.logWarn(Logs.CONFIG, "invalid type (" + mapServiceLayer.getType() + ") of layer (" + mapServiceLayer.getName() + ") for building a static thematic mapping request ", null);
                useDefaultRequest(mapService, mapServiceLayer);
                return;
    	    }
    	    
    	    // if is no Feature Service can't use thematic
            MapServiceLayer fullService = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw ((ServiceDescriptor) mapService);
            
            // Check Tiled Service
            if (fullService instanceof SpatialService && ((SpatialService)fullService).hasTileCache() )
            {
                ThrowableUtil.logWarn(Logs.CONFIG, "can not use a tiled map service for static thematic mapping requests (" + this.getDataSource2().toString() + "), ignoring static-thematic-mapping on layer (" + mapServiceLayer.getName()+ ")", null);
                useDefaultRequest(mapService, mapServiceLayer);
                return;
            }
    	    
    	    if (!(fullService instanceof SpatialQueryService))
    	    {
    	        ThrowableUtil.logWarn(Logs.CONFIG, "can not use a non feature service for static thematic mapping requests (" + this.getDataSource2().toString() + "), ignoring static-thematic-mapping on layer (" + mapServiceLayer.getName()+ ")", null);
                useDefaultRequest(mapService, mapServiceLayer);
                return;
    	    }
    	    
    	    
    	    SpatialQueryService svc = (SpatialQueryService) fullService;

            // Thematic rendering needs a dynamic, editable service; without one the request falls
            // back to the default.
            if (!svc.isEditable())
            {
                ThrowableUtil.logWarn(Logs.CONFIG, "service is not capabable of dynamic re-rendering content (" + this.getDataSource2().toString() + "), ignoring static-thematic-mapping on layer (" + mapServiceLayer.getName()
                                + "), please ensure that you activate the dynamic layer checkbox on the respective mapservice", null);
                useDefaultRequest(mapService, mapServiceLayer);
                return;
            }
    	    
    	    // build Analysis Style Entry
    	    List<ANALYSIS_STYLE_Config> analysisStyleConfig = this.getConfig2().getSTATIC_THEMATIC_MAPPING().getANALYSIS_STYLES();
    	    
    	    List<ThematicStyleEntry<T>> styles = new ArrayList<>();
    	    
    	    for (ANALYSIS_STYLE_Config entry : analysisStyleConfig)
            {
    	        /*
                 * no renderer is passed to the style entry
                 */
    	        styles.add(new ThematicStyleEntry(entry, null));
            }
    	    
    	    /*
             * keep only the styles the service accepts for this layer
             */
    	    styles = svc.filterThemes(mapServiceLayer, styles);
    	    
    	    // if all Themes are deleted, nothing is valid anymore and we have to use default
    	    if(styles.isEmpty())
    	    {
                useDefaultRequest(mapService, mapServiceLayer);
            }
    	    else {
                this.thematicRequest = ThematicStyleGroup.fromRendererAndStyles(mapService, mapServiceLayer, styles);
            }
	    }
	}
	
	/**
	 * fall back to a thematic request built from the service layer's renderer
	 */
	private void useDefaultRequest(MapService<T> source, MapLayer<T> serviceLayer)
	{
	    this.thematicRequest = ThematicStyleGroup.fromRenderer(source, serviceLayer);
	}

	/**
	 * A query layer takes part in queries while it is enabled.
	 */
	@Override
	public boolean isActive ()
	{
		return isEnabled ();
	}

	/**
	 * True if the other layer is this layer (the same identifier).
	 */
	@Override
	public boolean sameLayer (AuthorizableUserLayer other)
	{
		return other == this || (other != null && getIdentifier ().equals (other.getIdentifier ()));
	}
}
