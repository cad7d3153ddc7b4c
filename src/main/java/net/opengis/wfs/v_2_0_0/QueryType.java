/*
 * Holds one query of a GetFeature request: the typeNames and srsName attributes and an optional
 * selection clause that marshals as fes:Filter. The XmlSeeAlso on the fes factory brings its
 * element declarations into any JAXB context built from this class. The element reference needs
 * those declarations to resolve Filter.
 */
package net.opengis.wfs.v_2_0_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A query (element Query): type names, srsName and its selection clause (fes:Filter).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryType", propOrder = {"abstractSelectionClause"})
@XmlSeeAlso({net.opengis.wfs.v_2_0_0.fes.v_2_0.ObjectFactory.class})
public class QueryType implements WFSConfigElement {

	// Only a JAXBElement named fes:Filter fits here, so pass a FilterType through the fes
	// factory's createFilter.
	@XmlElementRefs({
		@XmlElementRef(name = "Filter", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<?> abstractSelectionClause;

	// XmlList writes the names as one space-separated attribute, e.g. [a, b] becomes typeNames="a
	// b".
	@XmlAttribute(name = "typeNames")
	@XmlList
	protected List<String> typeNames;

	@XmlAttribute(name = "srsName")
	protected String srsName;

	public JAXBElement<?> getAbstractSelectionClause() {
		return abstractSelectionClause;
	}

	public void setAbstractSelectionClause(JAXBElement<?> value) {
		this.abstractSelectionClause = value;
	}

	// Created empty on first call; the returned list is the field itself.
	public List<String> getTypeNames() {
		if (typeNames == null) {
			typeNames = new ArrayList<String>();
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
