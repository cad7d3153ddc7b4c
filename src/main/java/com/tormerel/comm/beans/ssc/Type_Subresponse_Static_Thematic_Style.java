/*
 * Subresponse returning a list of static thematic styles after the inherited error, identifier and
 * time fields. JAXB fills the list from repeated static_thematic_styles elements.
 */
package com.tormerel.comm.beans.ssc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Static_Thematic_Style", propOrder = {"static_Thematic_Styles"})
public class Type_Subresponse_Static_Thematic_Style extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "static_thematic_styles")
    protected List<Type_Static_Thematic_Style> static_Thematic_Styles;

    // Lazily creates the list, so a missing element gives an empty list rather than null. The same
    // list is kept and returned, so edits made through it are marshalled.
    public List<Type_Static_Thematic_Style> getStatic_Thematic_Styles() {
        if (static_Thematic_Styles == null) {
            static_Thematic_Styles = new ArrayList<Type_Static_Thematic_Style>();
        }
        return this.static_Thematic_Styles;
    }

}
