/*
 * Binds the root Filter element, which holds at most one operator and a list of GmlObjectId
 * children. The operator is kept inside a JAXBElement, so its element name, such as
 * PropertyIsEqualTo or And, survives a round trip. To build a filter, callers wrap an operator
 * with the matching ObjectFactory create method and pass the result to setGENERIC_OP. On
 * marshalling, the operator is written before the ids, as propOrder states.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A filter: one comparison, logical or spatial operator, or a list of object ids.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilterType", propOrder = {"genericop", "gmlObjectIds"})
@XmlRootElement(name = "Filter")
public class Filter implements WFSConfigElement {

	// Thirteen element names share this field, and JAXB resolves each of them through the
	// XmlElementDecl methods of ObjectFactory, so any name added here also needs a matching
	// factory method. For example, createPropertyIsLike(op) yields a wrapper named PropertyIsLike,
	// and that is the name written.
	@XmlElementRefs({
		@XmlElementRef(name = "PropertyIsEqualTo", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsNotEqualTo", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsLessThan", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsGreaterThan", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsLessThanOrEqualTo", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsGreaterThanOrEqualTo", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsLike", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsBetween", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "And", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Or", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Equals", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Intersects", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Contains", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<? extends Generic_Op> genericop;

	// Null until getGmlObjectIds is called or ids are read from XML.
	@XmlElement(name = "GmlObjectId")
	protected List<GmlObjectId> gmlObjectIds;

	public JAXBElement<? extends Generic_Op> getGENERIC_OP() {
		return genericop;
	}

	public void setGENERIC_OP(JAXBElement<? extends Generic_Op> value) {
		this.genericop = value;
	}

	// Never returns null, because the list is created on demand; callers add ids to the returned
	// list directly.
	public List<GmlObjectId> getGmlObjectIds() {
		if (gmlObjectIds == null) {
			gmlObjectIds = new ArrayList<GmlObjectId>();
		}
		return this.gmlObjectIds;
	}
}
