/*
 * Binds one wmts:TileMatrix, a zoom level, as its scale denominator, the CRS coordinate of its
 * top-left corner, the pixel size of a tile and the grid size in tiles. The numeric fields have
 * getters only, so they get their values from unmarshalling.
 */
package net.opengis.wmts.v_1_0_0;

import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.CodeType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * One tile matrix (zoom level) of a tile matrix set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"identifier", "scaleDenominator", "topLeftCorner", "tileWidth", "tileHeight", "matrixWidth", "matrixHeight", "otherElements"})
@XmlRootElement(name = "TileMatrix")
public class TileMatrix {

	@XmlElement(name = "Identifier", namespace = "http://www.opengis.net/ows/1.1")
	protected CodeType identifier;

	// Primitive, so a missing element reads as 0.0 rather than null, and callers cannot tell an
	// absent value from zero.
	@XmlElement(name = "ScaleDenominator")
	protected double scaleDenominator;

	// XmlList splits the space-separated text, so "-180 90" becomes [-180.0, 90.0], with the axes
	// in the order of the set's CRS.
	@XmlElement(name = "TopLeftCorner")
	@XmlList
	protected List<Double> topLeftCorner;

	// Tile width in pixels as a BigInteger, null when absent, so callers must check before
	// converting with intValue().
	@XmlElement(name = "TileWidth")
	protected BigInteger tileWidth;

	@XmlElement(name = "TileHeight")
	protected BigInteger tileHeight;

	// Number of tiles across. With matrixHeight it gives the grid, so 4 by 2 tiles of 256 pixels
	// span 1024 by 512 pixels.
	@XmlElement(name = "MatrixWidth")
	protected BigInteger matrixWidth;

	@XmlElement(name = "MatrixHeight")
	protected BigInteger matrixHeight;

	@XmlAnyElement
	protected List<Element> otherElements;

	public CodeType getIdentifier() {
		return identifier;
	}

	public void setIdentifier(CodeType value) {
		this.identifier = value;
	}

	public double getScaleDenominator() {
		return scaleDenominator;
	}

	public List<Double> getTopLeftCorner() {
		if (topLeftCorner == null) {
			topLeftCorner = new ArrayList<Double>();
		}
		return this.topLeftCorner;
	}

	public BigInteger getTileWidth() {
		return tileWidth;
	}

	public BigInteger getTileHeight() {
		return tileHeight;
	}

	public BigInteger getMatrixWidth() {
		return matrixWidth;
	}

	public BigInteger getMatrixHeight() {
		return matrixHeight;
	}
}
