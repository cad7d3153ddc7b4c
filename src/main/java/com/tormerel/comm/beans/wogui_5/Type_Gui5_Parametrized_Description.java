/*
 * Pairs a description code with an ordered list of string parameters. JAXB binds both so that the
 * code precedes the parameters.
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
@XmlType(name = "Type_Gui5_Parametrized_Description", propOrder = {"code", "parameters"})
public class Type_Gui5_Parametrized_Description extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "code")
    protected String code;

    // Each string becomes its own parameters element in list order. A parameter's position in the
    // list is therefore kept in the XML, and an empty list writes none.
    @XmlElement(name = "parameters")
    protected List<String> parameters;

    public void setCode(String value) {
        this.code = value;
    }

    // This getter never returns null: the list is created on the first call and returned live, so
    // parameters are appended in place.
    public List<String> getParameters() {
        if (parameters == null) {
            parameters = new ArrayList<String>();
        }
        return this.parameters;
    }

}
