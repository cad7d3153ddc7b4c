/*
 * Describes one update action: the target feature type as a QName attribute, a list of Property
 * settings, and a fes:Filter that selects the features to change. propOrder writes all Property
 * children before the Filter.
 */
package net.opengis.wfs.v_2_0_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import net.opengis.wfs.v_2_0_0.fes.v_2_0.FilterType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * An Update action (element Update): the properties to set on the features the filter selects.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateType", propOrder = {"properties", "filter"})
public class UpdateType implements WFSConfigElement {

	// Each entry becomes its own Property child, in list order.
	@XmlElement(name = "Property")
	protected List<Property> properties;

	// Unlike QueryType's selection clause, this field is bound to fes:Filter by its own
	// annotation, so it takes a bare FilterType without a JAXBElement wrapper.
	@XmlElement(name = "Filter", namespace = "http://www.opengis.net/fes/2.0")
	protected FilterType filter;

	// A QName attribute is written as prefix:local, and the marshaller declares the prefix for its
	// namespace.
	@XmlAttribute(name = "typeName")
	protected QName typeName;

	public List<Property> getProperties() {
		if (properties == null) {
			properties = new ArrayList<Property>();
		}
		return this.properties;
	}

	public FilterType getFilter() {
		return filter;
	}

	public void setFilter(FilterType value) {
		this.filter = value;
	}

	public QName getTypeName() {
		return typeName;
	}

	public void setTypeName(QName value) {
		this.typeName = value;
	}
}
