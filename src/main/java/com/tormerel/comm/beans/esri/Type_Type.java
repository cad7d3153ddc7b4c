/*
 * Carries an entry with an id, domains and attributes held as Type_Kvs beans from the comm
 * package, and a list of Feature_Template entries, which JAXB writes in that order. The class
 * exposes getters alone, so values arrive through JAXB field binding or through code that can
 * reach the protected fields.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.comm.Type_Kvs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Type", propOrder = {"domains", "id", "templates", "attributes"})
public class Type_Type extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "domains")
    protected Type_Kvs domains;

    @XmlElement(name = "id")
    protected String id;

    @XmlElement(name = "templates")
    protected List<Feature_Template> templates;

    @XmlElement(name = "attributes")
    protected Type_Kvs attributes;

    public Type_Kvs getDomains() {
        return domains;
    }

    public String getId() {
        return id;
    }

    // Lazily creates and stores an empty list, so callers get a live, never-null list of templates
    // to read or add to.
    public List<Feature_Template> getTemplates() {
        if (templates == null) {
            templates = new ArrayList<Feature_Template>();
        }
        return this.templates;
    }

    public Type_Kvs getAttributes() {
        return attributes;
    }

}
