/*
 * Immutable name/value pair with a non-blank name and a possibly null value. Equality and hashing
 * use both fields and the exact class. Ordering is by name, then by value with null read as empty,
 * so (a, null) and (a, "") compare as 0 yet are not equal.
 */
package com.tormerel.core.connectivity.param;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class NvParameter implements Comparable<NvParameter> {
    private final String name;
    private final String value;

    public NvParameter(String name, String value) {
        // Null, empty or whitespace-only names are rejected, and the exception message is the name
        // itself.
        if (StringUtils.isBlank(name)) {
            throw new IllegalArgumentException(name);
        }
        this.name = name;
        this.value = value;
    }

    public NvParameter(IParameterDescription<?> nameRef, String value) {
        // A null reference passes a null name on, which the blank check then rejects.
        this(nameRef != null ? nameRef.getName() : null, value);
    }

    /**
     * Convenience method: for the given parameter list find the desired parameter
     * and extract it's value
     * 
     * @param parameterName
     * @param parameters
     * @return
     */
    public static String getParameterValue(String parameterName, ParameterList parameters) {
        // An empty list throws rather than yielding null.
        if (parameters.isEmpty()) {
            throw new IllegalArgumentException("parameters");
        }
        if (StringUtils.isBlank(parameterName)) {
            throw new IllegalArgumentException("parameterName");
        }
        // Matching is case-sensitive and the first match in list order wins; a null result means
        // the name is absent or its value is null.
        for (NvParameter parameter : parameters) {
            if (parameter.getName().equals(parameterName)) {
                return parameter.getValue();
            }
        }
        return null;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Subclasses override this; UnencodedNvParameter returns false.
     */
    public boolean shouldEncodingBeAppliedOnTheValue() {
        return true;
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(name);
        builder.append(value);
        return builder.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Exact class check: an UnencodedNvParameter never equals an NvParameter with the same
        // name and value.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NvParameter that = (NvParameter) obj;
        EqualsBuilder builder = new EqualsBuilder();
        // Compares the stored fields rather than getValue(), so an unescaping subclass is compared
        // on its raw text.
        builder.append(name, that.name);
        builder.append(value, that.value);
        return builder.isEquals();
    }

    @Override
    public int compareTo(NvParameter that) {
        int result = this.getName().compareTo(that.getName());
        if (result == 0) {
            result = nullToEmpty(this.getValue()).compareTo(nullToEmpty(that.getValue()));
        }
        return result;
    }

    @Override
    public String toString() {
        return this.name + "=" + this.value;
    }
}
