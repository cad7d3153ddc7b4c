/*
 * Prints one extended property value, looked up first in the current login session's property map,
 * then in the current user's extended properties, and otherwise through the base field's value
 * chain. Both lookups treat an empty string like a missing value, so it falls through to the next
 * source.
 */
package com.tormerel.functions.impl.print.element;

import at.co.synergis.usermgmt.itf.IExtendedProperties;
import at.co.synergis.usermgmt.itf.IExtendedProperty;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.authorization.session.LoginSession;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class ExtendedPropertyField extends BasePrintField {

	private final IExtendedProperty<?> property;

	public ExtendedPropertyField(PrintField layout, RESOURCE_BUNDLE props, final IExtendedProperty<?> property,
		final boolean visible, final boolean unescapeJava) {
		super(layout, props, null, null, visible, unescapeJava);
		this.property = property;
	}

	/**
	 * Gets the text or value of the attribute.
	 *
	 * @param printRequest - the request that triggered the print action
	 */
	@Override
	public <D extends OutputSpec> String renderValueFor(D printRequest) {
		String value = getProjectProperty();
		if (StringUtils.isNotEmpty(value)) {
			return value;
		}
		value = getUserProperty();
		if (StringUtils.isNotEmpty(value)) {
			return value;
		}
		// Neither source had a value; since the constructor passes no default value and no caption
		// key, the base chain tries the bundle's default value and then the layout text, or
		// returns "null" without a layout.
		return super.renderValueFor(printRequest);
	}

	private String getProjectProperty() {
		final LoginSession project = LoginSessions.getCurrent();
		if (isProjectValid(project)) {
			Map props = project.getProperties();
			if (MapUtils.isNotEmpty(props)) {
				// The raw map is keyed by the property object itself; a stored value that is not a
				// String throws ClassCastException here.
				String value = (String) props.get(property);
				if (StringUtils.isNotEmpty(value)) {
					return value;
				}
			}
		}
		return null;
	}

	/**
	 * The anonymous or an overridden login is skipped, so its properties are read through the
	 * user path instead.
	 */
	private static boolean isProjectValid(final LoginSession project) {
		return (project != null) && (!project.isAnonymousOrOverridden());
	}

	private String getUserProperty() {
		final AuthorizedUser user = SessionUsers.getCurrent();
		if (isUserValid(user)) {
			final IExtendedProperties identifier = user.getExtendedProperties();
			if (identifier != null) {
				final String value = identifier.get(property);
				if (StringUtils.isNotEmpty(value)) {
					return value;
				}
			}
		}
		return null;
	}

	private static boolean isUserValid(final AuthorizedUser user) {
		// The fixed identifier marks the anonymous user, whose extended properties are never used;
		// a null identifier throws NullPointerException.
		return (user != null) && (!user.getIdentifier().equals("syn_user_anonymous"));
	}

}
