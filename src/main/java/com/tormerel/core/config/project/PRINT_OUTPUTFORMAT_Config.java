package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for one PRINT_OUTPUTFORMAT element; a missing printoutput attribute falls back to a
 * default format in the getter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PRINT_OUTPUTFORMAT")
public class PRINT_OUTPUTFORMAT_Config
    extends ProjectConfigParameter
    implements Serializable {

	private static final long serialVersionUID = 44441L;

    @XmlAttribute(name = "printoutput")
    protected Print_Output_Filetype_List printoutput;
    /**
     * Static final field: JAXB does not bind static fields, so this licence value is fixed in code
     * and is not read from the XML.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    /**
     * Internal control value, do not modify manually. Gets set by the configuration control.
     * 
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * <p>This Part is licensed and is part of the following modules: </p>WebOffice Basic  
     * Defines, which Output Formats should be provided by the Print Tool of the Web Application. It is possible to define more than one Print Output Format.
     *  Defines, which Output Formats should be provided by the Print Tool of the Web Application. It is possible to 
     * define more than one Print Output Format.
     * 
     * @return
     *     possible object is
     *     {@link Print_Output_Filetype_List }
     *     
     */
    public Print_Output_Filetype_List getPrintoutput() {
        // An absent attribute is not stored; the default is returned on read instead, so writing
        // the object back still leaves the attribute out.
        if (printoutput == null) {
            return Print_Output_Filetype_List.PDF____WEB___OPTIMIZED__;
        } else {
            return printoutput;
        }
    }

    /**
     * Defines the legal property of {@link #printoutput}
     * @see Print_Output_Filetype_List
     * 
     */
    public void setPrintoutput(Print_Output_Filetype_List value) {
        // Passing null clears the value, and the getter then reports the default format again.
        this.printoutput = value;
    }

    /**
     * Internal control value, do not modify manually. Gets set by the configuration control.
     * 
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Internal control value, do not modify manually. Gets set by the configuration control.
     * 
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
