/*
 * Binds the AGS_PORTAL_ITEM_COLLECTION element, a ProjectConfigParameter that holds any number of
 * AGS_PORTAL_ITEM children plus a RowID attribute. JAXB appends the children to the
 * ags_PORTAL_ITEMS field directly. Other code reads or edits them through the list returned by
 * getAGS_PORTAL_ITEMS, since there is no setter.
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
@XmlType(name = "", propOrder = {"ags_PORTAL_ITEMS"})
@XmlRootElement(name = "AGS_PORTAL_ITEM_COLLECTION")
public class AGS_PORTAL_ITEM_COLLECTION_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;
	
	@XmlElement(name = "AGS_PORTAL_ITEM")
	protected List<AGS_PORTAL_ITEM_Config> ags_PORTAL_ITEMS = new FixedList<AGS_PORTAL_ITEM_Config>();
	
	@XmlAttribute(name ="lic")
	public static final String LIC = "WebOffice Basic";
	
	@XmlAttribute(name ="RowID")
	protected Long rowID;
	
	public List<AGS_PORTAL_ITEM_Config> getAGS_PORTAL_ITEMS(){
		// Restores an empty list if the field was set to null, so the result is never null.
		if(this.ags_PORTAL_ITEMS == null){
			this.ags_PORTAL_ITEMS = new FixedList<AGS_PORTAL_ITEM_Config>();
		}
		return ags_PORTAL_ITEMS;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}
}
