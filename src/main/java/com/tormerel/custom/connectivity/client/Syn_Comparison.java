package com.tormerel.custom.connectivity.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Matches the value in one specified field
 * against one or more provided values.
 * <P>
 * Child Elements:
 * @param ps
 *    values the field is compared against.
 *    <p>
 *    See each comparison operator for specific requirements for the provided
 *    values.
 * <P>
 * Attributes:
 * @param ref_Attr
 *            name of the attribute the given value is compared against; </LI>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_comparison", propOrder = {
    "ps"
})
@XmlSeeAlso({
    // Lists the concrete operators so that the JAXBContext knows them when only the abstract type
    // is referenced; a new operator has to be added here as well.
    Syn_In.class,
    Syn_Between.class,
    Syn_Startswith.class,
    Syn_Contains.class,
    SYN_BITWISE_AND_Client.class,
    SYN_LESS_Client.class,
    SYN_GREATER_Client.class,
    SYN_LESS_EQ_Client.class,
    SYN_GREATER_EQ_Client.class,
    SYN_EQUALS_Client.class
})
public abstract class Syn_Comparison
        extends Syn_Filter
{
    // Each value becomes its own repeated P element, in list order, so for a between comparison
    // the list order carries meaning.
    @XmlElement(name = "P")
    protected List<String> ps;
    // Required, but a null value is only reported when the document is validated.
    @XmlAttribute(name = "ref_attr", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String ref_Attr;

    /**
     * Gets the value of the ps property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ps property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPS().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getPS() {
        if (ps == null) {
            ps = new ArrayList<>();
        }
        return this.ps;
    }

    /**
     * Gets the value of the refAttr property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getRef_Attr() {
        return ref_Attr;
    }

    /**
     * Sets the value of the refAttr property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setRef_Attr(String value) {
        this.ref_Attr = value;
    }

}
