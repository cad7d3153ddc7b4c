/*
 * JAXB bean grouping service options under an id and a label, with the options nested as a list of
 * Type_Gui5_Choice_Service elements after the two strings.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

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
@XmlType(name = "Type_Gui5_Choice_Service_Category", propOrder = {"id", "label", "services"})
public class Type_Gui5_Choice_Service_Category extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "id")
    protected String id;

    @XmlElement(name = "label")
    protected String label;

    @XmlElement(name = "services")
    protected List<Type_Gui5_Choice_Service> services;

    public void setId(String value) {
        this.id = value;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    // No setter exists for services; callers add to the list returned here, which is created empty
    // the first time and then shared with the bean.
    public List<Type_Gui5_Choice_Service> getServices() {
        if (services == null) {
            services = new ArrayList<Type_Gui5_Choice_Service>();
        }
        return this.services;
    }

}
