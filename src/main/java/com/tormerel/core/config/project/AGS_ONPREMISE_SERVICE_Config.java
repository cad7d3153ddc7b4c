/*
 * Binds the AGS_ONPREMISE_SERVICE element, adding three optional attributes to
 * Ags_Rest_Service_Basetype. The two Boolean flags are stored as nullable wrappers so that an
 * absent attribute stays absent on marshalling, while their is-getters report false in that case.
 * ref_service_category passes through AnySimpleTypeAdapter and is returned exactly as stored.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_onpremise_service")
@XmlRootElement(name ="AGS_ONPREMISE_SERVICE")
public class AGS_ONPREMISE_SERVICE_Config extends Ags_Rest_Service_Basetype implements Serializable{

	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name ="do_check_content")
	protected Boolean do_Check_Content;
	
	@XmlAttribute(name ="show_blank_tile")
	protected Boolean show_Blank_Tile;
	
	@XmlAttribute(name ="ref_service_category")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Service_Category;

	public boolean isDo_Check_Content() {
		// Null means the attribute was absent; returning false here avoids unboxing null.
		if (this.do_Check_Content == null) {
			return false;
		} else {
			return do_Check_Content;
		}
	}

	public void setDo_Check_Content(Boolean value) {
		this.do_Check_Content = value;
	}

	public boolean isShow_Blank_Tile() {
		if (this.show_Blank_Tile == null) {
			return false;
		} else {
			return show_Blank_Tile;
		}
	}

	public void setShow_Blank_Tile(Boolean value) {
		this.show_Blank_Tile = value;
	}

	public Object getRef_Service_Category() {
		return ref_Service_Category;
	}

	public void setRef_Service_Category(Object value) {
		this.ref_Service_Category = value;
	}

}
