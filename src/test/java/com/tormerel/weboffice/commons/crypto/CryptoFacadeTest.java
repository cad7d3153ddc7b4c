package com.tormerel.weboffice.commons.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CryptoFacadeTest {

	@AfterEach
	void clearKey() {
		System.clearProperty(CryptoFacade.KEY_PROPERTY);
	}

	@Test
	void encryptsWithTheConfiguredKeyAndDecryptsPerEnvironment() {
		System.setProperty(CryptoFacade.KEY_PROPERTY, "test secret");
		final String encrypted = CryptoFacade.INSTANCE.encrypt("geheim", ApplicationEnvironmentType.WEBOFFICE_USER).getString();

		assertNotEquals("geheim", encrypted);
		assertEquals("geheim", CryptoFacade.INSTANCE.decrypt(encrypted, ApplicationEnvironmentType.WEBOFFICE_USER).getString());
		// a value of one environment is not valid in another
		assertThrows(CryptoFailedException.class, () -> CryptoFacade.INSTANCE.decrypt(encrypted, ApplicationEnvironmentType.WEBOFFICE_ADMIN));
		// a stored value that was never encrypted is used as it is, with a warning
		assertTrue(CryptoFacade.INSTANCE.decrypt("plain", ApplicationEnvironmentType.WEBOFFICE_USER).containsWarning());
	}
}
