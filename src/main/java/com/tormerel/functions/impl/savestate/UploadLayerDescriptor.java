/*
 * Identifies an uploaded layer by its layer info and its upload type, so layers can be compared
 * and used as hash keys. Three constructors take a live group, feature or raster layer and set the
 * type to FEATURE_GROUP, FEATURE or RASTER. A fourth rebuilds the descriptor from a persisted
 * upload item. Equality and the hash use only the layer info's id and the type, so a feature and a
 * raster layer with the same id are different descriptors.
 */
package com.tormerel.functions.impl.savestate;

import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.comm.beans.woupload_container.Type_Upload_Item;
import com.tormerel.comm.beans.woupload_container.Upload_Layer_Type_List;
import com.tormerel.functions.geoserver.agsrest.map.layer.DynamicFeatureLayer;
import com.tormerel.functions.geoserver.agsrest.map.layer.LayerGroup2;
import com.tormerel.functions.geoserver.agsrest.map.layer.RasterLayer;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class UploadLayerDescriptor {
	/**
	 * Set once by each constructor and never changed, which keeps hashCode stable while the
	 * descriptor sits in a hash collection.
	 */
	private final Upload_Layer_Type_List layerType;
	private final Type_Layer_Info_Syn layerInfo;

	public UploadLayerDescriptor(LayerGroup2 groupLayer) {
		if (groupLayer == null) {
			throw new NullPointerException("groupLayer");
		}
		if (groupLayer.getLayerInfo() == null) {
			throw new NullPointerException("layerInfo");
		}
		this.layerType = Upload_Layer_Type_List.FEATURE_GROUP;
		this.layerInfo = groupLayer.getLayerInfo();
	}

	public UploadLayerDescriptor(DynamicFeatureLayer featureLayer) {
		if (featureLayer == null) {
			throw new NullPointerException("featureLayer");
		}
		if (featureLayer.getLayerInfo() == null) {
			throw new NullPointerException("layerInfo");
		}
		this.layerType = Upload_Layer_Type_List.FEATURE;
		this.layerInfo = featureLayer.getLayerInfo();
	}

	public UploadLayerDescriptor(RasterLayer rasterLayer) {
		if (rasterLayer == null) {
			throw new NullPointerException("rasterLayer");
		}
		if (rasterLayer.getLayerInfo() == null) {
			throw new NullPointerException("layerInfo");
		}
		this.layerType = Upload_Layer_Type_List.RASTER;
		this.layerInfo = rasterLayer.getLayerInfo();
	}

	/**
	 * Unlike the other constructors, this one takes the type and layer info as stored, with no
	 * null check on either. getId, getName, hashCode and equals all read the layer info, so they
	 * need it to be non-null.
	 */
	public UploadLayerDescriptor(Type_Upload_Item persistedUploadItem) {
		if (persistedUploadItem == null) {
			throw new NullPointerException("persistedUploadItem");
		}
		this.layerType = persistedUploadItem.getLayer_Type();
		this.layerInfo = persistedUploadItem.getLayer_Info();
	}

	public String getId() {
		return this.layerInfo.getId();
	}

	public String getName() {
		return this.layerInfo.getName();
	}

	public Upload_Layer_Type_List getLayerType() {
		return layerType;
	}

	public Type_Layer_Info_Syn getLayerInfo() {
		return layerInfo;
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.layerInfo.getId()).append(this.layerType).toHashCode();
	}

	@Override
	public boolean equals(Object thatObject) {
		// The class check means a subclass instance is never equal to a plain descriptor.
		if (thatObject == null)
			return false;
		if (thatObject == this)
			return true;
		if (thatObject.getClass() != this.getClass())
			return false;

		// The layer name and the rest of the layer info are not compared.
		return new EqualsBuilder().append(this.layerInfo.getId(), ((UploadLayerDescriptor) thatObject).layerInfo.getId())
				.append(this.layerType, ((UploadLayerDescriptor) thatObject).layerType).isEquals();
	}
}
