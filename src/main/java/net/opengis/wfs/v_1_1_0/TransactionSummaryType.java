/*
 * Holds the three counts of a transaction summary, read in that order from the lowercase
 * totalInserted, totalUpdated and totalDeleted elements. Each is a BigInteger, so large counts are
 * not truncated. Each getter returns null, not zero, when its element was missing.
 */
package net.opengis.wfs.v_1_1_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The numbers of inserted, updated and deleted features.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionSummaryType", propOrder = {"totalInserted", "totalUpdated", "totalDeleted"})
public class TransactionSummaryType implements WFSConfigElement {

	@XmlElement(name = "totalInserted")
	protected BigInteger totalInserted;

	@XmlElement(name = "totalUpdated")
	protected BigInteger totalUpdated;

	@XmlElement(name = "totalDeleted")
	protected BigInteger totalDeleted;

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
