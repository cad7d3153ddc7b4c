/*
 * Static helpers that check portal request parameters and turn AdminEncryptedValue passwords into
 * plain text or UserCredential objects. Each validator returns an Optional ErrorDto, where empty
 * means valid. Named parameters go through AgolParamValidator, and decryptability is tested by
 * actually decrypting and catching CryptoFailedException. A null password passes validation and
 * decrypts to null rather than failing.
 */
package com.tormerel.rest.api.webauthor.agol.portal;

import com.tormerel.core.util.ErrorLogger;
import com.tormerel.rest.api.agol.AgolParamValidator;
import com.tormerel.rest.api.webauthor.agol.secret.AdminEncryptedValue;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.UndecryptableParameterDto;
import com.tormerel.weboffice.commons.crypto.CryptoFailedException;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import java.util.Arrays;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

public interface PortalCredentials {

	static Optional<ErrorDto> validatePortalUrl(String portalUrl) {
		Optional<ErrorDto> invalidUrls = AgolParamValidator.validateParams(Arrays.asList(Pair.of("portal_url", portalUrl)));
		if (invalidUrls.isPresent()) {
			return invalidUrls;
		} else {
			return Optional.empty();
		}
	}

	/**
	 * URL and username are checked before the password, so a parameter error is reported in place
	 * of any decryption error.
	 */
	static Optional<ErrorDto> validateCredentials(String portalUrl, String username, AdminEncryptedValue password) {
		Optional<ErrorDto> invalidUrls = AgolParamValidator
				.validateParams(Arrays.asList(Pair.of("portal_url", portalUrl), Pair.of("portal_username", username)));
		if (invalidUrls.isPresent()) {
			return invalidUrls;
		} else {
			return validateDecryptable(password);
		}
	}

	static Optional<ErrorDto> validatePassword(AdminEncryptedValue password) {
		// A null password counts as valid here.
		return Optional.ofNullable(password).map(PortalCredentials::validateDecryptable).orElseGet(Optional::empty);
	}

	static Optional<ErrorDto> validateDecryptable(AdminEncryptedValue password) {
		try {
			// The decrypted text is discarded; the call only tests whether decryption throws. On
			// failure the exception is logged and its message is returned in an
			// UndecryptableParameterDto.
			decryptPassword(password);
			return Optional.empty();
		} catch (CryptoFailedException e) {
			ErrorLogger.handleThrowable(e);
			return Optional.of(new UndecryptableParameterDto(e.getMessage()));
		}
	}

	static String decryptPassword(AdminEncryptedValue password) {
		return password != null ? decryptValue(password) : null;
	}

	/**
	 * Unlike the validators, this does not catch a decryption failure, so a CryptoFailedException
	 * reaches the caller.
	 */
	public static UserCredential createCredential(String username, AdminEncryptedValue password) {
		return newUserCredential(username, decryptValue(password));
	}

	static String decryptValue(AdminEncryptedValue password) {
		return password != null ? password.getDecryptedValue() : null;
	}

	static UserCredential newUserCredential(String username, String password) {
		return new UserCredential(username, password);
	}

	static Portal newPortal(String url) {
		return new Portal(url);
	}

}
