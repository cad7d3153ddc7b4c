/*
 * Holds the list of print output format entries for a project configuration, read from and written
 * to XML through its fields. Each PRINT_OUTPUTFORMAT child element maps to one
 * PRINT_OUTPUTFORMAT_Config in the list, and a RowID attribute sits beside the list.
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
@XmlType(name = "", propOrder = {
    "print_OUTPUTFORMATS"
})
@XmlRootElement(name = "PRINT_OUTPUTFORMATS")
public class PRINT_OUTPUTFORMATS_Config
    extends ProjectConfigParameter
    implements Serializable {

	private static final long serialVersionUID = 44441L;

    @XmlElement(name = "PRINT_OUTPUTFORMAT")
    protected List<PRINT_OUTPUTFORMAT_Config> print_OUTPUTFORMATS = new FixedList<PRINT_OUTPUTFORMAT_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;


    public List<PRINT_OUTPUTFORMAT_Config> getPRINT_OUTPUTFORMATS() {
        // If the field has been set to null, an empty FixedList is created here, so callers never
        // receive null. The returned list is the field itself, so changes to it change this
        // configuration.
        if (print_OUTPUTFORMATS == null) {
            print_OUTPUTFORMATS = new FixedList<PRINT_OUTPUTFORMAT_Config>();
        }
        return this.print_OUTPUTFORMATS;
    }

    // Has no default, so this is null whenever the RowID attribute was absent.
    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
