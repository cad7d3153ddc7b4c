package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Carries only RowID; no other attributes or elements are bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "input_list")
@XmlRootElement(name = "INPUT_LIST")
public class INPUT_LIST_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;

    /**
     * Null when absent; no default is supplied.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public INPUT_LIST_Config() {
        super();
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowID() {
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
