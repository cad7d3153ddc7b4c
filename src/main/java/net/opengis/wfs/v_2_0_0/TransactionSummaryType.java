/*
 * Carries the totals a transaction response reports for inserted, updated and deleted features,
 * plus any unmapped child elements as DOM nodes.
 */
package net.opengis.wfs.v_2_0_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * The numbers of inserted, updated and deleted features.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionSummaryType", propOrder = {"totalInserted", "totalUpdated", "totalDeleted", "otherElements"})
public class TransactionSummaryType implements WFSConfigElement {

	// BigInteger has no upper bound, so a large count cannot overflow. The field stays null if its
	// element was absent.
	@XmlElement(name = "totalInserted")
	protected BigInteger totalInserted;

	@XmlElement(name = "totalUpdated")
	protected BigInteger totalUpdated;

	@XmlElement(name = "totalDeleted")
	protected BigInteger totalDeleted;

	@XmlAnyElement
	protected List<Element> otherElements;

	// Returns null, not zero, when totalInserted was missing from the response.
	public BigInteger getTotalInserted() {
		return totalInserted;
	}

	public BigInteger getTotalUpdated() {
		return totalUpdated;
	}

	public BigInteger getTotalDeleted() {
		return totalDeleted;
	}
}
