/*
 * Lists predefined services and service categories under a named bean id. JAXB writes every
 * service_categories element before any services element. The two lists are independent, and
 * nothing in this class links a service to a category.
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
@XmlType(name = "Type_Gui5_Predefined_Services", propOrder = {"service_Categories", "services"})
public class Type_Gui5_Predefined_Services extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "service_categories")
    protected List<Type_Gui5_Choice_Service_Category> service_Categories;

    @XmlElement(name = "services")
    protected List<Type_Gui5_Choice_Service> services;

    // Creates the category list lazily and returns it live, so it is never null. An empty list
    // writes no service_categories elements.
    public List<Type_Gui5_Choice_Service_Category> getService_Categories() {
        if (service_Categories == null) {
            service_Categories = new ArrayList<Type_Gui5_Choice_Service_Category>();
        }
        return this.service_Categories;
    }

    // Works the same way as the category getter: the list is created empty on the first call and
    // the live list is returned for in-place additions.
    public List<Type_Gui5_Choice_Service> getServices() {
        if (services == null) {
            services = new ArrayList<Type_Gui5_Choice_Service>();
        }
        return this.services;
    }

}
