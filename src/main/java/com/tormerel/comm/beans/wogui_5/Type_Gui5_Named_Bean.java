/*
 * A base bean that adds a named_bean_id element. The collection beans shown here extend it, and
 * JAXB writes this inherited element before each subclass's own elements.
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
@XmlType(name = "Type_Gui5_Named_Bean", propOrder = {"named_Bean_Id"})
public class Type_Gui5_Named_Bean extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "named_bean_id")
    protected String named_Bean_Id;

    // Stores the id as given. A null id drops the named_bean_id element from the output.
    public void setNamed_Bean_Id(String value) {
        this.named_Bean_Id = value;
    }

}
