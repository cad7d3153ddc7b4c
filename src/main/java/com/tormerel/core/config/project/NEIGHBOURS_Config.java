/*
 * Holds the settings of a NEIGHBOURS element as read from and written to XML by JAXB: a list of
 * TARGET_LAYER child elements plus the max_distance, result_count, timeout and RowID attributes.
 * Because access is by field, unmarshalling writes the fields directly and bypasses the setters.
 * The getters then replace absent numeric attributes with fixed defaults, so callers get a
 * primitive value rather than null.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "target_LAYERS"
})
@XmlRootElement(name = "NEIGHBOURS")
public class NEIGHBOURS_Config
extends ProjectConfigParameter
implements Serializable {

    private static final long serialVersionUID = 44441L;
    // Every TARGET_LAYER child element is added to this one list. There is no setter, so callers
    // change the targets by editing the list the getter returns.
    @XmlElement(name = "TARGET_LAYER")
    protected List<TARGET_LAYER_Config> target_LAYERS = new FixedList<TARGET_LAYER_Config>();
    @XmlAttribute(name = "max_distance")
    protected Double max_Distance;
    @XmlAttribute(name = "result_count")
    protected Long result_Count;
    @XmlAttribute(name = "timeout")
    protected BigInteger timeout;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    // The list is recreated only if the field has become null, so repeated calls return the same
    // list object and edits made through it persist.
    public List<TARGET_LAYER_Config> getTARGET_LAYERS() {
        if (this.target_LAYERS == null) {
            this.target_LAYERS = new FixedList<TARGET_LAYER_Config>();
        }
        return this.target_LAYERS;
    }

    // Returns 200.0 when max_distance was missing from the XML or was set to null, so passing null
    // to the setter restores the default.
    public double getMax_Distance() {
        if (this.max_Distance == null) {
            return 200.0;
        }
        return this.max_Distance;
    }

    public void setMax_Distance(Double value) {
        this.max_Distance = value;
    }

    // Works like getMax_Distance: a missing or null result_count reads as 10.
    public long getResult_Count() {
        if (this.result_Count == null) {
            return 10L;
        }
        return this.result_Count;
    }

    public void setResult_Count(Long value) {
        this.result_Count = value;
    }

    // Has no default, so a missing timeout attribute reads as null.
    public BigInteger getTimeout() {
		return timeout;
	}

	public void setTimeout(BigInteger timeout) {
		this.timeout = timeout;
	}

	public Long getRowID() {
        return this.rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
