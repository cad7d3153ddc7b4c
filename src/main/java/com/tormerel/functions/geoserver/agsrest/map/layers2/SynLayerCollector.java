package com.tormerel.functions.geoserver.agsrest.map.layers2;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.esri.Type_Layer_Source_Data;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.LayerDescriptionFeatureRest;
import com.tormerel.functions.geoserver.QueryableSource;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.map.MapDescription;
import com.tormerel.functions.geoserver.agsrest.map.description.AbstractLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.DatasourceType;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Helper for collecting the {@link Type_Dynamic_Layer_Syn} objects and layer names from the passed
 * {@link MapDescription}.
 */
public class SynLayerCollector extends Holder<MapDescription> implements UserTocServiceLocator {
	/**
	 * Filters added through withFilters accumulate here; repeated calls append, they never
	 * replace.
	 */
	private final List<CenteredPolygon> filters = new ArrayList<CenteredPolygon>();

	private SynLayerCollector(final MapDescription name) {
		super(name);
	}

	public SynLayerCollector withFilters(final List<? extends CenteredPolygon> filters) {
		// The incoming list is copied before adding, so later changes to the caller's list do not
		// change this collector.
		this.filters.addAll(ListCopier.copy(filters));
		return this;
	}

	protected List<CenteredPolygon> getFilters() {
		// Callers get a copy, so they cannot change the stored filters through the returned list.
		return ListCopier.copy(this.filters);
	}

	/**
	 * Creates an instance of  {@link SynLayerCollector}.
	 * @param name the {@link MapDescription}
	 * @return an instance of  {@link SynLayerCollector}
	 */
	public static SynLayerCollector create(final MapDescription name) {
		return new SynLayerCollector(name);
	}

	/**
	 * Shall return all visible layers.
	 * @return the collection of <u>all</u> visible layers matching the filters
	 */
	public List<AbstractLayerDescription<ServiceVariants.FeatureVariant>> getVisibleLayers() {
		List<AbstractLayerDescription<ServiceVariants.FeatureVariant>> l = new ArrayList<AbstractLayerDescription<ServiceVariants.FeatureVariant>>();

		final Iterator<AbstractLayerDescription<ServiceVariants.FeatureVariant>> layerIterator = (Iterator) getTarget().getLayerIterator();
		// If the map itself is not visible, the result is an empty list, whatever the visibility
		// of its layers.
		if (getTarget().getVisibility().isVisible()) {
			while (layerIterator.hasNext()) {
				// Each top-level description may contribute several visible layers, each chosen
				// with the current filters.
				l.addAll(layerIterator.next().getVisibleLayers(this.getFilters()));
			}
		}
		return l;
	}

	/**
	 * Returns one name per visible layer, in visible-layer order; a null layer object becomes the
	 * text "null" through String.valueOf.
	 */
	public List<String> getLayerNames() {
		List<String> list = new ArrayList<String>();
		for (AbstractLayerDescription<?> layer : this.getVisibleLayers()) {
			list.add(String.valueOf(layer.getLayer()));
		}
		return list;
	}

	/**
	 * Shall return the registered SynLayers.
	 * @return all {SynLayers} registered which comply to all visibility issues; cannot be {@code null}
	 */
	public List<Type_Dynamic_Layer_Syn> getSynLayers() {
		List<Type_Dynamic_Layer_Syn> synLayers = new ArrayList<Type_Dynamic_Layer_Syn>();
		for (final AbstractLayerDescription<?> ld : this.getVisibleLayers()) {
			// A null output type selects the layer's existing definition instead of building a new
			// one.
			addSynLayer(synLayers, ld, null);
		}
		return synLayers;
	}

		/**
		 * Shall return the registered SynLayers tailored to the output type of each layer's datasource.
		 * @return the collection of <u>all</u> visible layers tailored to the output type of their datasource
		 */
		public List<Type_Dynamic_Layer_Syn> getSynLayersForOutput() {
			List<Type_Dynamic_Layer_Syn> synLayers = new ArrayList<Type_Dynamic_Layer_Syn>();
			for (final AbstractLayerDescription<?> ld : this.getVisibleLayers()) {
				// Layers that are not SpatialLayer instances keep SYN_OUTPUT_TYPE_1.
				SqlDialect type = SqlDialect.SYN_OUTPUT_TYPE_1;
				final AResourceLayer rl = ld.getResourceLayer();
				if (rl instanceof SpatialLayer) {
					type = toOutputType(((SpatialLayer) rl).getDatasourceType());
				}
				addSynLayer(synLayers, ld, type);
			}
			return synLayers;
		}

		/**
		 * A null datasource type maps to SYN_OUTPUT_TYPE_1, the same as an unknown type.
		 */
		protected static SqlDialect toOutputType(final DatasourceType edst) {
			if (edst == null) {
				return SqlDialect.SYN_OUTPUT_TYPE_1;
			}
			switch (edst) {
				case DATASOURCE_FGDB:
					return SqlDialect.SYN_OUTPUT_TYPE_3;
	
				case DATASOURCE_SDE_ORACLE:
				case DATASOURCE_SDE_SQLSERVER:
				case DATASOURCE_UNKNOWN:
					return SqlDialect.SYN_OUTPUT_TYPE_1;
					
				case DATASOURCE_SDE_POSTGRESQL:
					return SqlDialect.SYN_OUTPUT_TYPE_2;

				// a switch over an enum is not exhaustive for the compiler, so the method needs this default case
				default:
					// Reached only for enum constants not listed above, for example ones added to
					// DatasourceType later.
					throw ThrowableUtil.wrap("invalid EDatasourceType (" + edst + ").", null);
					
			}
		}

		private static void addSynLayer(final List<Type_Dynamic_Layer_Syn> synLayers, final AbstractLayerDescription<?> ld, final SqlDialect outputType) {
			Type_Dynamic_Layer_Syn synLayer = null;
			if(outputType != null) {
				synLayer = ld.createDefinition(outputType);
			} else {
				synLayer = ld.getDefinition();
			}
			// Descriptions that yield no definition are left out, so the result can be shorter
			// than the visible-layer list.
			if (synLayer != null) {
				synLayers.add(synLayer);
			}
		}

		/**
		 * The list of visible drawable layers; if there are no drawable layers, this method will return {@code null}.
		 * @return the list of visible drawable layers
		 */
		public List<Type_Dynamic_Layer_Syn> getDrawableSynLayers() {
			// The full list is returned as soon as a single layer has a data source or drawing
			// info; layers without either are still included.
			boolean resultValid = false;
			List<Type_Dynamic_Layer_Syn> synLayers = this.getSynLayers();

			for (final Type_Dynamic_Layer_Syn s : synLayers) {
				if (s.getSource() instanceof Type_Layer_Source_Data) {
					resultValid = true;
				}
				if (s.getDrawingInfo() != null) {
					resultValid = true;
				}
			}

			// Returns null, not an empty list, when no layer qualifies, including when there are
			// no visible layers.
			return resultValid ? synLayers : null;
		}

		public boolean hasLayers() {
			return CollectionUtils.isNotEmpty(this.getVisibleLayers());
		}

		public List<Type_Kv> getLayerKvs() {
			return this.collectLayerKvs(false);
		}

		/**
		 * Only LayerDescriptionFeatureRest layers contribute; a void name is skipped unless
		 * wantEmptyKVsToo, in which case it is kept with "" as the value.
		 */
		public List<Type_Kv> collectLayerKvs(final boolean wantEmptyKVsToo) {
			var list = new ArrayList<Type_Kv>();
			for (final AbstractLayerDescription<?> alv : this.getVisibleLayers()) {
				if (alv instanceof LayerDescriptionFeatureRest) {
					QueryableSource plainLayerSource = ((LayerDescriptionFeatureRest) alv).getRenderInfo();
					// The assert runs only when assertions are enabled; otherwise a null source
					// fails on the next line.
					assert plainLayerSource != null : "definition expression of a LayerDescriptionFeatureRest expected to be not null";
					
					final String def = plainLayerSource.getName();
					if (!Objects.isVoid(def)) {
						list.add(CommBeansUtil.createTypeKv(alv.getIdentifier(), def));
					} else {
						if (wantEmptyKVsToo) {
							list.add(CommBeansUtil.createTypeKv(alv.getIdentifier(), ""));
						}
					}
				}
			}
			return list;
		}
	}
