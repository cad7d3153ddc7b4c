package com.tormerel.core.util.http.servlet;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * A set of parameters which can be encoded with a timestamp salt and restored
 * from an encrypted string.
 */
public class SaltedParameterSet {

	/**
	 * The three separators are shared by encode and the parse methods; changing one changes the
	 * wire format both sides must agree on.
	 */
	protected static final String SALT_SEPARATOR = "@";
	protected static final String NAME_VALUE_SEPARATOR = ":";
	protected static final String PARAM_SEPARATOR = "&";

	// the plain parameters, before salting

	private final List<NvParameter> parameters;

	/**
	 * Creates a set holding a copy of the given parameters.
	 */
	protected SaltedParameterSet(final List<NvParameter> parameters) {

		// Copies the list so later changes to the caller's list do not affect this set.
		this.parameters = new ArrayList<NvParameter>(parameters);
	}

	protected long timestamp() {
		return System.currentTimeMillis();
	}

	/**
	 * @return the encoded parameter set in this format:
	 *         [value1]:[name1]@[salt]&[value2]:[name2]@[salt]...
	 */
	protected String encode() {
		// One timestamp is taken for the whole set, so every parameter carries the same salt;
		// decodeParameters relies on that to split on a single "@salt" pattern.
		final long timestamp = timestamp();
		final List<String> parametersWithSalt = new ArrayList<String>();
		for (final NvParameter param : parameters) {
			// Example: value "a", name "x", timestamp 17 gives "a:x@17".
			parametersWithSalt.add(String.format("%s%s%s%s%s", param.getValue(), SaltedParameterSet.NAME_VALUE_SEPARATOR, param.getName(), SaltedParameterSet.SALT_SEPARATOR, timestamp));
		}
		return StringUtils.join(parametersWithSalt, SaltedParameterSet.PARAM_SEPARATOR);
	}

	/**
	 * @return all the original plain parameter names in this parameter set
	 */
	public Set<String> getNames() {
		// Duplicate names collapse into one entry; order is not kept.
		final Set<String> result = new HashSet<String>();
		for (final NvParameter parameter : parameters) {
			result.add(parameter.getName());
		}
		return result;
	}

	/**
	 * Return the value of the first parameter from the set matching the given
	 * parameter name, preferring a case sensitive match over a case insensitive one.
	 * 
	 * @param name: the parameter name to match
	 * @return the value of the first parameter from the set with given name, if any.
	 */
	public Optional<String> getFirstValue(String name) {

		// The exact-case pass runs over the whole list before the case-insensitive pass, so an
		// exact match later in the list wins over an earlier match that differs only in case.
		for (final NvParameter link : this.parameters) {
			if (link.getName().equals(name)) {
				return Optional.of(link.getValue());
			}
		}

		for (final NvParameter link : this.parameters) {
			if (link.getName().equalsIgnoreCase(name)) {
				return Optional.of(link.getValue());
			}
		}

		return Optional.empty();
	}

	/**
	 * @param parameterName: the parameter name to match, case insensitive
	 * @return the values having the given case-insensitive name 
	 */
	public List<String> getValues(final String parameterName) {

		final List<String> values = new ArrayList<String>();
		for (final NvParameter param : parameters) {
			if (param.getName().equalsIgnoreCase(parameterName)) {
				values.add(param.getValue());
			}
		}
		return values;
	}

	/**
	 * Parses the trailing part of the encoded parameter set to obtain the salt
	 * value
	 */
	protected static long parseSalt(final String decodedParameterSet) {
		// The last "@" is used, so "@" inside values or names is allowed as long as the trailing
		// part is the numeric salt.
		final int p = decodedParameterSet.lastIndexOf(SaltedParameterSet.SALT_SEPARATOR);

		if (p >= 0) {
			final String lastPart = decodedParameterSet.substring(p + 1);
			try {
				final long salt = Long.parseLong(lastPart);
				return salt;
			} catch (final NumberFormatException e) {
				throw new IllegalArgumentException("invalid encoding of salted parameter set, the substring " + "after the last separator (" + lastPart + ") is not parseable as long", e);
			}
		} else {
			throw new IllegalArgumentException("invalid encoding of salted parameter set, the decoded value must end with \"@[saltlongvalue]\"");
		}
	}

	/**
	 * @param encodedParameter: format "[value]:[name]"
	 * @return the parsed parameter
	 */
	protected static NvParameter parseParameter(final String encodedParameter) {
		// Splits on the last ":" so values may contain ":", but names must not.
		final int p = encodedParameter.lastIndexOf(SaltedParameterSet.NAME_VALUE_SEPARATOR);

		if (p >= 0) {
			final String name = encodedParameter.substring(p + 1);
			final String value = encodedParameter.substring(0, p);
			return new NvParameter(name, value);
		} else {
			throw new IllegalArgumentException("invalid encoding of parameter, the " + "decoded value must contain \":[paramname]\"");
		}
	}

	protected static List<NvParameter> decodeParameters(final String decodedParameterSet) {
		final long salt = SaltedParameterSet.parseSalt(decodedParameterSet);
		// The salt is inserted into a regular expression; it is a parsed long, so it holds only
		// digits and an optional minus sign. The optional "&" lets the final "@salt" with no
		// following separator also match.
		final String separatorAndSalt = String.format("%s%s(%s?)", SaltedParameterSet.SALT_SEPARATOR, salt, SaltedParameterSet.PARAM_SEPARATOR);
		final List<NvParameter> parameters = new ArrayList<NvParameter>();
		// Example: "a:x@17&b:y@17" splits on "@17&?" into "a:x" and "b:y". An "&" inside a value
		// survives, because only "@salt&" is a split point.
		final String[] encodedParameters = decodedParameterSet.split(separatorAndSalt);
		for (final String string : encodedParameters) {
			final NvParameter parsedParameter = parseParameter(string);
			parameters.add(parsedParameter);
		}
		return parameters;
	}

	/**
	 * Full parsing: decrypt, and decode the parameter set.
	 * 
	 * @param encryptedParameterSet
	 * @return the decoded parameters
	 */
	public static SaltedParameterSet fromSecureString(final String encryptedParameterSet) {

		// Decryption happens before any parsing; a string that fails to decrypt never reaches
		// decodeParameters.
		final EnvironmentCipher cipher = InjectorHolder.getInjector().getInstance(EnvironmentCipher.class);
		final String decodedParameterSet = cipher.decrypt(encryptedParameterSet, ApplicationEnvironmentType.WEBOFFICE_ADMIN);

		final List<NvParameter> params = SaltedParameterSet.decodeParameters(decodedParameterSet);
		return new SaltedParameterSet(params);
	}
}
