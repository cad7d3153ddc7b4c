package com.tormerel.comm.beans.esri_agol;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Type_Legend_Option;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the web map JSON.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Layout_Options", propOrder = {"customTextElements", "titleText", "authorText", "copyrightText", "legendOptions"})
public class Type_Layout_Options extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "customTextElements")
    protected List<Type_Kvs> customTextElements;

    @XmlElement(name = "titleText")
    protected String titleText;

    @XmlElement(name = "authorText")
    protected String authorText;

    @XmlElement(name = "copyrightText")
    protected String copyrightText;

    @XmlElement(name = "legendOptions")
    protected Type_Legend_Option legendOptions;

    // Never returns null, and the same list instance is returned on every call. Additions
    // therefore accumulate across calls, and each entry becomes a customTextElements element in
    // insertion order.
    public List<Type_Kvs> getCustomTextElements() {
        if (customTextElements == null) {
            customTextElements = new ArrayList<Type_Kvs>();
        }
        return this.customTextElements;
    }

    public void setTitleText(String value) {
        this.titleText = value;
    }

    public void setAuthorText(String value) {
        this.authorText = value;
    }

    public void setCopyrightText(String value) {
        this.copyrightText = value;
    }

    public void setLegendOptions(Type_Legend_Option value) {
        this.legendOptions = value;
    }

}
