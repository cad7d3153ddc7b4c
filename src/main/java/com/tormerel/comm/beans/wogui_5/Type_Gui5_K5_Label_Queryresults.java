/*
 * Wraps a list of Type_Gui5_K5_Label_Queryresult pairs on a Type_Gui5_Named_Bean base, each
 * written as a repeated queryresults element.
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
@XmlType(name = "Type_Gui5_K5_Label_Queryresults", propOrder = {"queryresults"})
public class Type_Gui5_K5_Label_Queryresults extends Type_Gui5_Named_Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "queryresults")
    protected List<Type_Gui5_K5_Label_Queryresult> queryresults;

    // Returns the live list, creating it empty on the first call. With no setter, results are
    // added in place, and their order is kept in the XML.
    public List<Type_Gui5_K5_Label_Queryresult> getQueryresults() {
        if (queryresults == null) {
            queryresults = new ArrayList<Type_Gui5_K5_Label_Queryresult>();
        }
        return this.queryresults;
    }

}
