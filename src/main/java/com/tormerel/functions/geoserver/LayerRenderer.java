/*
 * Read-only view of how a layer is drawn: its transparency, scale range, child layer infos,
 * drawing info and a legend-truncation flag, with getRenderingInfo forwarding to getDrawingInfo.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.esri.Type_Drawing_Info;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.measure.ScaleRange;

import java.util.List;

/**
 * The type parameter is not used by any method declared here.
 */
public interface LayerRenderer<T extends ServiceMarker>
extends Identifiable, IObjectCopy {

	public short getTransparency();

	@Override
	public String getIdentifier();

	public ScaleRange<Double> getScaleRange();

	public List<? extends LayerInfo> getChildren();

	public Type_Drawing_Info getDrawingInfo();

	/**
	 * The drawing settings (renderer, transparency, labels) of the layer, as {@link #getDrawingInfo()}.
	 */
	public default Type_Drawing_Info getRenderingInfo() {
		return getDrawingInfo();
	}

	public boolean isLegendTruncated();

}
