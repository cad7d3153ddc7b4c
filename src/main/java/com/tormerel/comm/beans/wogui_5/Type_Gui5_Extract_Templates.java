/*
 * Holds a list of Type_Gui5_Extract_Template entries on top of Type_Gui5_Named_Bean. JAXB binds
 * the fields directly, so the lazy getter is the only way code reaches the list.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Extract_Templates", propOrder = {"extract_Templates"})
public class Type_Gui5_Extract_Templates extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "extract_templates")
    protected List<Type_Gui5_Extract_Template> extract_Templates;

    // Creates the list on the first call and returns the live field, so callers add templates in
    // place. An empty list and a null field both marshal to no extract_templates elements.
    public List<Type_Gui5_Extract_Template> getExtract_Templates() {
        if (extract_Templates == null) {
            extract_Templates = new ArrayList<Type_Gui5_Extract_Template>();
        }
        return this.extract_Templates;
    }

}
