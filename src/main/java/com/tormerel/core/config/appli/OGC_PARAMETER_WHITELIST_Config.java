/*
 * Supplies a comma-separated list of parameter names from the parameters_csv attribute of an
 * OGC_PARAMETER_WHITELIST element, plus a RowID. A built-in list is used when the attribute is
 * absent.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "OGC_PARAMETER_WHITELIST")
public class OGC_PARAMETER_WHITELIST_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442l;

	@XmlAttribute(name = "parameters_csv")
	protected String parameters_Csv;

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public String getParameters_Csv() {
		// The built-in list is returned without being stored, so the field stays null and a
		// configured value fully replaces these names instead of extending them.
		if (parameters_Csv == null) {
			return "inspire,layer_id,login,map,name,ogc_ticket,pw,service_name,mapfile,PkgId,pwd,kennung,hideLeafLayers,PHPSESSID,client,key,NodeId,access_key,wms_id,username,password,GROUP_LAYER_BY,with_baselayer,kid,url,env,token";
		}
		return parameters_Csv;
	}

	public void setParameters_Csv(String parameters_Csv) {
		this.parameters_Csv = parameters_Csv;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
