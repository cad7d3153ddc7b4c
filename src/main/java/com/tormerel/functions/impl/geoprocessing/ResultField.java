/*
 * A mutable bean for one geoprocessing output field: name, data type, value and alias, each null
 * until set. GpResult keeps a list of these.
 */
package com.tormerel.functions.impl.geoprocessing;

import com.tormerel.comm.beans.esri.Enum_Data_Type;
import com.tormerel.comm.beans.esri.Type_Gp_Value_String;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ResultField {

	private String name;
	private Enum_Data_Type dataType;
	private Type_Mixed_Value_Complex value;
	private String alias;
	
	public String getName() {
		return name;
	}
	public void setName(String it) {
		this.name = it;
	}
	public Enum_Data_Type getDataType() {
		return dataType;
	}
	public void setDataType(Enum_Data_Type it) {
		this.dataType = it;
	}
	public Type_Mixed_Value_Complex getValue() {
		return value;
	}
	public void setValue(Type_Mixed_Value_Complex it) {
		this.value = it;
	}
	
	public String getAlias() {
		return alias;
	}
	public void setAlias(String it) {
		this.alias = it;
	}
	@Override
	public String toString() {
		// In simple style the parts are joined with commas and no field labels or class name
		// appear.
		ToStringBuilder tostrb = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
		tostrb.append(name);
		tostrb.append(dataType);
		// Only a string value contributes its simple value. Fields holding any other value type
		// print just the name and the data type.
		if (value instanceof Type_Gp_Value_String) {
			tostrb.append(value.getSimple());
		}
		return tostrb.toString();
	}
}
