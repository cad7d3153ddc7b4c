package com.tormerel.comm.beans.wox;

import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print-service extension: the index info task's result, the value of its GP result.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gp_Result_Get_Index_Info", propOrder = {"maxPages", "pages", "mapFrameSizes"})
public class Type_Gp_Result_Get_Index_Info extends Type_Mixed_Value_Complex implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "maxPages")
    protected String maxPages;

    @XmlElement(name = "pages")
    protected List<Type_Page> pages;

    @XmlElement(name = "mapFrameSizes")
    protected List<Double> mapFrameSizes;

    public String getMaxPages() {
        return maxPages;
    }

    public List<Type_Page> getPages() {
        if (pages == null) {
            pages = new ArrayList<Type_Page>();
        }
        return this.pages;
    }

    public List<Double> getMapFrameSizes() {
        if (mapFrameSizes == null) {
            mapFrameSizes = new ArrayList<Double>();
        }
        return this.mapFrameSizes;
    }

}
