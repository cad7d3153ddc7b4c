/*
 * Binds a like test whose matching rules come from three attributes: the wildcard marker, the
 * single-character marker and the escape marker.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * PropertyIsLike: a property name, a pattern literal and the wildcard characters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyIsLikeType", propOrder = {})
public class Is_Like_Op extends Scalar_Op {

	// Each marker is a free string; nothing here checks that it is one character long or that the
	// three markers differ.
	@XmlAttribute(name = "wildCard")
	protected String wildCard;

	@XmlAttribute(name = "singleChar")
	protected String singleChar;

	@XmlAttribute(name = "escapeChar")
	protected String escapeChar;

	public void setWildCard(String value) {
		this.wildCard = value;
	}

	public void setSingleChar(String value) {
		this.singleChar = value;
	}

	public String getEscapeChar() {
		return escapeChar;
	}

	public void setEscapeChar(String value) {
		this.escapeChar = value;
	}
}
