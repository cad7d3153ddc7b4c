/*
 * Abstract base for WMS layer elements, holding the layer's name element, its two identifiers, a
 * RowID and a constant lic value. @XmlSeeAlso registers WMS_LAYER_Config, so a JAXB context built
 * from this type also knows the concrete subclass that adds the display attributes.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "wms_baselayer", propOrder = { "lynamewms" })
@XmlSeeAlso({ WMS_LAYER_Config.class })
public abstract class Wms_Baselayer extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;
	// It carries no annotation, yet field access still binds it as a child element named
	// lynamewms, the single name listed in propOrder.
	protected Lynamewms_Config lynamewms;
	// Object-typed and converted by AnySimpleTypeAdapter; getId_Wmslayer returns it as stored, so
	// callers must check its runtime class.
	@XmlAttribute(name = "id_wmslayer", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
	protected Object id_Wmslayer;
	// Marked required but stored as a plain String with no default, so getLyid returns null if the
	// attribute was missing.
	@XmlAttribute(name = "lyid", required = true)
	protected String lyid;
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Basic";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public Lynamewms_Config getLynamewms() {
		return lynamewms;
	}

	public void setLynamewms(Lynamewms_Config lynamewms) {
		this.lynamewms = lynamewms;
	}

	public Object getId_Wmslayer() {
		return id_Wmslayer;
	}

	public void setId_Wmslayer(Object id_Wmslayer) {
		this.id_Wmslayer = id_Wmslayer;
	}

	public String getLyid() {
		return lyid;
	}

	public void setLyid(String lyid) {
		this.lyid = lyid;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
