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
 * Structural, only container for the BASEMAP_MODEL_CATEGORY - parameters.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"basemap_MODEL_CATEGORIES"})

@XmlRootElement(name = "BASEMAP_MODEL_CATEGORIES")
public class BASEMAP_MODEL_CATEGORIES_Config
    extends ProjectConfigParameter implements Serializable
{

    // Not named serialVersionUID, so it has no effect on Java serialization.
    private final static long SERIAL_VERSION = 44441L;
    // Each list entry is written as a BASEMAP_MODEL_CATEGORY element directly under this
    // container, with no extra wrapper element.
    @XmlElement(name = "BASEMAP_MODEL_CATEGORY", required = true)
    protected List<BASEMAP_MODEL_CATEGORY_Config> basemap_MODEL_CATEGORIES = new FixedList<BASEMAP_MODEL_CATEGORY_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the basemap_MODEL_CATEGORIES property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the basemap_MODEL_CATEGORIES property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBASEMAP_MODEL_CATEGORIES().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BASEMAP_MODEL_CATEGORY_Config }
     * 
     * 
     */
    public List<BASEMAP_MODEL_CATEGORY_Config> getBASEMAP_MODEL_CATEGORIES() {
        // Recreates the list if it was set to null, so callers always get a non-null list to add
        // to.
        if (basemap_MODEL_CATEGORIES == null) {
            basemap_MODEL_CATEGORIES = new FixedList<BASEMAP_MODEL_CATEGORY_Config>();
        }
        // Returns the live list itself; changes made by the caller go straight into this object
        // and into the next marshalled output.
        return this.basemap_MODEL_CATEGORIES;
    }


    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
