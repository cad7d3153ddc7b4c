/*
 * Models the GetFeature request root: an ordered list of Query children plus an optional
 * maxFeatures attribute. Query objects added through getQueries are written as Query elements in
 * list order.
 */
package net.opengis.wfs.v_1_1_0;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A GetFeature request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetFeatureType", propOrder = {"queries"})
@XmlRootElement(name = "GetFeature")
public class GetFeature extends BaseRequestType {

	@XmlElement(name = "Query")
	protected List<Query> queries;

	// Null leaves the attribute out of the marshalled request; BigInteger keeps the value exact at
	// any size.
	@XmlAttribute(name = "maxFeatures")
	protected BigInteger maxFeatures;

	// Creates the list on first use and returns the live field, so this getter never returns null.
	public List<Query> getQueries() {
		if (queries == null) {
			queries = new ArrayList<Query>();
		}
		return this.queries;
	}

	public BigInteger getMaxFeatures() {
		return maxFeatures;
	}

	public void setMaxFeatures(BigInteger value) {
		this.maxFeatures = value;
	}
}
