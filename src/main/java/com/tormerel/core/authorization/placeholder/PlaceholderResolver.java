package com.tormerel.core.authorization.placeholder;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.data.query.condition.value.ConditionValue;
import com.tormerel.core.data.query.condition.value.RestrictionValue;
import com.tormerel.core.data.query.parsing.preprocess.RestrictionReplacer;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.util.StringUtil;

import java.util.Optional;
import java.util.Set;

/**
 * Resolves a restriction placeholder to the first value the {@link AuthorizedUser} holds for that restriction.
 * {@link #resolve(AuthorizedUser, String)} returns an empty result if the string is no restriction placeholder.
 * If several values are present a warning is logged; if none is present an exception is thrown.
 */
public class PlaceholderResolver {

	private PlaceholderResolver() {
	}

	/**
	 * The user is used only when the string parses as a restriction placeholder. Anything else
	 * returns empty without touching the user.
	 */
	public static Optional<String> resolve(AuthorizedUser user, String placeholder) {
		final RestrictionValue value = parsePlaceholder(placeholder);
		if(value != null) {
			return Optional.of(pickValue(user, value, placeholder));
		}
		return Optional.empty();
	}

	private static RestrictionValue parsePlaceholder(String placeholder) {
		// Restriction syntax is rewritten to parameter form first, so only that form is checked by
		// isParameterName.
		String normalized = RestrictionReplacer.replaceRestrictions(placeholder);
		if(ConditionValue.isParameterName(normalized)) {
			ConditionValue value = ConditionValue.create(normalized);
			if(value instanceof RestrictionValue) {
				return ((RestrictionValue) value);
			}
		}
		return null;
	}

	/**
	 * The first value in the set's iteration order wins. Extra values only cause a warning; an
	 * empty set throws.
	 */
	private static String pickValue(AuthorizedUser user, RestrictionValue value, String placeholder) {
		Set<String> values = user.getValuesFor(value.getKey());
		if(!values.isEmpty()) {
			String firstValue = values.iterator().next();
			if(values.size() > 1) {
				String valueString = StringUtil.concatCommaNoBrackets(values.toArray());
				ThrowableUtil.logWarn(Logs.CLIENT, "mutiple values (" + valueString + ") available to replace the given"
						+ " placeholder (placeholder: " + placeholder + ") for um-editing or header-forwarding usage,"
						+ " the first value provided with the current login (login: " + user + ", value: " + firstValue
						+ ") is used, all other values will be ignored", null);
			}
			return firstValue;
		}
		throw ThrowableUtil.create("no value available to replace the given placeholder (placeholder: " + placeholder
				+ ") for um-editing usage, no restriction values where provided for the current login (login: " + user
				+ ")");
	}

}
