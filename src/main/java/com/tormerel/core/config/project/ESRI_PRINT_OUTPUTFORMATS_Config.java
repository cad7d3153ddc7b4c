/*
 * Binds the ESRI_PRINT_OUTPUTFORMATS container element: JAXB collects each child
 * ESRI_PRINT_OUTPUTFORMAT element into a list, and an optional RowID attribute sits beside it. The
 * list is only reachable through its getter, which recreates it when the field is null, so that
 * getter never returns null.
 */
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="",
	propOrder = { "esri_PRINT_OUTPUTFORMATS" })
@XmlRootElement(name="ESRI_PRINT_OUTPUTFORMATS")
public class ESRI_PRINT_OUTPUTFORMATS_Config extends ProjectConfigParameter implements Serializable
{
    /**
     * Default serial id.
     */
    private static final long serialVersionUID = 44441L;
    // One entry per ESRI_PRINT_OUTPUTFORMAT child, in document order; propOrder names this field,
    // so renaming it means updating the @XmlType annotation as well.
    @XmlElement(name = "ESRI_PRINT_OUTPUTFORMAT")
    protected List<ESRI_PRINT_OUTPUTFORMAT_Config> esri_PRINT_OUTPUTFORMATS = new FixedList<ESRI_PRINT_OUTPUTFORMAT_Config>();
    @XmlAttribute(name="RowID")
    protected Long rowID;
    /**
     * @return the esri_PRINT_OUTPUTFORMATS
     */
    public List<ESRI_PRINT_OUTPUTFORMAT_Config> getESRI_PRINT_OUTPUTFORMATS()
    {
	// Guards against a null field; the new list is stored, so later calls return that same
	// instance rather than a fresh one each time.
	if (esri_PRINT_OUTPUTFORMATS == null) {
	    esri_PRINT_OUTPUTFORMATS = new FixedList<ESRI_PRINT_OUTPUTFORMAT_Config>();
	}
	return esri_PRINT_OUTPUTFORMATS;
    }

    /**
     * @return the rowID
     */
    public Long getRowID()
    {
	// No default is applied: null means no RowID attribute was present.
	return rowID;
    }
    /**
     * @param rowID the rowID to set
     */
    public void setRowID(Long rowID)
    {
	this.rowID = rowID;
    }

}
