/*
 * Lists the available print templates together with the name of the default one, and extends
 * Type_Gui5_Named_Bean.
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
@XmlType(name = "Type_Gui5_Esri_Print_Templates", propOrder = {"esri_Print_Templates", "defaultTemplate"})
public class Type_Gui5_Esri_Print_Templates extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "esri_print_templates")
    protected List<Type_Gui5_Esri_Print_Template> esri_Print_Templates;

    // Unlike the other element names in this bean, defaultTemplate keeps its camel case in the
    // XML. The string is not checked against the list.
    @XmlElement(name = "defaultTemplate")
    protected String defaultTemplate;

    // Creates the list on the first call and returns the same list afterwards, so templates are
    // added through it.
    public List<Type_Gui5_Esri_Print_Template> getEsri_Print_Templates() {
        if (esri_Print_Templates == null) {
            esri_Print_Templates = new ArrayList<Type_Gui5_Esri_Print_Template>();
        }
        return this.esri_Print_Templates;
    }

    public void setDefaultTemplate(String value) {
        this.defaultTemplate = value;
    }

}
