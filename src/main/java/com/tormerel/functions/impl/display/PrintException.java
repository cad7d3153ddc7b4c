/*
 * Checked exception for print failures that carries a details string, "FAILED" optionally followed
 * by the message; toString reports only that string.
 */
package com.tormerel.functions.impl.display;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PrintException extends Exception
{

	private static final long VERSION_ID = -6405714292479186609L;

	private String details = "FAILED";

	public PrintException(String message)
	{
		this(message, null);
	}

	public PrintException(String message, Exception cause)
	{
		super(message, cause);
		// Message "timeout" gives "FAILED :: timeout"; a null, empty or whitespace message leaves
		// "FAILED".
		details += StringUtils.isNotBlank(message) ? " :: " + message : "";
	}

	public String getDetails()
	{
		return details;
	}

	@Override
	public String toString()
	{
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		sb.append("details", details);
		return sb.toString();
	}
}
