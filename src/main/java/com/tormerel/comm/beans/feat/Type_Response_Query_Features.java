package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Array_Of_Feature;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feat_Type_Response_Query_Features", propOrder = {"objectIds", "objectIdFieldName", "exceededTransferLimit", "features", "count"})
public class Type_Response_Query_Features extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "objectIds")
    protected List<Long> objectIds;

    @XmlElement(name = "objectIdFieldName")
    protected String objectIdFieldName;

    @XmlElement(name = "exceededTransferLimit")
    protected Boolean exceededTransferLimit;

    @XmlElement(name = "features")
    protected Array_Of_Feature features;

    @XmlElement(name = "count")
    protected Integer count;

    public List<Long> getObjectIds() {
        if (objectIds == null) {
            objectIds = new ArrayList<Long>();
        }
        return this.objectIds;
    }

    public String getObjectIdFieldName() {
        return objectIdFieldName;
    }

    public Boolean isExceededTransferLimit() {
        return exceededTransferLimit;
    }

    public Array_Of_Feature getFeatures() {
        return features;
    }

    public Integer getCount() {
        return count;
    }

}
