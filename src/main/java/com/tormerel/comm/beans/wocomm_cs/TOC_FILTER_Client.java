/*
 * Binds TOC_FILTER with two attributes, start_min_length and start_search_timeout. Both are
 * BigInteger, so no size limit or sign check applies before marshalling, and null omits them.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOC_FILTER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "toc_filter_client")
@XmlRootElement(name = "TOC_FILTER")
public class TOC_FILTER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A BigInteger holds any integer, so a very large number set here is written in full rather
	 * than overflowing.
	 */
	@XmlAttribute(name = "start_min_length")
	protected BigInteger start_Min_Length;
	@XmlAttribute(name = "start_search_timeout")
	protected BigInteger start_Search_Timeout;

	public void setStart_Min_Length(BigInteger value) {
		this.start_Min_Length = value;
	}

	public void setStart_Search_Timeout(BigInteger value) {
		this.start_Search_Timeout = value;
	}
}
