/*
 * The JAXB root element for a CSW GetRecords request. It carries paging, result type and format
 * attributes plus at most one Query child, which is built as a QueryType wrapped by
 * ObjectFactory.createQuery. Any attribute left null is omitted, while service and version come
 * from the defaults in RequestBaseType.
 */
package net.opengis.csw.v_2_0_2;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A GetRecords request: paging, result type, output schema and the query.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetRecordsType", propOrder = {"abstractQuery"})
@XmlRootElement(name = "GetRecords")
public class GetRecords extends RequestBaseType {

	// The reference resolves through the Query element declaration in ObjectFactory, so the value
	// must be a JAXBElement named Query, not a bare QueryType.
	@XmlElementRefs({
		@XmlElementRef(name = "Query", namespace = "http://www.opengis.net/cat/csw/2.0.2", type = JAXBElement.class, required = false)
	})
	protected JAXBElement<?> abstractQuery;

	// Written as results, hits or validate through the XmlEnumValue of ResultType.
	@XmlAttribute(name = "resultType")
	protected ResultType resultType;

	@XmlAttribute(name = "outputFormat")
	protected String outputFormat;

	@XmlAttribute(name = "outputSchema")
	protected String outputSchema;

	// startPosition and maxRecords are BigInteger and stay out of the XML unless set.
	@XmlAttribute(name = "startPosition")
	protected BigInteger startPosition;

	@XmlAttribute(name = "maxRecords")
	protected BigInteger maxRecords;

	public void setAbstractQuery(JAXBElement<?> value) {
		this.abstractQuery = value;
	}

	public void setResultType(ResultType value) {
		this.resultType = value;
	}

	// The default exists only in this getter; the attribute itself is omitted while the field is
	// null.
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

	public void setStartPosition(BigInteger value) {
		this.startPosition = value;
	}

	public BigInteger getMaxRecords() {
		return maxRecords;
	}

	public void setMaxRecords(BigInteger value) {
		this.maxRecords = value;
	}
}
