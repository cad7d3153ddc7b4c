/*
 * Describes one geoprocessing tool for one XML element. It carries a tool id, name, description, a
 * list of input field strings and a list of output alias names, in that order. The two string
 * lists are created lazily by their getters and filled in place. The three scalar strings are set
 * through setters that store them without checks.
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
@XmlType(name = "Type_Gui5_Toolgeoprocessing", propOrder = {"id_Tool", "name", "description", "inputFields", "outputAliasNames"})
public class Type_Gui5_Toolgeoprocessing extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "id_tool")
    protected String id_Tool;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "description")
    protected String description;

    // Each entry becomes its own inputFields element. Nothing here links its length to
    // outputAliasNames.
    @XmlElement(name = "inputFields")
    protected List<String> inputFields;

    @XmlElement(name = "outputAliasNames")
    protected List<String> outputAliasNames;

    public void setId_Tool(String value) {
        this.id_Tool = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public List<String> getInputFields() {
        if (inputFields == null) {
            inputFields = new ArrayList<String>();
        }
        return this.inputFields;
    }

    // Never returns null; callers append aliases to the stored list directly.
    public List<String> getOutputAliasNames() {
        if (outputAliasNames == null) {
            outputAliasNames = new ArrayList<String>();
        }
        return this.outputAliasNames;
    }

}
