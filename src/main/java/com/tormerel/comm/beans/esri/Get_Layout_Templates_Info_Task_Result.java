/*
 * Holds the list of layout templates returned by a layout-templates info task, bound field by
 * field through JAXB. Each entry is a Layout_Template_Info, and the list is reached only through
 * its lazily created getter.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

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
@XmlType(name = "Get_Layout_Templates_Info_Task_Result", propOrder = {"layoutTemplates"})
public class Get_Layout_Templates_Info_Task_Result extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layoutTemplates")
    protected List<Layout_Template_Info> layoutTemplates;

    // Returns the live list and creates an empty one on the first call, so the result is never
    // null and callers add entries to it directly.
    public List<Layout_Template_Info> getLayoutTemplates() {
        if (layoutTemplates == null) {
            layoutTemplates = new ArrayList<Layout_Template_Info>();
        }
        return this.layoutTemplates;
    }

}
