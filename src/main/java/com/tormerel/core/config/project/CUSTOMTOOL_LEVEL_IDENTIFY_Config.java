/*
 * Adds to Customtool_Simple_Level a required, repeatable list of CUSTOMTOOL_IDENTIFY_QUERYRESULT
 * children. An identify level can therefore refer to several query results, kept in the order they
 * appear in the XML.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customtool_identify_level", propOrder = {
		"customtool_IDENTIFY_QUERYRESULTS"
})
@XmlRootElement(name = "CUSTOMTOOL_LEVEL_IDENTIFY")
public class CUSTOMTOOL_LEVEL_IDENTIFY_Config extends Customtool_Simple_Level implements Serializable {

	private static final long serialVersionUID = 44441L;
    
    // Required marks at least one query result as expected in the mapping; nothing in this class
    // checks the count.
    @XmlElement(name = "CUSTOMTOOL_IDENTIFY_QUERYRESULT", required = true)
    protected List<CUSTOMTOOL_IDENTIFY_QUERYRESULT_Config> customtool_IDENTIFY_QUERYRESULTS = new FixedList<>();

	/**
	 * Gets the value of the customtool_IDENTIFY_QUERYRESULT property.
	 */
	public List<CUSTOMTOOL_IDENTIFY_QUERYRESULT_Config> getCUSTOMTOOL_IDENTIFY_QUERYRESULTS() {
		// Replaces a null field with an empty list so callers always receive a list they can add
		// query results to directly.
		if (customtool_IDENTIFY_QUERYRESULTS == null) {
			customtool_IDENTIFY_QUERYRESULTS = new FixedList<>();
		}
		return this.customtool_IDENTIFY_QUERYRESULTS;
	}
}
