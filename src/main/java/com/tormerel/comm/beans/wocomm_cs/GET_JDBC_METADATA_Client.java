package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_JDBC_METADATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_jdbc_metadata_client")
@XmlRootElement(name = "GET_JDBC_METADATA")
public class GET_JDBC_METADATA_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "catalog")
	protected String catalog;
	@XmlAttribute(name = "pwd")
	protected String pwd;
	@XmlAttribute(name = "schema")
	protected String schema;
	@XmlAttribute(name = "table")
	protected String table;
	@XmlAttribute(name = "url")
	protected String url;
	@XmlAttribute(name = "user")
	protected String user;

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String value) {
		this.catalog = value;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String value) {
		this.pwd = value;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String value) {
		this.schema = value;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String value) {
		this.table = value;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String value) {
		this.user = value;
	}
}
