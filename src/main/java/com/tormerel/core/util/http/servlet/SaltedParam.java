/*
 * Decrypts an encrypted HTTP parameter and then removes a salt that must end the decrypted text.
 * Decryption is delegated to EncryptedParam. setSalt has to be called first, because removeSalt
 * rejects a missing salt. Every failure in either step surfaces as an IllegalArgumentException
 * naming the parameter.
 */
package com.tormerel.core.util.http.servlet;

import com.tormerel.core.security.credentials.EncryptedValue;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SaltedParam implements EncryptedValue {

    private HttpParam parameter;
    private SaltParameter salt;

    protected SaltedParam(final HttpParam parameter) {
        this.parameter = parameter;
    }

    public static SaltedParam of(final HttpParam parameter) {
        return new SaltedParam(parameter);
    }

    public SaltedParam setSalt(final SaltParameter salt) {
        this.salt = salt;
        return this;
    }

    @Override
    public String getDecryptedValue() {
        Validate.notNull(this.parameter, "Argument with parameter must not be null!");

        try {
            return removeSalt(decryptParamValue());
        } catch (Exception e) {
            Logs.CONTROLLER.error(e);
            throw new IllegalArgumentException(String.format("Decrypting parameter <%s> failed!", this.parameter.getName()));
        }
    }

    private String decryptParamValue() {
        return EncryptedParam.of(this.parameter).getDecryptedValue();
    }

    private String removeSalt(final String decrypt) {
        Validate.notNull(this.salt, "Argument with salt parameter must not be null!");

        // The salt is compared as text: with a salt value of 42, "secret42" becomes "secret",
        // while "secret4" is rejected.
        final String salt = String.valueOf(this.salt.getValue());
        if (!StringUtils.endsWith(decrypt, salt)) {
            throw ThrowableUtil.create(String.format("Salt value '%s' not found in decrypted parameter '%s'.", salt, decrypt));
        }

        // the salt is appended at the end, so strip its last occurrence
        return StringUtils.substringBeforeLast(decrypt, salt);
    }

    @Override
    public String getEncryptedValue() {
        // Same as EncryptedParam: empty when no parameter is wrapped, otherwise the parameter's
        // first decoded value, still encrypted.
        return this.parameter == null ? "" : this.parameter.getValue();
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.appendSuper(super.toString());
        builder.append("salt", this.salt);
        return builder.toString();
    }
}
