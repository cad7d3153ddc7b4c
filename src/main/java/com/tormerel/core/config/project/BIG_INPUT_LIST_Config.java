package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The structure can be used to mark large lists.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "big_input_list")

@XmlRootElement(name = "BIG_INPUT_LIST")
public class BIG_INPUT_LIST_Config
    extends ProjectConfigParameter implements Serializable
{

    /**
     * Not named serialVersionUID, so it has no effect on Java serialization.
     */
    private final static long SERIAL_VERSION = 44441L;
    /**
     * The only bound property; an element with no RowID attribute unmarshals to an instance with
     * rowID null.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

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
