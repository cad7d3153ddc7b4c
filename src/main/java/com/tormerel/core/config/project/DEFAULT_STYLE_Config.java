package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This element carries only RowID as instance data. All other content is inherited from
 * ProjectConfigParameter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "DEFAULT_STYLE")
public class DEFAULT_STYLE_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;
	/**
	 * This is a static final constant shared by all instances, and no setter alters it.
	 */
	@XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowID() {
        // This is null when no row id is present.
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
