/*
 * Holds one FeatureType entry of the capabilities: a qualified name, titles, a default CRS with
 * other CRS strings or the NoCRS marker, WGS 84 bounding boxes from OWS 1.1, and unmapped children
 * as DOM. Its list getters create their lists on demand, and its single-valued fields are null
 * when absent. propOrder fixes the order of elements when writing.
 */
package net.opengis.wfs.v_2_0_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import net.opengis.wfs.v_2_0_0.ows.v_1_1_0.WGS84BoundingBoxType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * A feature type: name, titles, coordinate reference systems and WGS 84 bounding boxes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureTypeType", propOrder = {"name", "titles", "defaultCRS", "otherCRs", "noCRS", "wgs84BoundingBoxes", "otherElements"})
public class FeatureTypeType implements WFSConfigElement {

	// The name is held as a QName, so its prefix is resolved against the namespaces declared in
	// the document.
	@XmlElement(name = "Name")
	protected QName name;

	// Each Title element becomes one entry, kept in document order.
	@XmlElement(name = "Title")
	protected List<Title> titles;

	// Held as an unparsed string; it is null when the element is absent.
	@XmlElement(name = "DefaultCRS")
	protected String defaultCRS;

	// Each OtherCRS element becomes one string entry, in order.
	@XmlElement(name = "OtherCRS")
	protected List<String> otherCRs;

	// NoCRS is an empty marker: a non-null value means the element was present, and null means it
	// was absent.
	@XmlElement(name = "NoCRS")
	protected FeatureTypeType.NoCRS noCRS;

	// Bound in the OWS 1.1 namespace and typed with the box class from that package, distinct from
	// the same-named WFS 1.1.0 class.
	@XmlElement(name = "WGS84BoundingBox", namespace = "http://www.opengis.net/ows/1.1")
	protected List<WGS84BoundingBoxType> wgs84BoundingBoxes;

	// Children not mapped above are kept here as DOM elements and are never exposed.
	@XmlAnyElement
	protected List<Element> otherElements;

	public QName getName() {
		return name;
	}

	public void setName(QName value) {
		this.name = value;
	}

	public List<Title> getTitles() {
		if (titles == null) {
			titles = new ArrayList<Title>();
		}
		return this.titles;
	}

	public String getDefaultCRS() {
		return defaultCRS;
	}

	public List<String> getOtherCRs() {
		if (otherCRs == null) {
			otherCRs = new ArrayList<String>();
		}
		return this.otherCRs;
	}

	public FeatureTypeType.NoCRS getNoCRS() {
		return noCRS;
	}

	// Creates the list on first call and never returns null; an entry added to it is marshalled as
	// another WGS84BoundingBox.
	public List<WGS84BoundingBoxType> getWGS84BoundingBoxes() {
		if (wgs84BoundingBoxes == null) {
			wgs84BoundingBoxes = new ArrayList<WGS84BoundingBoxType>();
		}
		return this.wgs84BoundingBoxes;
	}

	/**
	 * The NoCRS element: the feature type has no coordinate reference system.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class NoCRS {
	}
}
