/*
 * Builds every ConfigParameterException of this package through createWithCode, which each other
 * creator reaches directly or through createDisabled. The variants differ only in the message text
 * and error code they pass: unresolved references get UNRESOLVED_REFERENCE, unexpected translation
 * languages get a disabled-prefixed message with I18N_UNSUPPORTED_LOCALE, and license denials
 * reuse the admin message and code of the LicenseNotAllowedException.
 */
package com.tormerel.core.config;

import com.tormerel.core.authorization.license.LicenseNotAllowedException;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.LOG_ERROR_CODE;

/**
 * Static factory for exceptions, encapsulated for simplifying this module's
 * classes.
 */
class ConfigExceptionFactory {

	private ConfigExceptionFactory() {
		// Can't be instantiated
	}
	
	/**
	 * Description without a specific code, uses LOG_ERROR_CODE.DEFAULT.
	 */
	static ConfigParameterException createSimple(
			ConfigParameter parameter, String message, Throwable t, String file) {
		return createWithCode(parameter, message, t, LOG_ERROR_CODE.DEFAULT, file);
	}
	
	static ConfigParameterException createWithCode(
			ConfigParameter parameter, String message, Throwable t, IErrorCode code, String filePath, Object ... userMessageArgs) {
		return new ConfigParameterException(parameter, message, t, code, filePath, userMessageArgs);
	}
	
	/**
	 * Exception for wrong references
	 */
	static ConfigParameterException createUnresolvedReference(
			ConfigParameter parameter, Object referenceId, String filePath) {
		// referenceId must be non-null, since toString is called on it directly; no cause is
		// attached.
		return createWithCode(parameter, "Can not resolve the reference: " +referenceId.toString(),
			null, LOG_ERROR_CODE.UNRESOLVED_REFERENCE, filePath);
	}
	
	static ConfigParameterException createDisabled(
			ConfigParameter parameter, String message, Throwable t, IErrorCode code, String filePath, Object ... userMessageArgs) {
		// Only prefixes the message, e.g. "x" becomes "DISABLED :: x"; disabling the parameter is
		// left to the caller.
		return createWithCode(parameter, "DISABLED :: " + message, t, code, filePath, userMessageArgs);
	}

	/**
	 * Exception for wrong/unexpected languages.
	 */
	static ConfigParameterException createUnexpectedLanguage(
			RESOURCE_Config parameter, Object referenceId, String filePath) {
	
		String message = formatUnexpectedLanguage(parameter, referenceId, filePath);
		return createDisabled(parameter, message, null, LOG_ERROR_CODE.I18N_UNSUPPORTED_LOCALE, filePath);
	}

	private static String formatUnexpectedLanguage(
			ConfigParameter parameter, Object referenceId, String filePath) {
	  // The cast back to RESOURCE_Config holds because the only caller, createUnexpectedLanguage,
	  // passes one; the message names the language, the translated text and the file.
	  return String.format("Unexpected language %s having the message \"%s\" in the configuration file %s. Ignore this translation.",
						referenceId.toString(),
						((RESOURCE_Config)parameter).getValue(),
						filePath
						);
	}

	public static ConfigParameterException createFromLicense(
			ConfigParameter parameter, LicenseNotAllowedException e, String filePath) {
		// No cause is passed, so the license exception itself is not chained; only its admin
		// message and code are kept.
		return ConfigExceptionFactory.createWithCode(parameter, e.getAdminMessage(), null, e.getCode(), filePath);
	}

}
