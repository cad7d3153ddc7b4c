/*
 * Holds one feature type entry that JAXB fills by field access: a QName name, a title, SRS
 * information, an OperationsType and bounding boxes in the OWS namespace. The list getters create
 * an empty list on first call and return the live field, so callers add items to that list rather
 * than replacing it. Child elements that match no mapped field are collected in otherElements as
 * DOM elements.
 */
package net.opengis.wfs.v_1_1_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import net.opengis.wfs.v_1_1_0.ows.v_1_0_0.WGS84BoundingBoxType;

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
 * A feature type: name, title, spatial reference systems, operations and WGS 84 bounding boxes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureTypeType", propOrder = {"name", "title", "defaultSRS", "otherSRs", "noSRS", "operations", "wgs84BoundingBoxes", "otherElements"})
public class FeatureTypeType implements WFSConfigElement {

	@XmlElement(name = "Name")
	protected QName name;

	@XmlElement(name = "Title")
	protected String title;

	@XmlElement(name = "DefaultSRS")
	protected String defaultSRS;

	// One entry per repeated OtherSRS element, in document order; it is reached only through
	// getOtherSRs, and there is no setter.
	@XmlElement(name = "OtherSRS")
	protected List<String> otherSRs;

	// Empty marker class: a non-null value means a NoSRS element was present, and null means it
	// was absent.
	@XmlElement(name = "NoSRS")
	protected FeatureTypeType.NoSRS noSRS;

	@XmlElement(name = "Operations")
	protected OperationsType operations;

	@XmlElement(name = "WGS84BoundingBox", namespace = "http://www.opengis.net/ows")
	protected List<WGS84BoundingBoxType> wgs84BoundingBoxes;

	// Collects unmatched child elements during unmarshalling; it sits last in propOrder, so when
	// writing, these elements follow the mapped ones.
	@XmlAnyElement
	protected List<Element> otherElements;

	public QName getName() {
		return name;
	}

	public void setName(QName value) {
		this.name = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getDefaultSRS() {
		return defaultSRS;
	}

	public List<String> getOtherSRs() {
		if (otherSRs == null) {
			otherSRs = new ArrayList<String>();
		}
		return this.otherSRs;
	}

	public FeatureTypeType.NoSRS getNoSRS() {
		return noSRS;
	}

	public OperationsType getOperations() {
		return operations;
	}

	public void setOperations(OperationsType value) {
		this.operations = value;
	}

	public List<WGS84BoundingBoxType> getWGS84BoundingBoxes() {
		if (wgs84BoundingBoxes == null) {
			wgs84BoundingBoxes = new ArrayList<WGS84BoundingBoxType>();
		}
		return this.wgs84BoundingBoxes;
	}

	/**
	 * The NoSRS element: the feature type has no spatial reference system.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class NoSRS {
	}
}
