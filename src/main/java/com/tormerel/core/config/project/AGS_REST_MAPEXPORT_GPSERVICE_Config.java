/*
 * Holds the JAXB-bound settings of a map export service, with no child elements: attributes for
 * two task names, an output image file type and an asynchronous wait time. Every getter
 * substitutes a default when its attribute is absent. The field stays null, though, so the default
 * is not written back to XML.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_rest_mapexport_gpservice_")
@XmlRootElement(name = "AGS_REST_MAPEXPORT_GPSERVICE")
public class AGS_REST_MAPEXPORT_GPSERVICE_Config extends Ags_Rest_Service_Basetype implements Serializable {
	private static final long serialVersionUID = 44441L;
	
	
	@XmlAttribute(name = "export_web_map_task")
	protected String export_Web_Map_Task;
	/**
	 * Defaults to a different task name than the printing-tools type uses for the same attribute,
	 * so the two classes behave differently when export_web_map_task is omitted.
	 */
	public String getExport_Web_Map_Task(){
		if (null==this.export_Web_Map_Task){
			return "Export Web Map Task";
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
	
	
	
	@XmlAttribute(name = "imagefile_output_type")
	protected Mapexport_Output_Filetype_List imagefile_Output_Type;
	
		/**
		 * Falls back to the JPG constant of Mapexport_Output_Filetype_List when
		 * imagefile_output_type is absent; the field stays null.
		 */
		public Mapexport_Output_Filetype_List getImagefile_Output_Type() {
			if (null==imagefile_Output_Type){
				return Mapexport_Output_Filetype_List.JPG;
			}else{
				return imagefile_Output_Type;
			}
		}

		public void setImagefile_Output_Type(
			Mapexport_Output_Filetype_List imagefile_Output_Type) {
			this.imagefile_Output_Type = imagefile_Output_Type;
		}
		
	@XmlAttribute(name = "executionAsynchronousWaitTime")
	protected BigInteger executionAsynchronousWaitTime;
		/**
		 * Same fallback as the other service types: a new BigInteger of 60 when the attribute is
		 * missing.
		 */
		public BigInteger getExecutionAsynchronousWaitTime() {
			if(null==executionAsynchronousWaitTime){
				return new BigInteger("60");
			} else {
				return executionAsynchronousWaitTime;
			}
		}
	
		public void setExecutionAsynchronousWaitTime(
			BigInteger executionAsynchronousWaitTime) {
	
			this.executionAsynchronousWaitTime = executionAsynchronousWaitTime;
		}
}
