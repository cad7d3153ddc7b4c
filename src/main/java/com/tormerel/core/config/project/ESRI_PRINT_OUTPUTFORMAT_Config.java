/*
 * Binds a single ESRI_PRINT_OUTPUTFORMAT element: a printoutput attribute typed as
 * Esriprint_Output_Filetype_List and an optional RowID. The getter substitutes PDF when
 * printoutput is missing, so consumers always receive a non-null format.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="")
@XmlRootElement(name="ESRI_PRINT_OUTPUTFORMAT")
public class ESRI_PRINT_OUTPUTFORMAT_Config extends ProjectConfigParameter implements Serializable
{
    /**
     * Default serial id.
     */
    private static final long serialVersionUID = 44441L;
    /**
     * Stays null until JAXB parses a printoutput attribute or the setter is called.
     */
    @XmlAttribute(name="printoutput")
    protected Esriprint_Output_Filetype_List printoutput;
    /**
     * Static constant shared by all instances; there is no setter for it.
     */
    @XmlAttribute(name="lic")
    public final static String LIC = "WebOffice Basic";
    @XmlAttribute(name="RowID")
    protected Long rowID;
    /**
     * @return the printoutput
     */
    public Esriprint_Output_Filetype_List getPrintoutput()
    {
	// Example: an element written without printoutput leaves the field null, and this returns PDF;
	// calling setPrintoutput(null) later brings back the same default.
	if (printoutput == null) {
	    return Esriprint_Output_Filetype_List.PDF;
	} else {
	    return printoutput;
	}
    }
    /**
     * @param printoutput the printoutput to set
     */
    public void setPrintoutput(Esriprint_Output_Filetype_List printoutput)
    {
	this.printoutput = printoutput;
    }
    /**
     * @return the rowID
     */
    public Long getRowID()
    {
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
