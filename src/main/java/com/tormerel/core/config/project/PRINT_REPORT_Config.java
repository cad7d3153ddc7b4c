package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binding for one PRINT_REPORT element, which points to a print definition through ref_print.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PRINT_REPORT")
public class PRINT_REPORT_Config
    extends ProjectConfigParameter
    implements Serializable {

	private static final long serialVersionUID = 44441L;

    /**
     * ref_print must be defined
     * 
     * @see PRINT_REPORT_Config
     */
    @XmlAttribute(name = "ref_print", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Print;
    /**
     * Internal control value, do not modify manually. Gets set by the configuration tool.
     * 
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Can be null when the object is built in code, even though the schema requires the attribute.
     */
    public Object getRef_Print() {
        return ref_Print;
    }

    public void setRef_Print(Object value) {
        this.ref_Print = value;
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
