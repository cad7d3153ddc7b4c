package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Describe a sorted field
 * <P>
 * Attributes:
 * @param name 
 *            name of the column to sort for
 * @param is_ascending
 *            optional; specifies if the sort for this column is ascending; <BR>
 *            TRUE: ascending order; <BR>
 *            FALSE: descending order; <BR>
 *            </LI>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SortFieldType")
public class SortFieldType
{

    /**
     * Required in the schema, but a null name is only rejected when the document is validated.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;
    /**
     * Absent means ascending, see isIs_Ascending.
     */
    @XmlAttribute(name = "is_ascending")
    protected Boolean is_Ascending;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the isAscending property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isIs_Ascending() {
        if (is_Ascending == null) {
            return true;
        } else {
            return is_Ascending;
        }
    }

    /**
     * Sets the value of the isAscending property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIs_Ascending(Boolean value) {
        this.is_Ascending = value;
    }

}
