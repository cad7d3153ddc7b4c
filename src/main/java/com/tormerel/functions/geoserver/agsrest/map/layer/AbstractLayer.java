package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.unit.ILengthUnit;

import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.BaseDescriptorFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.LayerInfo;
import com.tormerel.functions.geoserver.agsrest.map.MapLayerLegend;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.FeatureLayerType;
import com.tormerel.functions.impl.geodata.LayerPlacement;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;
import com.tormerel.functions.impl.toc.user.UserTocNode;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Base service layer with identity, name, TOC placement and service configuration, all taken from
 * the descriptor at construction.
 */
public abstract class AbstractLayer<T extends ServiceMarker> extends AResourceLayer<T> implements com.tormerel.functions.geoserver.DynamicLayer<T> {

	private final String identifier;
	private final String layerName;
	private final LayerPlacement tocInsertPosition;
	private final Type_Layer_Info_Syn layerInfo;
	private final MapService<T> mapServiceConfig;

	/**
	 * Set through setVisibleInToc and also reported by isQueryable, so both calls read and write
	 * this one flag.
	 */
	private boolean multipleDataUploaded; // if this layer has multiple data sources that a user
	                         // assembled as a complex layer 
	private ThematicStyleGroup<T> thematicConfig;



	protected AbstractLayer(LayerDescriptor<T> layerDescriptor) {
		super(LayerInfo.from(layerDescriptor.getLayerInfo()), new BaseDescriptorFactory());

		this.layerName = layerDescriptor.getName();
		// With no legend renderer set, the layer is placed at the top.
		this.tocInsertPosition = (layerDescriptor.getLegendRenderer() != null) ? layerDescriptor.getLegendRenderer() : LayerPlacement.TOP;
		this.mapServiceConfig = layerDescriptor.getMapserviceConfig();
		this.layerInfo = layerDescriptor.getLayerInfo();
		// The identifier comes from the layer info, so a descriptor without layer info fails here
		// with NullPointerException.
		this.identifier = layerInfo.getId();
	}


	@Override
	public List<AbstractLayer<T>> getChildLayers() {
		return Collections.singletonList(this);
	}


	/**
	 * Whether the layer holds features, as {@link #hasFeatures()}: the upload's answer, the table
	 * of contents and the snapping take only those of an uploaded group.
	 */
	@Override
	public boolean isMinimized() {
		return hasFeatures();
	}


	@Override
	public void refreshLayer() {
		// NOOP
	}


	@Override
	public String getName() {
		// A blank configured name, or one equal to the service name ignoring case, gives the
		// service name.
		if (StringUtils.isBlank(layerName) || layerName.equalsIgnoreCase(super.getName()))
			return super.getName();
		else {
			if (isQueryable())
				// combine the configured name and the layer name
				return String.format("%s_%s", layerName, super.getName());
			else 
				return layerName;
		}
	}


	@Override
	public void setVisibleInToc(boolean b) {
		// Also changes isQueryable and, through it, the result of getName.
		this.multipleDataUploaded = b;

	}


	/**
	 * Marks the layer as a group that the user assembled from several data sources (a complex
	 * layer), as {@link #setVisibleInToc(boolean)} sets that flag.
	 */
	public void setGroup(boolean group) {
		setVisibleInToc(group);
	}
	
	
	@Override
	public LayerPlacement getTocInsertPosition() {
		return tocInsertPosition;
	}

	
	@Override
	public boolean isQueryable() {
		return multipleDataUploaded;
	}
	
	
	@Override
	public Type_Layer_Info_Syn getLayerInfo() {
		return layerInfo;
	}
	
	
	@Override
	public final MapService<T> getMapServiceConfig() {
		return mapServiceConfig;
	}
	
	
	@Override
	public MapLayerLegend<T> getRenderer() {
		return null; // subclasses may override
	}


	public MapServiceRest getServiceHandle() {
		// The cast needs the service configuration to be an AbstractMapService; each call creates
		// a new service handle.
		return DefaultServiceFactory.INSTANCE.createMapServiceFromConfig((AbstractMapService) getMapServiceConfig());
	}

	
	@Override
	public void prepareToAcceptQueries() {
		// nothing to do by default
	}

	@Override
	public void prepareToQueryDistinctValues() {
		// nothing to do by default
	}


	@Override
	public String getIdentifier() {
		return identifier;
	}

	
	@Override
	public UserTocNode<?> getTocNode() {
		// Looks the node up by identifier on every call; the result can differ after the TOC
		// changes.
		return getUserTocService().getToc().getNodeById(getIdentifier());
	}


	@Override
	public String getVerboseLayerName() {
		return "'" + getName() + "'";
	}

	
	@Override
	public String getVerboseLayerAndServiceName() {
		// Fails with NullPointerException when the layer has no service configuration.
		return getName() + " on Service " + getMapServiceConfig().getServiceName();
	}


	public ThematicStyleGroup<T> getThematicConfig() {
		return thematicConfig;
	}


	@Override
	public void setThematicRenderer(ThematicStyleGroup<T> thematicConfig) {
		this.thematicConfig = thematicConfig;		
	}


	/**
	 * The thematic style group of the layer, as {@link #getThematicConfig()}.
	 */
	public ThematicStyleGroup<T> getStyleGroup() {
		return getThematicConfig();
	}

	/**
	 * Sets the thematic style group of the layer, as {@link #setThematicRenderer(ThematicStyleGroup)}.
	 */
	public void addLayer(ThematicStyleGroup<T> thematicGroup) {
		setThematicRenderer(thematicGroup);
	}


	@Override
	public String toString() {
		ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		b.append("id", identifier);
		b.append("layerName", layerName);
		b.append("tocInsertPosition", tocInsertPosition);
		b.append("multipleDataUploaded", multipleDataUploaded);
		return b.toString();
	}


	@Override
	public AgsRestDataStore getQueryableService() {
		return getServiceHandle();
	}

	/**
	 * The length unit of the map service the layer belongs to.
	 */
	@Override
	public ILengthUnit getLengthUnit() {
		return getServiceHandle().getLengthUnit();
	}


	/**
	 * Whether the layer holds features; a plain layer holds none. Feature layers and groups
	 * override this.
	 */
	public boolean hasFeatures() {
		return false;
	}


	/**
	 * Drops sublayers without features; a single layer has no sublayers, so nothing changes.
	 * Groups override this.
	 */
	public void removeEmptyLayers() {
		// a single layer has no sublayers to remove
	}

	/**
	 * The kind of the layer (feature, raster, group, ...).
	 */
	public abstract FeatureLayerType getLayerType();


	/**
	 * The kind of the layer, as {@link #getLayerType()}.
	 */
	public FeatureLayerType getFeatureLayerType() {
		return getLayerType();
	}


	/**
	 * The kind of the layer, as {@link #getLayerType()}.
	 */
	@Override
	public FeatureLayerType getStyle() {
		return getLayerType();
	}


	/**
	 * Where the layer is placed in the table of contents, as {@link #getTocInsertPosition()}.
	 */
	@Override
	public LayerPlacement getRenderer2() {
		return getTocInsertPosition();
	}
}
