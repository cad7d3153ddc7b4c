/*
 * Holds the Operations element of a feature type as a list of OperationType constants, one per
 * Operation child, written in list order. getOperations creates the list on first call and returns
 * the field, so anything added to it goes straight into the marshalled output.
 */
package net.opengis.wfs.v_1_1_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of feature type operations.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OperationsType", propOrder = {"operations"})
public class OperationsType implements WFSConfigElement {

	@XmlElement(name = "Operation")
	protected List<OperationType> operations;

	public List<OperationType> getOperations() {
		if (operations == null) {
			operations = new ArrayList<OperationType>();
		}
		return this.operations;
	}
}
