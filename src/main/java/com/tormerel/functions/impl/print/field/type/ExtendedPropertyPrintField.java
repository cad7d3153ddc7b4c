/*
 * Prints a user's extended property in a layout field. It looks first in the current login
 * session's property map, then in the current authorized user's stored extended properties, and
 * otherwise falls back to the base resolution, which here starts at the bundle's default value
 * because text and caption are null. Empty strings count as missing at each step, so an empty
 * session value lets the stored value show through.
 */
package com.tormerel.functions.impl.print.field.type;

import at.co.synergis.usermgmt.itf.IExtendedProperties;
import at.co.synergis.usermgmt.itf.IExtendedProperty;

import com.tormerel.core.authorization.login.LoginSession;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class ExtendedPropertyPrintField extends BasePrintField {

	private final IExtendedProperty<?> property;

	public ExtendedPropertyPrintField(PrintField field, RESOURCE_BUNDLE config, IExtendedProperty<?> property) {
		super(field, config, null, null);
		this.property = property;
	}

	// the login session's value wins over the user's stored property
	@Override
	public <D extends OutputSpec> String renderValueFor(D spec) {
		String text = getPropertyFromSession();
		if (StringUtils.isNotEmpty(text)) {
			return text;
		}
		text = getPropertyFromUser();
		if (StringUtils.isNotEmpty(text)) {
			return text;
		}
		return super.renderValueFor(spec);
	}

	private String getPropertyFromSession() {
		LoginSession user = LoginSessions.getCurrent();
		if (isSessionUsable(user)) {
			// The session map is keyed by the property object itself and its value is cast to
			// String, so a non-string value stored under that key would throw ClassCastException.
			Map properties = user.getProperties();
			if (MapUtils.isNotEmpty(properties)) {
				String text = (String) properties.get(this.property);
				if (StringUtils.isNotEmpty(text)) {
					return text;
				}
			}
		}
		return null;
	}

	private static boolean isSessionUsable(LoginSession user) {
		// The session is read only when it is neither the anonymous nor an overridden login.
		return (user != null) && (!user.isAnonymousOrOverridden());
	}

	private String getPropertyFromUser() {
		AuthorizedUser user = SessionUsers.getCurrent();
		if ((user != null) && (isNonAnonymous(user))) {
			IExtendedProperties properties = user.getExtendedProperties();
			if (properties != null) {
				String text = properties.get(this.property);
				if (StringUtils.isNotEmpty(text)) {
					return text;
				}
			}
		}
		return null;
	}

	private static boolean isNonAnonymous(AuthorizedUser user) {
		// A user whose identifier is exactly this anonymous id yields no stored property, so
		// rendering falls through to the base value.
		return !user.getIdentifier().equals("syn_user_anonymous");
	}
}
