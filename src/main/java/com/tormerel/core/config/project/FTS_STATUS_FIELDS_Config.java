package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains management of the configuration as described in the configuration scheme.
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}ProjectConfigParameter">
 *       &lt;attribute name="uniqueid_field" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="changedate_field" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "FTS_STATUS_FIELDS")
public class FTS_STATUS_FIELDS_Config extends ProjectConfigParameter implements Serializable {
    /**
     * All config classes in this package share this serialVersionUID, so changing fields without
     * bumping it keeps old serialized instances loadable but may leave new fields null.
     */
    private static final long serialVersionUID = 44441L;

    /**
     * Required in the schema, so unmarshalling validation rejects a FTS_STATUS_FIELDS element
     * without this attribute; the field itself may still be null when built in code.
     */
    @XmlAttribute(name = "uniqueid_field", required = true)
    protected String uniqueid_Field;
    /**
     * Required like uniqueid_field; holds a column name, not a date value.
     */
    @XmlAttribute(name = "changedate_field", required = true)
    protected String changedate_Field;
    /**
     * Optional; a missing RowID attribute leaves this null rather than zero, so callers must
     * null-check before unboxing.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Get the identification (database column) of the field containing the business ID
     *
     * @return possible object is
     * {@link String }
     */
    public String getUniqueid_Field() {
        return uniqueid_Field;
    }

    /**
     * Setting the identification (database column) of the field containing the business ID
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setUniqueid_Field(String value) {
        this.uniqueid_Field = value;
    }

    /**
     * Get the identification (database column) of the field containing the change date of the business data
     *
     * @return possible object is
     * {@link String }
     */
    public String getChangedate_Field() {
        return changedate_Field;
    }

    /**
     * Setting the identification (database column) of the field containing the change date of the business data
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setChangedate_Field(String value) {
        this.changedate_Field = value;
    }

    /**
     * Get the unique identifier of the RowSet
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Setting the unique identifier of the RowSet
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
