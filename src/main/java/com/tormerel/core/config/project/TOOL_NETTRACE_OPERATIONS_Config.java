/*
 * Binds a TOOL_NETTRACE_OPERATIONS element, adding an ordered list of ANALYSIS_USECASE_NETTRACE
 * children to Tool_Base_Nettrace. JAXB fills the field directly. The getter hands out that same
 * list and recreates an empty one if the field was set to null.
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
@XmlType(name = "tool_nettrace_operations_", propOrder = { "analysis_USECASE_NETTRACES" })
@XmlRootElement(name = "TOOL_NETTRACE_OPERATIONS")
public class TOOL_NETTRACE_OPERATIONS_Config extends Tool_Base_Nettrace implements Serializable {

	private static final long serialVersionUID = 44441L;
	
	@XmlElement(name = "ANALYSIS_USECASE_NETTRACE")
	protected List<ANALYSIS_USECASE_NETTRACE_Config> analysis_USECASE_NETTRACES = new FixedList<ANALYSIS_USECASE_NETTRACE_Config>();

	// Callers change the list in place, since there is no setter. Items added here are the ones
	// written back on output.
	public List<ANALYSIS_USECASE_NETTRACE_Config> getANALYSIS_USECASE_NETTRACES() {
		if (analysis_USECASE_NETTRACES == null) {
			analysis_USECASE_NETTRACES = new FixedList<ANALYSIS_USECASE_NETTRACE_Config>();
		}
		return analysis_USECASE_NETTRACES;
	}
	
}
