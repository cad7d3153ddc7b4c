/*
 * Holds the Layer and TileMatrixSet children of a WMTS Contents element in document order; a
 * layer's TileMatrixSetLink names one entry of the second list by its identifier string.
 */
package net.opengis.wmts.v_1_0_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The layers and tile matrix sets of the server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentsType", propOrder = {"layer", "tileMatrixSet"})
public class ContentsType {

	@XmlElement(name = "Layer")
	protected List<LayerType> layer;

	@XmlElement(name = "TileMatrixSet")
	protected List<TileMatrixSetType> tileMatrixSet;

	// Creates an empty list on the first call when the element was absent, so callers never get
	// null and can add to the returned live list.
	public List<LayerType> getLayer() {
		if (layer == null) {
			layer = new ArrayList<LayerType>();
		}
		return this.layer;
	}

	public List<TileMatrixSetType> getTileMatrixSet() {
		if (tileMatrixSet == null) {
			tileMatrixSet = new ArrayList<TileMatrixSetType>();
		}
		return this.tileMatrixSet;
	}
}
