package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps a repeated TIMESTAMP element list; there is no setter, so changes go through the live
 * list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "timestamps"
})
@XmlRootElement(name = "TIMESTAMPS")
public class TIMESTAMPS_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441;

    @XmlElement(name = "TIMESTAMP", required = true)
    protected List<Type_Timestamp> timestamps = new FixedList<>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the timestamps property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the
     * JAXB object. This is why there is not a <CODE>set</CODE> method for the timestamps property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <p>
     * <pre>
     * getTIMESTAMPS().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Type_Timestamp }
     */
    public List<Type_Timestamp> getTIMESTAMPS() {
        // Lazily recreates the list if it is null, so the getter never returns null.
        if (timestamps == null) {
            timestamps = new FixedList<>();
        }
        return this.timestamps;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }
}
