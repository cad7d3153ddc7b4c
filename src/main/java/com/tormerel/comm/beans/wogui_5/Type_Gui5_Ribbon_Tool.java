/*
 * Describes one tool in a ribbon section: alias, tool id, a toolbar flag, tool type, icon URL,
 * config alias and title. All are plain strings except the flag, and JAXB marshals them in
 * propOrder sequence.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Ribbon_Tool", propOrder = {"alias", "id_Tool", "show_In_Toolbar", "type_Tool", "url_Icon", "config_Alias", "title_Tool"})
public class Type_Gui5_Ribbon_Tool extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "alias")
    protected String alias;

    @XmlElement(name = "id_tool")
    protected String id_Tool;

    // The only non-string field; as a Boolean wrapper it can be null, which means absent in the
    // XML.
    @XmlElement(name = "show_in_toolbar")
    protected Boolean show_In_Toolbar;

    // type_Tool is free text rather than an enum, so any string is accepted.
    @XmlElement(name = "type_tool")
    protected String type_Tool;

    @XmlElement(name = "url_icon")
    protected String url_Icon;

    @XmlElement(name = "config_alias")
    protected String config_Alias;

    @XmlElement(name = "title_tool")
    protected String title_Tool;

    public void setAlias(String value) {
        this.alias = value;
    }

    public void setId_Tool(String value) {
        this.id_Tool = value;
    }

    // Returns the wrapper, so testing it in an if without a null check throws a
    // NullPointerException when it is unset.
    public Boolean isShow_In_Toolbar() {
        return show_In_Toolbar;
    }

    public void setShow_In_Toolbar(Boolean value) {
        this.show_In_Toolbar = value;
    }

    public void setType_Tool(String value) {
        this.type_Tool = value;
    }

    public void setUrl_Icon(String value) {
        this.url_Icon = value;
    }

    public void setConfig_Alias(String value) {
        this.config_Alias = value;
    }

    public void setTitle_Tool(String value) {
        this.title_Tool = value;
    }

}
