/*
 * The JAXB root element for a CSW GetRecordById request. It inherits the service and version
 * attributes from RequestBaseType, and its Id elements are written before ElementSetName as
 * propOrder demands.
 */
package net.opengis.csw.v_2_0_2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A GetRecordById request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetRecordByIdType", propOrder = {"ids", "elementSetName"})
@XmlRootElement(name = "GetRecordById")
public class GetRecordById extends RequestBaseType {

	// Each string becomes one Id element, written in list order.
	@XmlElement(name = "Id")
	protected List<String> ids;

	@XmlElement(name = "ElementSetName")
	protected ElementSetName elementSetName;

	@XmlAttribute(name = "outputFormat")
	protected String outputFormat;

	@XmlAttribute(name = "outputSchema")
	protected String outputSchema;

	// Creates the list on first use; add ids to the returned list directly.
	public List<String> getIds() {
		if (ids == null) {
			ids = new ArrayList<String>();
		}
		return this.ids;
	}

	public void setElementSetName(ElementSetName value) {
		this.elementSetName = value;
	}

	// Reports application/xml when unset, but the field stays null, so marshalling by field leaves
	// the outputFormat attribute out.
	public String getOutputFormat() {
		if (outputFormat == null) {
			return "application/xml";
		}
		return outputFormat;
	}

	public void setOutputFormat(String value) {
		this.outputFormat = value;
	}

	public String getOutputSchema() {
		return outputSchema;
	}

	public void setOutputSchema(String value) {
		this.outputSchema = value;
	}
}
