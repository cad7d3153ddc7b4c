/*
 * Describes one output parameter of a GP service as JAXB binds it: a required alias child element,
 * plus attributes for the parameter name, two flags, a column list and a row id. The two flags are
 * stored as Boolean, so an absent attribute can be told apart from an explicit false. Their
 * getters turn null into opposite defaults: user_changeable becomes true and
 * search_result_for_hyperlinks becomes false.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_rest_gpservice_output_parameter", propOrder = {
	"gp_Output_Parameter_Alias"
	})
@XmlRootElement(name = "AGS_REST_GPSERVICE_OUTPUT_PARAMETER")

public class AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;
	
	// The getter adds no default, so code reading the alias must handle null when the element is
	// missing from the XML.
	@XmlElement(name = "gp_output_parameter_alias", required = true)
	protected Gp_Output_Parameter_Alias_Config gp_Output_Parameter_Alias;
	public Gp_Output_Parameter_Alias_Config getGp_Output_Parameter_Alias() {
		return gp_Output_Parameter_Alias;
	}
	public void setGp_Output_Parameter_Alias(Gp_Output_Parameter_Alias_Config gp_Output_Parameter_Alias) {
		this.gp_Output_Parameter_Alias = gp_Output_Parameter_Alias;
	}

	@XmlAttribute(name = "name", required = true)
	protected String name;
	public String getName() {
		return this.name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	@XmlAttribute(name = "user_changeable")
	protected Boolean user_Changeable;
	// Unboxes the attribute; null means not configured and yields true, e.g. no user_changeable
	// attribute gives true, while user_changeable="false" gives false.
	public boolean isUser_Changeable(){
		if (null == this.user_Changeable){
			return true;
		}else{
			return this.user_Changeable;
		}
	}
	public void setUser_Changeable (Boolean user_Changeable){this.user_Changeable = user_Changeable;}
	
	@XmlAttribute(name = "search_result_for_hyperlinks")
	protected Boolean search_Result_For_Hyperlinks;
	// Default is false, the opposite of isUser_Changeable, so an empty element turns hyperlink
	// searching off.
	public boolean isSearch_Result_For_Hyperlinks(){
		if (null==search_Result_For_Hyperlinks){
			return false;
		}else{
			return search_Result_For_Hyperlinks;
		}
	}
	public void setSearch_Result_For_Hyperlinks(Boolean search_Result_For_Hyperlinks){
		this.search_Result_For_Hyperlinks=search_Result_For_Hyperlinks;
	}
	
	@XmlAttribute(name = "comma_separated_column_list")
	protected String comma_Separated_Column_List;
	// Kept as one raw string; nothing here splits it into separate columns.
	public String getComma_Separated_Column_List(){return this.comma_Separated_Column_List;}
	public void setComma_Separated_Column_List (String comma_Separated_Column_List){this.comma_Separated_Column_List = comma_Separated_Column_List;}
	
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	public Long getRowID() {
		return this.rowID;
	}
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
