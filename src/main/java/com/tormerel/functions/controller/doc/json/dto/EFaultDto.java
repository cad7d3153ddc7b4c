/*
 * Carries one fault for JSON output: its severity, code, details and id. Every field is marked
 * @Expose, because the JsonUtil Gson instance skips fields without it.
 */
package com.tormerel.functions.controller.doc.json.dto;

import com.google.gson.annotations.Expose;
import com.tormerel.functions.controller.doc.json.ISerializableJson;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/*
"severity": ESeverity,
"code": EFaultCode,
"details": "string - text"
 */
public final class EFaultDto implements ISerializableJson {

	@Expose
	private ESeverity severity;

	/**
	 * Gson writes an enum by its constant name, so this appears as for example "E104", not as the
	 * message text.
	 */
	@Expose
	private EFaultCode code;

	@Expose
	private String details;

	@Expose
	private String id;

	public ESeverity getSeverity() {
		return severity;
	}

	public void setSeverity(final ESeverity severity) {
		this.severity = severity;
	}

	public EFaultCode getCode() {
		return code;
	}

	public void setCode(final EFaultCode code) {
		this.code = code;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(final String details) {
		this.details = details;
	}

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("id", id);
		builder.append("severity", severity);
		builder.append("code", code);
		builder.append("details", details);
		return builder.toString();
	}

}
