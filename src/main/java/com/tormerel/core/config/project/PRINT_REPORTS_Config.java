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
 * JAXB binding for PRINT_REPORTS; the schema marks at least one PRINT_REPORT child as required,
 * but the list itself is never checked here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "print_REPORTS"
})
@XmlRootElement(name = "PRINT_REPORTS")
public class PRINT_REPORTS_Config
    extends ProjectConfigParameter
    implements Serializable {

	private static final long serialVersionUID = 44441L;

    @XmlElement(name = "PRINT_REPORT", required = true)
    protected List<PRINT_REPORT_Config> print_REPORTS = new FixedList<PRINT_REPORT_Config>();
    /**
     * <p>This Part is licensed and is part of the following modules: </p>WebOffice Standard  
     * @see PRINT_REPORT_Config
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    /**
     * Internal control value, do not modify manually. Gets set by the configuration tool.
     * 
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public List<PRINT_REPORT_Config> getPRINT_REPORTS() {
        // Recreated lazily so callers never get null; the returned list is live and shared with
        // this object.
        if (print_REPORTS == null) {
            print_REPORTS = new FixedList<PRINT_REPORT_Config>();
        }
        return this.print_REPORTS;
    }

    /**
     * Internal control value, do not modify manually. Gets set by the configuration tool.
     * 
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Internal control value, do not modify manually. Gets set by the configuration tool.
     * 
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
