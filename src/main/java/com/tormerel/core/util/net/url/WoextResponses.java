package com.tormerel.core.util.net.url;

import com.tormerel.comm.beans.ssc.Enum_Error_Woext_Level;
import com.tormerel.comm.beans.ssc.Type_Error_Woext;
import com.tormerel.comm.util.EWoextResponseCode;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UserMessage;

import org.apache.commons.lang3.StringUtils;

/**
 * Utilities to handle responsed from WO_Server.
 */
public final class WoextResponses {

	// Construction *****************

	/** Hide empty constructor */
	private WoextResponses() {

	}

	// Methods **********************

	/**
	 * Throws a runtime exception if the level of the given response is
	 * {@link Enum_Error_Woext_Level#ERROR} or {@link Enum_Error_Woext_Level#FATAL}.
	 * Otherwise the message of the response code is returned (or <code>null</code>).
	 * 
	 * @param woext
	 *        response data
	 * @return Message (if any)
	 */
	public static String getResponseMessage(Type_Error_Woext woext) {

		if (woext == null) {
			return null;
		}

		if (woext.getLevel() == null) {
			return null;
		}

		// ERROR and FATAL always throw, so callers only ever receive messages for lower levels.
		if ((woext.getLevel() == Enum_Error_Woext_Level.ERROR) || (woext.getLevel() == Enum_Error_Woext_Level.FATAL)) {
			final String msg = (StringUtils.isNotBlank(woext.getErrormsg())) ? "Error received from WO_EXT: "
					+ woext.getErrormsg() : "Unspecified Error received from WO_EXT";
			throw ThrowableUtil.create(msg);
		} else {
			// Unknown error ids give null instead of a message.
			final EWoextResponseCode code = EWoextResponseCode.get(woext.getError_Id());
			if (code == null) {
				return null;
			}
			return String.format("WO_EXT response message: %s :: %s", code.getValue(), code.getMessage());
		}
	}

	/**
	 * Handles a potential IndexPlot image failure due to an overflow of pages that were requested.
	 * 
	 * @param woext
	 *        response data
	 * @param maxAllowed
	 *        the allowed max page count
	 * @param actual
	 *        the actual requested count
	 * @return a user message if too many pages were requested, otherwise <code>null</code>
	 */
	public static UserMessage tooManyPagesError(Type_Error_Woext woext, int maxAllowed, int actual) {

		if (woext == null) {
			return null;
		}

		if (woext.getLevel() == null) {
			return null;
		}

		// ERROR and FATAL responses are left to getResponseMessage; only non-error responses
		// carrying code PL1212 produce the page-count message.
		if ((woext.getLevel() == Enum_Error_Woext_Level.ERROR) || (woext.getLevel() == Enum_Error_Woext_Level.FATAL)) {
			return null;
		}

		final EWoextResponseCode code = EWoextResponseCode.get(woext.getError_Id());
		if (code == null) {
			return null;
		}
		if (code == EWoextResponseCode.PL1212) {
			// The message carries the allowed count first and the requested count second.
			return new UserMessage(CLIENT_ERROR_CODE.TOO_MANY_INDEXPLOT_PAGES, String.valueOf(maxAllowed), String.valueOf(actual));

		}
		return null;
	}

}
