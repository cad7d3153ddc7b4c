package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_TILEBYTES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_tilebytes_client")
@XmlRootElement(name = "GET_TILEBYTES")
public class GET_TILEBYTES_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "column")
	protected Integer column;
	@XmlAttribute(name = "id_cache")
	protected String id_Cache;
	@XmlAttribute(name = "level")
	protected Integer level;
	@XmlAttribute(name = "row")
	protected Integer row;

	public Integer getColumn() {
		return column;
	}

	public void setColumn(Integer value) {
		this.column = value;
	}

	public String getId_Cache() {
		return id_Cache;
	}

	public void setId_Cache(String value) {
		this.id_Cache = value;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer value) {
		this.level = value;
	}

	public Integer getRow() {
		return row;
	}

	public void setRow(Integer value) {
		this.row = value;
	}
}
