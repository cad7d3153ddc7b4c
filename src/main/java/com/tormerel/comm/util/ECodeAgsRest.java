package com.tormerel.comm.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.tormerel.comm.beans.esri.Type_Error;

/**
 * The errors an ArcGIS REST service reports, each known by its error code and by the words of
 * its message.
 */
public enum ECodeAgsRest {

	TOKEN_REQUIRED(499, "token required"),
	NO_OPERATION_PERMISSION(403, "do not have permissions"),
	UNABLE_TO_GENERATE_TOKEN(400, "unable to generate token"),
	SERVER_OBJECT_EXTENSION_NOT_FOUND(400, "extension not found"),
	SERVICE_NOT_FOUND_OR_RUNNING(500, "not found or not running"),
	SERVICE_REQUEST_TIMEOUT(500, "timed out"),
	UNKNOWN(-1, null);

	private final int code;
	private final String messagePart;

	ECodeAgsRest(int code, String messagePart) {
		this.code = code;
		this.messagePart = messagePart;
	}

	public int getCode() {
		return code;
	}

	/** True when the text (a message, or a code that only this error has) names this error. */
	public boolean isPossible(String text) {
		if (text == null || messagePart == null) {
			return false;
		}
		final String lower = text.toLowerCase(Locale.ENGLISH);
		return lower.contains(messagePart) || (lower.trim().equals(Integer.toString(code)) && isUniqueCode());
	}

	/** True when no other error has the same code, so that the code alone names the error. */
	private boolean isUniqueCode() {
		for (ECodeAgsRest c : values()) {
			if (c != this && c.code == code) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The errors the response error may stand for: those whose message words it contains (in its
	 * message or details), else those with its code; UNKNOWN if none fits.
	 */
	public static List<ECodeAgsRest> getPossibleCodes(Type_Error error) {
		if (error == null) {
			return Collections.singletonList(UNKNOWN);
		}
		final StringBuilder text = new StringBuilder(String.valueOf(error.getMessage()));
		if (error.getDetails() != null) {
			for (Object detail : error.getDetails()) {
				text.append(' ').append(detail);
			}
		}
		final List<ECodeAgsRest> result = new ArrayList<>();
		for (ECodeAgsRest c : values()) {
			if (c.isPossible(text.toString())) {
				result.add(c);
			}
		}
		if (result.isEmpty() && error.getCode() != null) {
			for (ECodeAgsRest c : values()) {
				if (c != UNKNOWN && c.code == error.getCode().intValue()) {
					result.add(c);
				}
			}
		}
		if (result.isEmpty()) {
			result.add(UNKNOWN);
		}
		return result;
	}
}
