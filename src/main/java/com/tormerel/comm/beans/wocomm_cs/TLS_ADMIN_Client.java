/*
 * Describes two cacerts stores, a Java one and a wo one, as attributes of one TLS_ADMIN element,
 * each with a path, a size and an error message. It adds host, port, status and check texts. The
 * single child element, data, holds a Data_Client payload. Only setters are declared, so the
 * values leave this object through JAXB marshalling, which reads the fields directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TLS_ADMIN} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tls_admin_client", propOrder = {"data"})
@XmlRootElement(name = "TLS_ADMIN")
public class TLS_ADMIN_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "cacerts_java_error_message")
	protected String cacerts_Java_Error_Message;
	@XmlAttribute(name = "cacerts_java_path")
	protected String cacerts_Java_Path;
	// Integer wrappers let an unknown size be left out rather than reported as 0.
	@XmlAttribute(name = "cacerts_java_size")
	protected Integer cacerts_Java_Size;
	@XmlAttribute(name = "cacerts_wo_error_message")
	protected String cacerts_Wo_Error_Message;
	@XmlAttribute(name = "cacerts_wo_path")
	protected String cacerts_Wo_Path;
	@XmlAttribute(name = "cacerts_wo_size")
	protected Integer cacerts_Wo_Size;
	@XmlAttribute(name = "check_info")
	protected String check_Info;
	// The only name in propOrder, so it forms the whole element content; every other field is an
	// attribute.
	@XmlElement(name = "data")
	protected Data_Client data;
	@XmlAttribute(name = "error_message")
	protected String error_Message;
	@XmlAttribute(name = "host")
	protected String host;
	@XmlAttribute(name = "official_ca_list_date")
	protected String official_Ca_List_Date;
	// The port is kept as a String, so no numeric range is checked and any text is copied to the
	// XML unchanged.
	@XmlAttribute(name = "port")
	protected String port;
	@XmlAttribute(name = "status_id_java")
	protected String status_Id_Java;
	@XmlAttribute(name = "status_info")
	protected String status_Info;

	public void setCacerts_Java_Error_Message(String value) {
		this.cacerts_Java_Error_Message = value;
	}

	public void setCacerts_Java_Path(String value) {
		this.cacerts_Java_Path = value;
	}

	public void setCacerts_Java_Size(Integer value) {
		this.cacerts_Java_Size = value;
	}

	public void setCacerts_Wo_Error_Message(String value) {
		this.cacerts_Wo_Error_Message = value;
	}

	public void setCacerts_Wo_Path(String value) {
		this.cacerts_Wo_Path = value;
	}

	public void setCacerts_Wo_Size(Integer value) {
		this.cacerts_Wo_Size = value;
	}

	public void setCheck_Info(String value) {
		this.check_Info = value;
	}

	public void setData(Data_Client value) {
		this.data = value;
	}

	public void setError_Message(String value) {
		this.error_Message = value;
	}

	public void setHost(String value) {
		this.host = value;
	}

	public void setOfficial_Ca_List_Date(String value) {
		this.official_Ca_List_Date = value;
	}

	public void setPort(String value) {
		this.port = value;
	}

	public void setStatus_Id_Java(String value) {
		this.status_Id_Java = value;
	}

	public void setStatus_Info(String value) {
		this.status_Info = value;
	}
}
