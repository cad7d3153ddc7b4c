package com.tormerel.rest.api.webauthor.agol.common.resource;

import com.tormerel.core.security.credentials.EncryptedPassword;
import com.tormerel.core.util.ErrorLogger;
import com.tormerel.rest.api.agol.AgolParamValidator;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.UndecryptableParameterDto;
import com.tormerel.weboffice.commons.crypto.CryptoFailedException;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;
import java.util.Arrays;
import java.util.Optional;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Static helpers of the portal resources: they check the portal parameters of a request and build
 * the portal and the user credential from them.
 */
public interface PortalResource {

	/**
	 * URL and username are checked first; the password is decrypted only if both pass, and only to
	 * prove that decryption works.
	 *
	 * @return the first error found, or empty when all parameters are fine
	 */
	static Optional<ErrorDto> validateParameters(String portalUrl, String username, EncryptedPassword password) {
		Optional<ErrorDto> invalidParams = AgolParamValidator
				.validateParams(Arrays.asList(Pair.of("portal_url", portalUrl), Pair.of("portal_username", username)));
		if (invalidParams.isPresent()) {
			return invalidParams;
		}
		try {
			decrypt(password);
			return Optional.empty();
		} catch (CryptoFailedException e) {
			ErrorLogger.handleThrowable(e);
			return Optional.of(new UndecryptableParameterDto(e.getMessage()));
		}
	}

	static Portal createPortal(String portalUrl) {
		return new Portal(portalUrl);
	}

	/**
	 * A null password gives a credential with a null password.
	 */
	static UserCredential createCredential(String username, EncryptedPassword password) {
		return new UserCredential(username, decrypt(password));
	}

	static String decrypt(EncryptedPassword password) {
		return password != null ? password.getDecryptedValue() : null;
	}
}
