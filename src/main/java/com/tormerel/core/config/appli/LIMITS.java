/*
 * Holds two numeric limits read from XML attributes, a maximum list-value count and a maximum row
 * count, plus a RowID. It has no XmlRootElement, so it is bound only when nested inside another
 * element.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class LIMITS extends BundleConfigParameter implements Serializable {
    private static final long serialVersionUID = 44442L;
    @XmlAttribute(name = "max_listvalue_count")
    protected Long max_Listvalue_Count;
    @XmlAttribute(name = "max_row_count")
    protected Long max_Row_Count;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Unboxes to a primitive long and falls back to 1000 when max_listvalue_count is absent; for
     * example, an attribute of 50 returns 50.
     */
    public long getMax_Listvalue_Count() {
        if (max_Listvalue_Count == null) {
            return 1000L;
        } else {
            return max_Listvalue_Count;
        }
    }

    public void setMax_Listvalue_Count(Long max_Listvalue_Count) {
        this.max_Listvalue_Count = max_Listvalue_Count;
    }

    /**
     * Follows the same pattern with a default of 500000; the field stays null, so marshalling
     * omits the attribute instead of writing the default.
     */
    public long getMax_Row_Count() {
        if (max_Row_Count == null) {
            return 500000L;
        } else {
            return max_Row_Count;
        }
    }

    public void setMax_Row_Count(Long max_Row_Count) {
        this.max_Row_Count = max_Row_Count;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}
