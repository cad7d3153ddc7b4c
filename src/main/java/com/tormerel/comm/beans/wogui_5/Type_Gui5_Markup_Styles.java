/*
 * Groups markup styles under a named bean id. JAXB writes the inherited named_bean_id first and
 * then one markup_styles element per entry.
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
@XmlType(name = "Type_Gui5_Markup_Styles", propOrder = {"markup_Styles"})
public class Type_Gui5_Markup_Styles extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "markup_styles")
    protected List<Type_Gui5_Markup_Style> markup_Styles;

    // Creates the list empty on the first use and returns the live list, so callers never see null
    // and add styles in place.
    public List<Type_Gui5_Markup_Style> getMarkup_Styles() {
        if (markup_Styles == null) {
            markup_Styles = new ArrayList<Type_Gui5_Markup_Style>();
        }
        return this.markup_Styles;
    }

}
