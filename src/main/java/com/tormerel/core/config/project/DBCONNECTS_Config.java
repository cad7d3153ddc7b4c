/*
 * Wraps the repeated DBCONNECT child elements of a DBCONNECTS element in a list, plus an optional
 * RowID attribute.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "dbconnects"
})
@XmlRootElement(name = "DBCONNECTS")
public class DBCONNECTS_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;
    // JAXB writes this field directly on unmarshalling; there is no setter, so code adds entries
    // through the list returned by getDBCONNECTS.
    @XmlElement(name = "DBCONNECT", required = true)
    protected List<DBCONNECT_Config> dbconnects = new FixedList<DBCONNECT_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public List<DBCONNECT_Config> getDBCONNECTS() {
        // Recreates an empty list if the field was nulled, so the getter never returns null, and
        // the list it hands back is the stored field itself rather than a copy.
        if (dbconnects == null) {
            dbconnects = new FixedList<DBCONNECT_Config>();
        }
        return this.dbconnects;
    }
    
    public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
