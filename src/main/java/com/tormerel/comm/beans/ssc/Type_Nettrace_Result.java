/*
 * Reports a nettrace result as a layer id and the object ids listed for that layer, bound by field
 * access. Only getters are exposed, so the values come from unmarshalling or from additions to the
 * returned list.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.AJaxbBean;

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
@XmlType(name = "Type_Nettrace_Result", propOrder = {"layerId", "objectIds"})
public class Type_Nettrace_Result extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layerId")
    protected Integer layerId;

    @XmlElement(name = "objectIds")
    protected List<Integer> objectIds;

    public Integer getLayerId() {
        return layerId;
    }

    // Lazily creates an empty list when the XML held no objectIds elements, so callers can iterate
    // without a null check.
    public List<Integer> getObjectIds() {
        if (objectIds == null) {
            objectIds = new ArrayList<Integer>();
        }
        return this.objectIds;
    }

}
