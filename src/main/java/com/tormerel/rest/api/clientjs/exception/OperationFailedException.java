/*
 * Checked exception that carries a severity, a fault code and optional free-text details. The
 * message is built once in the constructor. The same fields are later copied into a FaultDto or
 * into a multi-line string, and both are tagged with an id derived from this instance's hash code.
 */
package com.tormerel.rest.api.clientjs.exception;

import com.tormerel.rest.api.clientjs.dto.EFaultCode;
import com.tormerel.rest.api.clientjs.dto.ESeverity;
import com.tormerel.rest.api.clientjs.dto.FaultDto;
import com.tormerel.rest.api.clientjs.util.LogUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * OperationFailedException
 * 
 */
public class OperationFailedException extends Exception {

	private static final long serialVersionUID = 8994856709440276333L;

	private final ESeverity severity;
	private final EFaultCode code;
	private final String details;

	public OperationFailedException(final ESeverity severity, final EFaultCode code, final String details) {
		// The message takes the form code :: message, with :: details added only when details is
		// not null, empty or whitespace; for example, details of "  " adds nothing. A null code
		// fails here with a NullPointerException.
		super(code.getCode() + " :: " + code.getMessage() + ((StringUtils.isBlank(details)) ? "" : " :: " + details));

		this.severity = severity;
		this.code = code;
		this.details = details;
	}

	public OperationFailedException(final ESeverity severity, final EFaultCode code) {
		this(severity, code, null);
	}

	/**
	 * @return the severity
	 */
	public ESeverity getSeverity() {
		return this.severity;
	}

	/**
	 * @return the code
	 */
	public EFaultCode getCode() {
		return this.code;
	}

	/**
	 * @return the details
	 */
	public String getDetails() {
		return this.details;
	}

	/**
	 * @return the unique log id
	 */
	public String getId() {
		// Neither Exception nor this class overrides hashCode, so the id comes from the identity
		// hash and differs between instances; getFaultDto and toString each call this and pass
		// LogUtil the same hash.
		return LogUtil.uniqueStringId(this.hashCode());
	}

	public FaultDto getFaultDto() {
		return new FaultDto(this.getId(), this.severity, this.code, this.details);
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

		builder.append("id", this.getId());
		builder.append("severity", this.severity);
		builder.append("code", this.code);
		builder.append("details", this.details);

		return builder.toString();
	}
}
