/*
 * Binds the ows ExceptionReport root element: each Exception child becomes one ExceptionType in a
 * list that keeps document order.
 */
package net.opengis.wfs.v_2_0_0.ows.v_1_1_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An exception report of the server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"exceptions"})
@XmlRootElement(name = "ExceptionReport")
public class ExceptionReport implements WFSConfigElement {

	@XmlElement(name = "Exception")
	protected List<ExceptionType> exceptions;

	// Creates the list on first access and returns the same live instance, so a report without
	// exceptions yields an empty list rather than null.
	public List<ExceptionType> getExceptions() {
		if (exceptions == null) {
			exceptions = new ArrayList<ExceptionType>();
		}
		return this.exceptions;
	}
}
