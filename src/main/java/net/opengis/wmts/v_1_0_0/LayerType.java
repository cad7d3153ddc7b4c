/*
 * Binds one wmts:Layer. Title, Identifier and BoundingBox are OWS-namespace children and the rest
 * are WMTS ones, and propOrder fixes their order when marshalling. Repeating children are lists
 * that the getters create lazily, while single children are plain fields that stay null when
 * absent. In WMTS a tile URL comes from filling one of the ResourceURL templates for a linked tile
 * matrix set and one of the listed formats.
 */
package net.opengis.wmts.v_1_0_0;

import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.BoundingBoxType;
import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.CodeType;
import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.LanguageStringType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * A tiled layer: titles, identifier, styles, formats, dimensions, tile matrix set links and resource URL templates.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LayerType", propOrder = {"title", "identifier", "boundingBox", "style", "format", "dimension", "tileMatrixSetLink", "resourceURL", "otherElements"})
public class LayerType {

	// A list because the Title element may repeat; the getter never returns null.
	@XmlElement(name = "Title", namespace = "http://www.opengis.net/ows/1.1")
	protected List<LanguageStringType> title;

	@XmlElement(name = "Identifier", namespace = "http://www.opengis.net/ows/1.1")
	protected CodeType identifier;

	// A single box, null when the layer gives none.
	@XmlElement(name = "BoundingBox", namespace = "http://www.opengis.net/ows/1.1")
	protected BoundingBoxType boundingBox;

	@XmlElement(name = "Style")
	protected List<StyleType> style;

	// MIME types kept as raw strings, for example image/png, with no check against the templates.
	@XmlElement(name = "Format")
	protected List<String> format;

	@XmlElement(name = "Dimension")
	protected List<Dimension> dimension;

	// Each link names a tile matrix set by the identifier it has in ContentsType, so one layer can
	// be served in several sets.
	@XmlElement(name = "TileMatrixSetLink")
	protected List<TileMatrixSetLinkType> tileMatrixSetLink;

	// In WMTS these are templates with placeholders such as {TileMatrix}, {TileRow} and {TileCol};
	// only the template attribute is bound.
	@XmlElement(name = "ResourceURL")
	protected List<URLTemplateType> resourceURL;

	@XmlAnyElement
	protected List<Element> otherElements;

	// Like every other list getter here, it lazily creates an empty live list, so an absent
	// element reads as empty rather than null.
	public List<LanguageStringType> getTitle() {
		if (title == null) {
			title = new ArrayList<LanguageStringType>();
		}
		return this.title;
	}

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

	public List<StyleType> getStyle() {
		if (style == null) {
			style = new ArrayList<StyleType>();
		}
		return this.style;
	}

	public List<String> getFormat() {
		if (format == null) {
			format = new ArrayList<String>();
		}
		return this.format;
	}

	public List<Dimension> getDimension() {
		if (dimension == null) {
			dimension = new ArrayList<Dimension>();
		}
		return this.dimension;
	}

	public List<TileMatrixSetLinkType> getTileMatrixSetLink() {
		if (tileMatrixSetLink == null) {
			tileMatrixSetLink = new ArrayList<TileMatrixSetLinkType>();
		}
		return this.tileMatrixSetLink;
	}

	public List<URLTemplateType> getResourceURL() {
		if (resourceURL == null) {
			resourceURL = new ArrayList<URLTemplateType>();
		}
		return this.resourceURL;
	}
}
