/*
 * Groups print templates under a named bean id, together with a default template value. JAXB
 * writes named_bean_id first, then the templates, and then default_template_value.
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
@XmlType(name = "Type_Gui5_Print_Templates", propOrder = {"print_Templates", "default_Template_Value"})
public class Type_Gui5_Print_Templates extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "print_templates")
    protected List<Type_Gui5_Print_Template> print_Templates;

    // Stored as a plain string and written after all the print_templates elements.
    @XmlElement(name = "default_template_value")
    protected String default_Template_Value;

    // Creates the list empty on the first use and returns it live, so templates are added in place
    // and the result is never null.
    public List<Type_Gui5_Print_Template> getPrint_Templates() {
        if (print_Templates == null) {
            print_Templates = new ArrayList<Type_Gui5_Print_Template>();
        }
        return this.print_Templates;
    }

    public void setDefault_Template_Value(String value) {
        this.default_Template_Value = value;
    }

}
