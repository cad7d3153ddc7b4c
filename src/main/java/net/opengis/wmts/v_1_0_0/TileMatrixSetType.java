/*
 * Binds a wmts:TileMatrixSet as its identifier, optional bounding box, the CRS that all its
 * matrices use, and the list of tile matrices. Layers refer to it by the string value of the
 * identifier, and the top-left corner of each TileMatrix is given in supportedCRS.
 */
package net.opengis.wmts.v_1_0_0;

import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.BoundingBoxType;
import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.CodeType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * A tile matrix set: its CRS, bounding box and tile matrices.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TileMatrixSetType", propOrder = {"identifier", "boundingBox", "supportedCRS", "tileMatrix", "otherElements"})
public class TileMatrixSetType {

	@XmlElement(name = "Identifier", namespace = "http://www.opengis.net/ows/1.1")
	protected CodeType identifier;

	@XmlElement(name = "BoundingBox", namespace = "http://www.opengis.net/ows/1.1")
	protected BoundingBoxType boundingBox;

	// CRS as a raw string, for example urn:ogc:def:crs:EPSG::3857; it fixes the axis order of the
	// corner coordinates, and nothing here parses it.
	@XmlElement(name = "SupportedCRS", namespace = "http://www.opengis.net/ows/1.1")
	protected String supportedCRS;

	@XmlElement(name = "TileMatrix")
	protected List<TileMatrix> tileMatrix;

	@XmlAnyElement
	protected List<Element> otherElements;

	public CodeType getIdentifier() {
		return identifier;
	}

	public void setIdentifier(CodeType value) {
		this.identifier = value;
	}

	public BoundingBoxType getBoundingBox() {
		return boundingBox;
	}

	public void setBoundingBox(BoundingBoxType value) {
		this.boundingBox = value;
	}

	public String getSupportedCRS() {
		return supportedCRS;
	}

	// Kept in document order; nothing here sorts the matrices by scale, so callers that need the
	// level for a given scale must search the list.
	public List<TileMatrix> getTileMatrix() {
		if (tileMatrix == null) {
			tileMatrix = new ArrayList<TileMatrix>();
		}
		return this.tileMatrix;
	}
}
