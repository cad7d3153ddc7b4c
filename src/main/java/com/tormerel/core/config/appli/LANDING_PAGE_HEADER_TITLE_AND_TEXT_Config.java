/*
 * Binds the LANDING_PAGE_HEADER_TITLE_AND_TEXT element: a required title child, a required text
 * child, an optional alignment attribute holding a Landing_Page_Header_Alignment_List value, and a
 * RowID. JAXB reads and writes the fields directly, so the alignment getter's fallback affects
 * only Java callers.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "landing_Page_Header_Title", "landing_Page_Header_Text" })
@XmlRootElement(name = "LANDING_PAGE_HEADER_TITLE_AND_TEXT")
public class LANDING_PAGE_HEADER_TITLE_AND_TEXT_Config extends BundleConfigParameter implements Serializable {
    private static final long serialVersionUID = 44442L;
    // required = true marks the element as mandatory in the schema JAXB derives; without schema
    // validation, a missing element just leaves this field null, and the getter returns that null.
    @XmlElement(name = "landing_page_header_title", required = true)
    protected Landing_Page_Header_Title_Config landing_Page_Header_Title;
    @XmlElement(name = "landing_page_header_text", required = true)
    protected Landing_Page_Header_Text_Config landing_Page_Header_Text;
    @XmlAttribute(name = "landing_page_header_alignment")
    protected Landing_Page_Header_Alignment_List landing_Page_Header_Alignment;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public Landing_Page_Header_Title_Config getLanding_Page_Header_Title() {
        return landing_Page_Header_Title;
    }

    public void setLanding_Page_Header_Title(Landing_Page_Header_Title_Config landing_Page_Header_Title) {
        this.landing_Page_Header_Title = landing_Page_Header_Title;
    }

    public Landing_Page_Header_Text_Config getLanding_Page_Header_Text() {
        return landing_Page_Header_Text;
    }

    public void setLanding_Page_Header_Text(Landing_Page_Header_Text_Config landing_Page_Header_Text) {
        this.landing_Page_Header_Text = landing_Page_Header_Text;
    }

    // An element without the landing_page_header_alignment attribute yields LEFT here, and an
    // explicit value is returned unchanged; the field itself stays null, so marshalling the object
    // again still omits the attribute.
    public Landing_Page_Header_Alignment_List getLanding_Page_Header_Alignment() {
        if (landing_Page_Header_Alignment == null) {
            return Landing_Page_Header_Alignment_List.LEFT;
        } else {
            return landing_Page_Header_Alignment;
        }
    }

    public void setLanding_Page_Header_Alignment(Landing_Page_Header_Alignment_List landing_Page_Header_Alignment) {
        this.landing_Page_Header_Alignment = landing_Page_Header_Alignment;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}
