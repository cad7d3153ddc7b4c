/*
 * Models one Query of a GetFeature request: the properties or functions to return, an optional OGC
 * filter, the feature type names to query and an optional srsName. propOrder puts the selection
 * list before the Filter. The list getters create their lists on demand and return the live
 * fields.
 */
package net.opengis.wfs.v_1_1_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import net.opengis.wfs.v_1_1_0.ogc_simple.Filter;
import net.opengis.wfs.v_1_1_0.ogc_simple.FunctionType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * A query of a GetFeature request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryType", propOrder = {"propertyNamesAndXlinkPropertyNamesAndFunctions", "filter"})
@XmlRootElement(name = "Query")
public class Query implements WFSConfigElement {

	// Mixed list: a String entry is written as PropertyName and a FunctionType entry as
	// ogc:Function. When reading, the element name decides the Java type, and list order follows
	// element order.
	@XmlElements({
		@XmlElement(name = "PropertyName", type = String.class),
		@XmlElement(name = "Function", namespace = "http://www.opengis.net/ogc", type = FunctionType.class)
	})
	protected List<Object> propertyNamesAndXlinkPropertyNamesAndFunctions;

	@XmlElement(name = "Filter", namespace = "http://www.opengis.net/ogc")
	protected Filter filter;

	// @XmlList packs all the names into one space-separated typeName attribute, so two QNames
	// become a single attribute value that holds both.
	@XmlAttribute(name = "typeName")
	@XmlList
	protected List<QName> typeNames;

	@XmlAttribute(name = "srsName")
	protected String srsName;

	public List<Object> getPropertyNamesAndXlinkPropertyNamesAndFunctions() {
		if (propertyNamesAndXlinkPropertyNamesAndFunctions == null) {
			propertyNamesAndXlinkPropertyNamesAndFunctions = new ArrayList<Object>();
		}
		return this.propertyNamesAndXlinkPropertyNamesAndFunctions;
	}

	public Filter getFilter() {
		return filter;
	}

	public void setFilter(Filter value) {
		this.filter = value;
	}

	public List<QName> getTypeNames() {
		if (typeNames == null) {
			typeNames = new ArrayList<QName>();
		}
		return this.typeNames;
	}

	public String getSrsName() {
		return srsName;
	}

	public void setSrsName(String value) {
		this.srsName = value;
	}
}
