/*
 * Carries one network definition read from XML: a language, a network id, a title and an element
 * limit, exposed only through getters, so JAXB's field binding is the only way values get in.
 */
package com.tormerel.comm.beans.geonis_nettrace;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the network-trace service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Network_Definition", propOrder = {"language", "networkid", "title", "maxelements"})
public class Type_Network_Definition extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "language")
    protected String language;

    @XmlElement(name = "networkid")
    protected String networkid;

    @XmlElement(name = "title")
    protected String title;

    // Boxed, so an absent maxelements element stays null rather than becoming 0; check for null
    // before unboxing.
    @XmlElement(name = "maxelements")
    protected Integer maxelements;

    public String getLanguage() {
        return language;
    }

    public String getNetworkid() {
        return networkid;
    }

    public String getTitle() {
        return title;
    }

    public Integer getMaxelements() {
        return maxelements;
    }

}
