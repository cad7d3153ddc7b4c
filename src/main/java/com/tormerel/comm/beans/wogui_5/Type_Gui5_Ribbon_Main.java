/*
 * Describes one ribbon with an alias, an extcallid, a default flag and its sections. It is the top
 * of the ribbon, section and tool tree that JAXB writes in propOrder sequence.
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
@XmlType(name = "Type_Gui5_Ribbon_Main", propOrder = {"alias", "extcallid", "isDefault", "sections"})
public class Type_Gui5_Ribbon_Main extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "alias")
    protected String alias;

    @XmlElement(name = "extcallid")
    protected String extcallid;

    // Unlike the other elements, its XML name is camelCase (isDefault), and the field name must
    // match the propOrder entry exactly.
    @XmlElement(name = "isDefault")
    protected Boolean isDefault;

    @XmlElement(name = "sections")
    protected List<Type_Gui5_Ribbon_Section> sections;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

    public void setExtcallid(String value) {
        this.extcallid = value;
    }

    public void setIsDefault(Boolean value) {
        this.isDefault = value;
    }

    // Lazy, live list: created on first call and returned as the same object; setSections replaces
    // it, and a null there becomes a new empty list on the next call.
    public List<Type_Gui5_Ribbon_Section> getSections() {
        if (sections == null) {
            sections = new ArrayList<Type_Gui5_Ribbon_Section>();
        }
        return this.sections;
    }

    public void setSections(List<Type_Gui5_Ribbon_Section> value) {
        this.sections = value;
    }

}
