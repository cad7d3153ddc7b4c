/*
 * Binds a layer's wmts:TileMatrixSetLink as the name of a tile matrix set; any other child is kept
 * only as a DOM element.
 */
package net.opengis.wmts.v_1_0_0;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * The link of a layer to a tile matrix set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TileMatrixSetLinkType", propOrder = {"tileMatrixSet", "otherElements"})
public class TileMatrixSetLinkType {

	// A plain string that is matched against the identifier value of a TileMatrixSetType in
	// ContentsType; it is not an object reference.
	@XmlElement(name = "TileMatrixSet")
	protected String tileMatrixSet;

	@XmlAnyElement
	protected List<Element> otherElements;

	public String getTileMatrixSet() {
		return tileMatrixSet;
	}

	public void setTileMatrixSet(String value) {
		this.tileMatrixSet = value;
	}
}
