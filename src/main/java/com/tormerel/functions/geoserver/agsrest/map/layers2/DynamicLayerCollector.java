package com.tormerel.functions.geoserver.agsrest.map.layers2;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.esri.Type_Layer_Source_Data;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.query.output.SynOutputType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.LayerDescriptionFeatureRest;
import com.tormerel.functions.geoserver.agsrest.map.description.AbstractLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.DatasourceType;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.QueryableSource;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * A collector instance that retrieves layer data from a given {@link RestFeatureDescription}.
 * <p>
 * The visible {@link AbstractLayerDescription layer descriptions} are filtered by the filters of this instance; from them the layer IDs, the
 * {@link Type_Dynamic_Layer_Syn dynamic layers} and the layer definitions are derived.
 */
public class DynamicLayerCollector extends Holder<RestFeatureDescription>
{

	/**
	 * Filters only grow; addFilters appends and nothing removes them, so repeated calls add up.
	 */
	private final List<CenteredPolygon> filters = new ArrayList<>();

	/*
	 * Constructors
	 */

	private DynamicLayerCollector(final RestFeatureDescription layerDesc)
	{
		super(layerDesc);
	}

	/*
	 * Public API
	 */

	public DynamicLayerCollector addFilters(final List<? extends CenteredPolygon> newFilters)
	{
		// A null newFilters list throws NullPointerException.
		this.filters.addAll(newFilters);
		return this;
	}

	protected List<CenteredPolygon> getFilters()
	{
		return this.filters;
	}

	public static DynamicLayerCollector create(final RestFeatureDescription layerDesc)
	{
		return new DynamicLayerCollector(layerDesc);
	}

	/**
	 * Collects <b>all</b> visible {@link AbstractLayerDescription abstract layer descriptions} of the layer description, filtered by the filters of this
	 * instance. Nothing is collected if the layer description itself is not visible.
	 *
	 * @see AbstractLayerDescription#getVisibleLayers(List)
	 */
	public List<AbstractLayerDescription<ServiceVariantF>> collectLayers()
	{
		final List<AbstractLayerDescription<ServiceVariantF>> ret = new ArrayList<>();

		final Iterator<AbstractLayerDescription<ServiceVariantF>> iter = this.getTarget().getLayerIterator();
		// An invisible description yields nothing, whatever the visibility of its child layers.
		if (this.getTarget().getVisibility().isVisible())
		{
			while (iter.hasNext())
			{
				final AbstractLayerDescription<ServiceVariantF> desc = iter.next();
				ret.addAll(desc.getVisibleLayers(this.getFilters()));
			}
		}
		return ret;
	}

	/**
	 * Collects all visible {@link AbstractLayerDescription#getLayer() layer's IDs} from the given {@link RestFeatureDescription description},
	 * filtered by the filters of this instance.
	 *
	 * @see AbstractLayerDescription#getVisibleLayers(List)
	 */
	public List<String> collectLayerIds()
	{
		final List<String> ret = new ArrayList<>();
		for (final AbstractLayerDescription<ServiceVariantF> desc : this.collectLayers())
		{
			ret.add(String.valueOf(desc.getLayer()));
		}
		return ret;
	}

	/**
	 * Collects the current definitions of the {@link Type_Dynamic_Layer_Syn dynamic layers} that are <b>visible</b> in the defined filters.
	 *
	 * @return Not null.
	 *
	 * @see AbstractLayerDescription#getVisibleLayers(List)
	 */
	public List<Type_Dynamic_Layer_Syn> collectDynamicLayers()
	{
		final ArrayList<Type_Dynamic_Layer_Syn> ret = new ArrayList<>();

		for (final AbstractLayerDescription<ServiceVariantF> desc : this.collectLayers())
		{
			// A null type means the current definition is used, not a new one built for a data
			// source type.
			addSynLayer(ret, desc, null);
		}
		return ret;
	}

	/**
	 * Collects the {@link Type_Dynamic_Layer_Syn dynamic layers} of the visible layers, created for the data source type of each layer.
	 *
	 * @return Not null.
	 */
	public List<Type_Dynamic_Layer_Syn> collectDynamicLayersByType()
	{
		final ArrayList<Type_Dynamic_Layer_Syn> ret = new ArrayList<>();

		for (final AbstractLayerDescription<ServiceVariantF> desc : this.collectLayers())
		{
			//by data source type:
			SynOutputType type = SynOutputType.SYN_OUTPUT_TYPE_1;
			final AResourceLayer l = desc.getResourceLayer();
			if (l instanceof SpatialLayer)
			{
				type = DynamicLayerCollector.mapDatasourceType(((SpatialLayer) l).getDatasourceType());
			}
			DynamicLayerCollector.addSynLayer(ret, desc, type);
		}
		return ret;
	}

	protected static SynOutputType mapDatasourceType(final DatasourceType datasourceType)
	{
		final SynOutputType type;
		if (datasourceType == null)
		{
			//no data source type:
			type = SynOutputType.SYN_OUTPUT_TYPE_1;
		}
		else
		{
			switch (datasourceType)
			{
				case DATASOURCE_FGDB:
					type = SynOutputType.SYN_OUTPUT_TYPE_3;
					break;
				case DATASOURCE_SDE_POSTGRESQL:
					type = SynOutputType.SYN_OUTPUT_TYPE_2;
					break;
				case DATASOURCE_SDE_SQLSERVER:
				case DATASOURCE_SDE_ORACLE:
				case DATASOURCE_UNKNOWN:
					type = SynOutputType.SYN_OUTPUT_TYPE_1;
					break;
				// Any data source value not listed above fails rather than falling back, so new
				// values must be added to this switch.
				default:
					throw ThrowableUtil.wrap(
						"invalid EDatasourceType (" + datasourceType + ").",
						null);
			}
		}
		return type;
	}

	private static void addSynLayer(final List<Type_Dynamic_Layer_Syn> l, final AbstractLayerDescription<ServiceVariantF> desc,
			final SynOutputType type)
	{
		final Type_Dynamic_Layer_Syn syn;
		if (type != null)
		{
			syn = desc.createDefinition(type);
		}
		else
		{
			syn = desc.getDefinition();
		}
		// Layers without a definition are left out, so the result can be shorter than the visible
		// layer list.
		if (syn != null)
		{
			l.add(syn);
		}
	}

	/**
	 * Returns null, not an empty list, when no layer has a data source or drawing info, including
	 * when there are no visible layers.
	 */
	public List<Type_Dynamic_Layer_Syn> collectNonEmptyLayers()
	{
		//Prepare the layers and check if any layer has values in the source or the drawing info:
		final List<Type_Dynamic_Layer_Syn> dynLayers = this.collectDynamicLayers();
		boolean hasValue = false;
		for (final Type_Dynamic_Layer_Syn dynLayer : dynLayers)
		{
			// The Object cast lets the instanceof check compile whatever static type getSource
			// declares.
			if ((Object) dynLayer.getSource() instanceof Type_Layer_Source_Data)
			{
				hasValue = true;
			}
			if (dynLayer.getDrawingInfo() != null)
			{
				hasValue = true;
			}
		}
		return hasValue ? dynLayers : null;
	}

	/**
	 * Evaluates if the given {@link RestFeatureDescription} has any visible {@link AbstractLayerDescription layer descriptions}.
	 *
	 * @see #collectLayers()
	 */
	public boolean hasLayers()
	{
		return CollectionUtils.isNotEmpty(this.collectLayers());
	}

	public List<Type_Kv> collectLayerDefinitions()
	{
		final List<Type_Kv> out = new ArrayList<>();
		for (final AbstractLayerDescription<ServiceVariantF> desc : this.collectLayers())
		{
			if (desc instanceof LayerDescriptionFeatureRest)
			{
				final QueryableSource qSource = ((LayerDescriptionFeatureRest) desc).getRenderInfo();
				assert qSource != null : "definition expression of a LayerDescriptionFeatureRest expected to be not null";
				final String def = qSource.getName();
				// Layers with an empty definition name are left out of the result.
				if (!Objects.isVoid(def))
				{
					out.add(CommBeansUtil.createTypeKv(desc.getIdentifier(), def));
				}
			}
		}
		return out;
	}
}
