/*
 * Binds the EXTERNALAPPS container element into one list typed as Externalapp_, plus an optional
 * RowID. The children may be EXTERNALAPP_HYPERLINK or EXTERNALAPP_PARAMETERIZED elements, both
 * held in that one list. JAXB chooses the Java class from each child's element name and keeps both
 * kinds in document order. The getter recreates the list when the field is null, so it never
 * returns null.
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
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="",
	propOrder = { "externalApps" })
@XmlRootElement(name = "EXTERNALAPPS")
public class EXTERNALAPPS_Config extends ProjectConfigParameter implements Serializable
{
    /**
     * Default serial id.
     */
    private static final long serialVersionUID = 44441L;
    // Each child element name maps to its own class; a new kind of external app element needs
    // another @XmlElement entry here, or it will not be bound to this list.
    @XmlElements(
	    value = {
		@XmlElement(
			name = "EXTERNALAPP_HYPERLINK", type = EXTERNALAPP_HYPERLINK_Config.class),
		@XmlElement(name = "EXTERNALAPP_PARAMETERIZED", type = EXTERNALAPP_PARAMETERIZED_Config.class) })
    protected List<Externalapp_> externalApps = new FixedList<Externalapp_>();
    @XmlAttribute(name="RowID")
    protected Long rowID;
    /**
     * @return the externalApps
     */
    public List<Externalapp_> getExternalApps()
    {
	// Replaces a null field with a new list and stores it, so repeated calls return the same
	// instance.
	if (externalApps == null) {
	    externalApps = new FixedList<Externalapp_>();
	}
	return externalApps;
    }
    /**
     * @return the rowID
     */
    public Long getRowID()
    {
	// Returned as-is: null means no RowID attribute was present.
	return rowID;
    }
    /**
     * @param rowID the rowID to set
     */
    public void setRowID(Long rowID)
    {
	this.rowID = rowID;
    }

}
