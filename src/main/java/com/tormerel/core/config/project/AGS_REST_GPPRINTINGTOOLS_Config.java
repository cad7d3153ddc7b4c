/*
 * Holds the configuration of a printing-tools service, bound from XML through JAXB. It carries two
 * child lists, one of input parameter entries and one of output parameter entries, and as
 * attributes the names of four tasks plus an asynchronous wait time. JAXB reads and writes the
 * fields directly, so the defaults in the getters reach only code that calls those getters. An
 * absent attribute stays null in its field and is left out again when the object is marshalled.
 * The list getters recreate a missing list and return the field's own instance, so callers edit it
 * in place.
 */
package com.tormerel.core.config.project;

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

/**
 * Field access means the annotations on the fields, not the getters, decide the XML; propOrder
 * writes every input parameter element before any output parameter element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_rest_gpprintingtools_", propOrder = {
		"ags_REST_GPSERVICE_PARAMETERS",
		"ags_REST_GPSERVICE_OUTPUT_PARAMETERS"
	})
	
@XmlRootElement(name = "AGS_REST_GPPRINTINGTOOLS")
public class AGS_REST_GPPRINTINGTOOLS_Config extends Ags_Rest_Service_Basetype implements Serializable {
	private static final long serialVersionUID = 44441L;
	
	@XmlElement(name = "AGS_REST_GPSERVICE_PARAMETER")
	protected List<AGS_REST_GPSERVICE_PARAMETER_Config> ags_REST_GPSERVICE_PARAMETERS = new FixedList<AGS_REST_GPSERVICE_PARAMETER_Config>();
	
	@XmlElement(name = "AGS_REST_GPSERVICE_OUTPUT_PARAMETER")
	protected List<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config> ags_REST_GPSERVICE_OUTPUT_PARAMETERS = new FixedList<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config>();
	
	@XmlAttribute(name = "export_web_map_task")
	protected String export_Web_Map_Task;
	// Returns a fixed print task name when the attribute was absent; the default is not stored, so
	// it is recomputed on each call and is not written to XML.
	public String getExport_Web_Map_Task(){
		if (null==this.export_Web_Map_Task){
			return "Exampleco Print Task";
		}else{
			return this.export_Web_Map_Task;
		}
	}
	public void setExport_Web_Map_Task(String export_Web_Map_Task){this.export_Web_Map_Task = export_Web_Map_Task;}
	
	@XmlAttribute(name = "get_layout_templates_info_task")
	protected String get_Layout_Templates_Info_Task;
	public String getGet_Layout_Templates_Info_Task(){
		if (null==this.get_Layout_Templates_Info_Task){
			return "Get Layout Templates Info Task";
		}else{
			return this.get_Layout_Templates_Info_Task;
		}
	}
	public void setGet_Layout_Templates_Info_Task(String get_Layout_Templates_Info_Task){
		this.get_Layout_Templates_Info_Task = get_Layout_Templates_Info_Task;
	}
	
	@XmlAttribute(name = "get_index_info_task")
	protected String get_Index_Info_Task;
	
		public String getGet_Index_Info_Task() {
			if (null==get_Index_Info_Task){
				return "Get Index Info Task";
			}else{
				return get_Index_Info_Task;
			}
		}

		public void setGet_Index_Info_Task(String get_Index_Info_Task) {
			this.get_Index_Info_Task = get_Index_Info_Task;
		}
		
		
	@XmlAttribute(name = "get_product_info_task")
	protected String get_Product_Info_Task;
	
		public String getGet_Product_Info_Task() {
			if (null==get_Product_Info_Task){
				return "Get Product Info Task";
			}else{
				return get_Product_Info_Task;
			}
		}

		public void setGet_Product_Info_Task(String get_Product_Info_Task) {
			this.get_Product_Info_Task = get_Product_Info_Task;
		}
	
	@XmlAttribute(name = "executionAsynchronousWaitTime")
	protected BigInteger executionAsynchronousWaitTime;
	// Builds a new BigInteger of 60 on each call when the attribute is absent, e.g. no
	// executionAsynchronousWaitTime attribute gives 60, while executionAsynchronousWaitTime="120"
	// gives 120.
	public BigInteger getExecutionAsynchronousWaitTime() {
		if(null==executionAsynchronousWaitTime){
			return new BigInteger("60");
			} else {
				return executionAsynchronousWaitTime;
			}
	}
	public void setExecutionAsynchronousWaitTime(BigInteger executionAsynchronousWaitTime) {
		this.executionAsynchronousWaitTime = executionAsynchronousWaitTime;
	}
	

	// Replaces a null list with an empty one before returning, so callers do not get null; the
	// returned list is the field itself, so additions end up in what is marshalled.
	public List<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config> getAGS_REST_GPSERVICE_OUTPUT_PARAMETERS(){
		if(null==ags_REST_GPSERVICE_OUTPUT_PARAMETERS){
			ags_REST_GPSERVICE_OUTPUT_PARAMETERS = new FixedList<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config>();
	    }
		return this.ags_REST_GPSERVICE_OUTPUT_PARAMETERS;
	}
	
	public List<AGS_REST_GPSERVICE_PARAMETER_Config> getAGS_REST_GPSERVICE_PARAMETERS(){
		if(null==ags_REST_GPSERVICE_PARAMETERS){
			ags_REST_GPSERVICE_PARAMETERS = new FixedList<AGS_REST_GPSERVICE_PARAMETER_Config>();
	    }
		return this.ags_REST_GPSERVICE_PARAMETERS;
	}
}
