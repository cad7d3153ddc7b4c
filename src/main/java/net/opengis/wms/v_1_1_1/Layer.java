/*
 * Binds a Layer element: its child elements are stored in one mixed list in document order, and
 * its attributes in nullable wrapper fields. Child layers show up in that list as Layer beans, so
 * walking the layer tree means recursing through getAny. Recognised children become beans of their
 * classes and all other children are kept as well, so marshalling a read layer reproduces its
 * children in order.
 */
package net.opengis.wms.v_1_1_1;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A layer with its attributes; its child elements are kept in document order in one list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"any"})
@XmlRootElement(name = "Layer")
public class Layer implements WMSConfigElement {

	// Each class listed here brings its own root element name. With lax on, an unlisted child
	// whose name is known to the JAXB context is also turned into a bean, and anything else stays
	// a DOM Element. Each entry has to be checked with instanceof before use.
	@XmlElementRefs({
		@XmlElementRef(type = Name.class, required = false),
		@XmlElementRef(type = Title.class, required = false),
		@XmlElementRef(type = SRS.class, required = false),
		@XmlElementRef(type = LatLonBoundingBox.class, required = false),
		@XmlElementRef(type = BoundingBox.class, required = false),
		@XmlElementRef(type = Style.class, required = false),
		@XmlElementRef(type = ScaleHint.class, required = false),
		@XmlElementRef(type = Layer.class, required = false)
	})
	@XmlAnyElement(lax = true)
	protected List<Object> any;

	// Wrapper types let each attribute be null when absent instead of false or zero.
	@XmlAttribute(name = "queryable")
	protected Boolean queryable;

	@XmlAttribute(name = "cascaded")
	protected BigInteger cascaded;

	@XmlAttribute(name = "opaque")
	protected Boolean opaque;

	@XmlAttribute(name = "noSubsets")
	protected Boolean noSubsets;

	@XmlAttribute(name = "fixedWidth")
	protected BigInteger fixedWidth;

	@XmlAttribute(name = "fixedHeight")
	protected BigInteger fixedHeight;

	// Makes the list on first call and hands back the field itself, so changes to it appear in
	// marshalled output.
	public List<Object> getAny() {
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
	}

	public Boolean isQueryable() {
		return queryable;
	}

	public void setQueryable(Boolean value) {
		this.queryable = value;
	}

	public BigInteger getCascaded() {
		return cascaded;
	}

	public void setCascaded(BigInteger value) {
		this.cascaded = value;
	}

	public Boolean isOpaque() {
		return opaque;
	}

	public void setOpaque(Boolean value) {
		this.opaque = value;
	}

	public Boolean isNoSubsets() {
		return noSubsets;
	}

	public void setNoSubsets(Boolean value) {
		this.noSubsets = value;
	}

	public BigInteger getFixedWidth() {
		return fixedWidth;
	}

	public void setFixedWidth(BigInteger value) {
		this.fixedWidth = value;
	}

	public BigInteger getFixedHeight() {
		return fixedHeight;
	}

	public void setFixedHeight(BigInteger value) {
		this.fixedHeight = value;
	}
}
