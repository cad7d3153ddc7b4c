/*
 * Maps a server's answer to a Transaction for reading: the summary counts, the insert results, and
 * any other child elements as DOM nodes. The class has only getters, and JAXB fills its fields
 * directly when unmarshalling.
 */
package net.opengis.wfs.v_2_0_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * The response to a Transaction request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionResponseType", propOrder = {"transactionSummary", "insertResults", "otherElements"})
@XmlRootElement(name = "TransactionResponse")
public class TransactionResponse implements WFSConfigElement {

	@XmlElement(name = "TransactionSummary")
	protected TransactionSummaryType transactionSummary;

	@XmlElement(name = "InsertResults")
	protected ActionResultsType insertResults;

	// Child elements that match neither named field are kept here as DOM elements instead of being
	// dropped.
	@XmlAnyElement
	protected List<Element> otherElements;

	// Null when the response had no TransactionSummary element.
	public TransactionSummaryType getTransactionSummary() {
		return transactionSummary;
	}

	public ActionResultsType getInsertResults() {
		return insertResults;
	}
}
