/*
 * Binds the AGS_HOSTED_SERVICE element: an Ags_Rest_Service_Basetype with an optional nested
 * AGS_ONPREMISE_DYNAMIC_SERVICE child and four optional attributes. JAXB fills the fields
 * directly, and the getters turn missing attributes into defaults. Callers therefore never see
 * null for the usage type or the two flags, while marshalling still writes only the attributes
 * whose fields were set.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_hosted_service", propOrder = {"ags_ONPREMISE_DYNAMIC_SERVICE"})
@XmlRootElement(name ="AGS_HOSTED_SERVICE")
public class AGS_HOSTED_SERVICE_Config extends Ags_Rest_Service_Basetype implements Serializable{

	private static final long serialVersionUID = 44441L;
	
	@XmlElement(name = "AGS_ONPREMISE_DYNAMIC_SERVICE")
	protected AGS_ONPREMISE_DYNAMIC_SERVICE_Config ags_ONPREMISE_DYNAMIC_SERVICE;
	
	@XmlAttribute(name ="service_usagetype")
	protected Ags_Online_Service_Usagetype_List  service_Usagetype;
	
	@XmlAttribute(name ="do_check_content")
	protected Boolean do_Check_Content;
	
	@XmlAttribute(name ="show_blank_tile")
	protected Boolean show_Blank_Tile;
	
	@XmlAttribute(name ="ref_service_category")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Service_Category;

	public AGS_ONPREMISE_DYNAMIC_SERVICE_Config getAGS_ONPREMISE_DYNAMIC_SERVICE() {
		return ags_ONPREMISE_DYNAMIC_SERVICE;
	}

	public void setAGS_ONPREMISE_DYNAMIC_SERVICE(AGS_ONPREMISE_DYNAMIC_SERVICE_Config value) {
		this.ags_ONPREMISE_DYNAMIC_SERVICE = value;
	}

	public Ags_Online_Service_Usagetype_List getService_Usagetype() {
		// A missing service_usagetype attribute reads as MAP___DISPLAY_____QUERY, but the field
		// itself stays null, so the default is not written back out.
		if(this.service_Usagetype == null){
			return Ags_Online_Service_Usagetype_List.MAP___DISPLAY_____QUERY;
		}else{
			return service_Usagetype;
		}
	}

	public void setService_Usagetype(Ags_Online_Service_Usagetype_List value) {
		this.service_Usagetype = value;
	}

	public boolean isDo_Check_Content() {
		// An absent attribute means false here, because unboxing the null Boolean directly would
		// throw a NullPointerException.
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
		// Uses the same defaulting as isDo_Check_Content: null reads as false.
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
