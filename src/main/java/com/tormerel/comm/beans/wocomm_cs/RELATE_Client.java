package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code RELATE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relate_client", propOrder = {"datas"})
@XmlRootElement(name = "RELATE")
public class RELATE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Data")
	protected List<Data_Client> datas;
	@XmlAttribute(name = "queryresult_id")
	protected String queryresult_Id;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Data_Client> getDatas() {
		if (datas == null) {
			datas = new ArrayList<>();
		}
		return this.datas;
	}

	public void setQueryresult_Id(String value) {
		this.queryresult_Id = value;
	}
}
