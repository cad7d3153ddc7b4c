package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth;

import com.tormerel.core.sessionmanagement.subsession.AttributeValue;

/**
 * This {@link AttributeValue} holds the error code and message id of an
 * oauth login error in the object model of the wrapped web session.
 *
 */
public class OauthLoginError implements AttributeValue
{
	/**
	 * The error code is fixed at construction; only the message id can change later.
	 */
	private String errorCode;
	private String errorMessageId;

	public OauthLoginError(String errorCode, String errorMessageId)
	{
		this.errorCode = errorCode;
		this.errorMessageId = errorMessageId;
	}

	/**
	 * Update the errorMessageId property.
	 *
	 * @param errorMessageId
	 *            The new errorMessageId value.
	 */
	public void setErrorMessageId(String errorMessageId)
	{
		this.errorMessageId = errorMessageId;
	}

	/**
	 * Fetch the errorCode property.
	 *
	 * @return The errorCode value.
	 */
	public String getErrorCode()
	{
		return errorCode;
	}

	/**
	 * Fetch the errorMessageId property.
	 *
	 * @return The errorMessageId value.
	 */
	public String getErrorMessageId()
	{
		return errorMessageId;
	}
}
