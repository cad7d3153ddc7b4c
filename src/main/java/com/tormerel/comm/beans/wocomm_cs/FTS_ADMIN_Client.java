/*
 * Carries status for the FTS_ADMIN element: initialisation status and its parameter, error message
 * and server URL. It also holds actual and expected schema and server versions, with flags for
 * whether each is current, and an optional data child. Every field has only a setter, so instances
 * are filled in Java and then marshalled by JAXB into attributes, with data as the one child
 * element.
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
 * The {@code FTS_ADMIN} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fts_admin_client", propOrder = {"data"})
@XmlRootElement(name = "FTS_ADMIN")
public class FTS_ADMIN_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// The only child element, and so the only entry in propOrder. Null leaves it out.
	@XmlElement(name = "data")
	protected Data_Client data;
	@XmlAttribute(name = "error_message")
	protected String error_Message;
	@XmlAttribute(name = "initialization_status")
	protected String initialization_Status;
	@XmlAttribute(name = "initialization_status_parameter")
	protected String initialization_Status_Parameter;
	@XmlAttribute(name = "schema_version")
	protected String schema_Version;
	@XmlAttribute(name = "schema_version_expected")
	protected String schema_Version_Expected;
	// Set separately from the two version strings. Nothing here derives it by comparing
	// schema_Version with schema_Version_Expected, so the setter call must agree with them.
	@XmlAttribute(name = "schema_version_is_current")
	protected Boolean schema_Version_Is_Current;
	@XmlAttribute(name = "server_url")
	protected String server_Url;
	@XmlAttribute(name = "server_version")
	protected String server_Version;
	@XmlAttribute(name = "server_version_expected")
	protected String server_Version_Expected;
	// Like the schema flag, this stays null and unwritten unless set.
	@XmlAttribute(name = "server_version_is_current")
	protected Boolean server_Version_Is_Current;

	public void setData(Data_Client value) {
		this.data = value;
	}

	public void setError_Message(String value) {
		this.error_Message = value;
	}

	public void setInitialization_Status(String value) {
		this.initialization_Status = value;
	}

	public void setInitialization_Status_Parameter(String value) {
		this.initialization_Status_Parameter = value;
	}

	public void setSchema_Version(String value) {
		this.schema_Version = value;
	}

	public void setSchema_Version_Expected(String value) {
		this.schema_Version_Expected = value;
	}

	public void setSchema_Version_Is_Current(Boolean value) {
		this.schema_Version_Is_Current = value;
	}

	public void setServer_Url(String value) {
		this.server_Url = value;
	}

	public void setServer_Version(String value) {
		this.server_Version = value;
	}

	public void setServer_Version_Expected(String value) {
		this.server_Version_Expected = value;
	}

	public void setServer_Version_Is_Current(Boolean value) {
		this.server_Version_Is_Current = value;
	}
}
