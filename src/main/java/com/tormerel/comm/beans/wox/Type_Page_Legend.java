/*
 * Holds three legend flags for the print-service extension, which JAXB writes from the fields in
 * the order visible, layerCompositeExport, itemsAutoVisibility. Each flag is a Boolean, so a flag
 * that is never set stays null and JAXB leaves its element out. The class offers setters only;
 * each setter stores the value it is given.
 */
package com.tormerel.comm.beans.wox;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print-service extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Page_Legend", propOrder = {"visible", "layerCompositeExport", "itemsAutoVisibility"})
public class Type_Page_Legend extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "visible")
    protected Boolean visible;

    @XmlElement(name = "layerCompositeExport")
    protected Boolean layerCompositeExport;

    @XmlElement(name = "itemsAutoVisibility")
    protected Boolean itemsAutoVisibility;

    public void setVisible(Boolean value) {
        this.visible = value;
    }

    public void setLayerCompositeExport(Boolean value) {
        this.layerCompositeExport = value;
    }

    public void setItemsAutoVisibility(Boolean value) {
        this.itemsAutoVisibility = value;
    }

}
