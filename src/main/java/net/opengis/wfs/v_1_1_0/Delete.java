/*
 * Names the features to delete by a typeName attribute and an ogc:Filter child. JAXB writes both
 * straight from the fields.
 */
package net.opengis.wfs.v_1_1_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import net.opengis.wfs.v_1_1_0.ogc_simple.Filter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * A Delete action: the features the filter selects.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeleteElementType", propOrder = {"filter"})
@XmlRootElement(name = "Delete")
public class Delete implements WFSConfigElement {

	// The explicit namespace puts Filter in the OGC namespace regardless of the package default.
	// Its type comes from the ogc_simple package, which must therefore be in the same JAXB
	// context.
	@XmlElement(name = "Filter", namespace = "http://www.opengis.net/ogc")
	protected Filter filter;

	// A QName attribute is written as prefix:localPart, and JAXB declares the namespace prefix in
	// the output where needed.
	@XmlAttribute(name = "typeName")
	protected QName typeName;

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
