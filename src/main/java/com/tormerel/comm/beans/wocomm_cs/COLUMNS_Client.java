package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code COLUMNS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "columns_client", propOrder = {"columns"})
@XmlRootElement(name = "COLUMNS")
public class COLUMNS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "COLUMN")
	protected List<COLUMN_Client> columns;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<COLUMN_Client> getCOLUMNS() {
		if (columns == null) {
			columns = new ArrayList<>();
		}
		return this.columns;
	}
}
