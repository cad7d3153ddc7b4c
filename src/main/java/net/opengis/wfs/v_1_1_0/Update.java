/*
 * Models one Update action: a target typeName attribute, the Property entries that carry the new
 * values, and an OGC Filter that selects which features change. propOrder writes all Property
 * elements before the Filter, and Property objects added through getProperties are marshalled in
 * the order they were added.
 */
package net.opengis.wfs.v_1_1_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import net.opengis.wfs.v_1_1_0.ogc_simple.Filter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * An Update action: the properties to set on the features the filter selects.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateElementType", propOrder = {"properties", "filter"})
@XmlRootElement(name = "Update")
public class Update implements WFSConfigElement {

	@XmlElement(name = "Property")
	protected List<Property> properties;

	@XmlElement(name = "Filter", namespace = "http://www.opengis.net/ogc")
	protected Filter filter;

	// A single QName, unlike the typeName list in Query; null leaves the attribute out.
	@XmlAttribute(name = "typeName")
	protected QName typeName;

	public List<Property> getProperties() {
		if (properties == null) {
			properties = new ArrayList<Property>();
		}
		return this.properties;
	}

	public Filter getFilter() {
		return filter;
	}

	public void setFilter(Filter value) {
		this.filter = value;
	}

	public QName getTypeName() {
		return typeName;
	}

	public void setTypeName(QName value) {
		this.typeName = value;
	}
}
