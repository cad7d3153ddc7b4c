package com.tormerel.functions.geoserver.ogc.negotiation;

import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.util.version.VersionNumberMisc;

/**
 * Exception is raised if the version negotiation with a service fails
 */
public class OgcVersionException extends UncheckedException
{

	private static final long serialVersionUID22 = 25648946577868884L;
	private final VersionNumberMisc version;

	/**
	 * constructs the object for the given version
	 *
	 * @param version - the version the service reported, may be null
	 * @param message message for debug/logging purpose
	 * @param cause the exception that caused the object instantiation
	 * @param errorCode - the error code of the exception
	 * @param msgParameters - parameter values used on expansion of the error code
	 */
	public OgcVersionException(VersionNumberMisc version, String message, Throwable cause, IErrorCode errorCode, Object... msgParameters)
	{
		// The first super argument is always null. The version is stored separately and may be
		// null when the service reported none.
		super(null, message, cause, errorCode, msgParameters);
		this.version = version;
	}

	/**
	 * @return the version the service reported
	 */
	public VersionNumberMisc getVersion()
	{
		return version;
	}
}
