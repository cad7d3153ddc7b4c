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

/**
 * Base class for layers that are to be snapped
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "snaplayer_base")
@XmlSeeAlso({ SNAPLAYER_Config.class, SNAPLAYERPROFILE_Config.class })
public class Snaplayer_Base extends ProjectConfigParameter implements
		Serializable {

	// This class is concrete but is also a base: @XmlSeeAlso registers SNAPLAYER_Config and
	// SNAPLAYERPROFILE_Config so that JAXB binds those subtypes too.
	private static final long serialVersionUID = 44441L;

	// The snaplayer id is adapted as anySimpleType and stays an untyped Object, like the service
	// id.
	@XmlAttribute(name = "id_snaplayer", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object id_Snaplayer;

	// This Boolean is returned as is, with no default, so callers must handle null when the
	// attribute is absent.
	@XmlAttribute(name = "enable_line_snap")
	protected Boolean enable_Line_Snap;

	// This is a static constant and is not bound as an attribute under FIELD access.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Standard";

    @XmlAttribute(name = "RowID")
    protected Long rowID;

	/**
	 * Gets the snaplayer id
	 * 
	 * @return possible object is {@link Object }
	 */
	public Object getId_Snaplayer() {
		return id_Snaplayer;
	}

	/**
	 * Sets the value for the snaplayer id
	 * 
	 * @param value
	 *            possible object is {@link Object }
	 */
	public void setId_Snaplayer(Object value) {
		this.id_Snaplayer = value;
	}

	/**
	 * Gets the enable line snapping property
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public Boolean isEnable_Line_Snap() {
		return enable_Line_Snap;
	}

	/**
	 * Sets the value for enable line snap
	 * 
	 * @param value
	 *            possible object is {@link Boolean }
	 */
	public void setEnable_Line_Snap(Boolean value) {
		this.enable_Line_Snap = value;
	}

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}
