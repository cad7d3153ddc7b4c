/*
 * Wraps an HTTP parameter whose value is encrypted and decrypts it on demand with the injected
 * EnvironmentCipher for the WEBOFFICE_USER environment. The decoded value from HttpParam.getValue
 * is what gets decrypted; SaltedParam builds on this class to strip a salt afterwards.
 */
package com.tormerel.core.util.http.servlet;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.security.credentials.EncryptedValue;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;
import com.tormerel.weboffice.commons.crypto.CryptoFailedException;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class EncryptedParam implements EncryptedValue {

	private HttpParam parameter;

	private EncryptedParam(final HttpParam parameter) {
		this.parameter = parameter;
	}

	public static EncryptedParam of(final HttpParam parameter) {
		return new EncryptedParam(parameter);
	}

	@Override
	public String getDecryptedValue() {
		// A null parameter makes Validate throw a NullPointerException before any decryption
		// starts.
		Validate.notNull(this.parameter, "Argument with parameter must not be null!");

		try {
			return InjectorHolder.getInjector().getInstance(EnvironmentCipher.class).decrypt(
							this.parameter.getValue(),
							ApplicationEnvironmentType.WEBOFFICE_USER);
		} catch (CryptoFailedException e) {
			// Cipher failures are logged and turned into an IllegalArgumentException that names
			// only the parameter, not its value.
			Logs.CONTROLLER.error(e);
			throw new IllegalArgumentException(
							String.format("Decrypting parameter <%s> failed!", this.parameter.getName()));
		}
	}

	@Override
	public String getEncryptedValue() {
			// Returns an empty string when no parameter is wrapped, and null when the wrapped
			// parameter has no values.
			return  this.parameter == null ? "" : this.parameter.getValue();
	}

	@Override
	public String toString() {
			final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
			builder.append("parameter", this.parameter);
			return builder.toString();
	}
}
