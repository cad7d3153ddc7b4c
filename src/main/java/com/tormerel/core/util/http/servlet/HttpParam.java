/*
 * Holds one HTTP parameter name with its values in two index-aligned lists: the raw strings as
 * received and a decoded form. Decoding runs once in the constructor. A null value or the text
 * "null" gives a null decoded entry. Password and query parameters are first wrapped or masked,
 * and a value whose characters look like UTF-8 bytes is re-decoded as UTF-8. Single-value getters
 * return the first entry and log at debug level when there are more. Equality compares names
 * ignoring case, plus the raw values only.
 */
package com.tormerel.core.util.http.servlet;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class HttpParam {
    private final String name;
    private final List<String> rawValues;
    private final List<String> decodedValues;

    private HttpParam(String name, String[] values) {
        super();
        this.name = name;
        // A null array gives empty lists, so getValue and getRawValue then return null.
        final int capacity = values != null? values.length : 0;
        this.rawValues = new ArrayList<String>(capacity);
        this.decodedValues = new ArrayList<String>(capacity);

        if (values != null) {
            initValues(values);
        }
    }

    public static HttpParam create(final String name, final String[] values) {
        return new HttpParam(name, values);
    }

    public static HttpParam create(final String name, final String value) {
        // A null value becomes one raw null entry, so hasManyValues is false and getValue returns
        // null.
        return new HttpParam(name, new String[] {value});
    }

    private void initValues(String[] values) {
        for (String rawValue : values) {
           rawValues.add(rawValue);
           // The decoded list gets a null at the same index, which keeps both lists the same
           // length.
           if (rawValue != null && ! "null".equals(rawValue)) {
               // For "password" or "pwd" the charset guess and the decode work on a Passwords
               // object, and for "query" on the masked text; other names use the raw string.
               final Object maskedValue = decodeValue(rawValue);

               String decodedValue;
               if (TextUtil.guessCharset(maskedValue, ByteUtil.ETextByteRetrieval.CODEPOINTS) == CharsetType.UTF_8) {
                   decodedValue = TextUtil.decodeUtf8Ex(maskedValue, ByteUtil.ETextByteRetrieval.CODEPOINTS);
               } else {
                   // When the guess is not UTF-8 the raw value is kept as it is, even for password
                   // or query parameters.
                   decodedValue = rawValue;
               }
               decodedValues.add(decodedValue);
           } else {
               decodedValues.add(null);
           }
        }
    }

    private Object decodeValue(final String rawValue) {
        if (isPasswordParam()) {
            return Passwords.of(rawValue);
        }

        if (isQueryParam()) {
            return PasswordMasker.maskPassword(rawValue);
        }

        return rawValue;
    }

    public boolean isPasswordParam() {
        // Matched ignoring case, so "PWD" and "Password" also count.
        return StringUtils.equalsAnyIgnoreCase(name, "password", "pwd");
    }

    private boolean isQueryParam() {
        return StringUtils.equalsAnyIgnoreCase(name, "query");
    }

    public String getName() {
        return name;
    }

    public String[] getRawValues() {
        return Objects.getAsStringArray(rawValues);
    }

    public String[] getDecodedValues() {
        return decodedValues.toArray(new String[0]);
    }

    public boolean hasManyValues() {
        // Counts raw entries, including null ones; since both lists grow together, this equals the
        // decoded count.
        return rawValues.size() > 1;
    }

    public String getRawValue() {
        if (rawValues.isEmpty()) {
            return null;
        }

        warnIfManyRawValues();

        return rawValues.get(0);
    }

    public String getValue() {
        if (decodedValues.isEmpty()) {
            return null;
        }

        warnIfManyDecodedValues();

        return decodedValues.iterator().next();
    }

    private void warnIfManyRawValues() {
        if (hasManyValues()) {
            if (Logs.CONTROLLER.isDebugEnabled()) {
                Logs.CONTROLLER.debug("The HTTP parameter '" + getName() + "' has more than 1 (raw) value: " + rawValues.toString() + ". The very first one will be used.");
            }
        }
    }

    private void warnIfManyDecodedValues() {
        if (decodedValues.size() > 1) {
            if (Logs.CONTROLLER.isDebugEnabled()) {
                Logs.CONTROLLER.debug("The HTTP parameter '" + getName() + "' has more than 1 (decoded) value: " + decodedValues.toString() + ". The very first one will be used.");
            }
        }
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("name", this.name);
        builder.append("rawValues", ArrayUtils.toString(this.rawValues));
        builder.append("decodedValues", ArrayUtils.toString(this.decodedValues));
        return builder.toString();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
            .append(this.name)
            .append(this.rawValues)
            .toHashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }

        return isSameParam((HttpParam)obj);
    }

    private boolean isSameParam(HttpParam request) {
        // Names compare ignoring case, so "Query" equals "query" when the raw values match;
        // decoded values are not compared.
        return new EqualsBuilder().append(StringUtils.lowerCase(this.name),StringUtils.lowerCase(request.name)).append(this.rawValues, request.rawValues).isEquals();
    }
}
