package com.tormerel.functions.impl.print.element;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;

/**
 * Prints the key of the logged-in user, falling back to the configured default for anonymous or
 * missing users.
 */
public class CreatorField extends BasePrintField {

	public static final String CREATOR_VALUE = "creator_value";

	public CreatorField(PrintField layout, RESOURCE_BUNDLE props, final String defaultValue,
		final PrintCaption captionKey, final boolean visible, final boolean unescapeJava) {
		super(layout, props, defaultValue, captionKey, visible, unescapeJava);
	}

	/**
	 * For the creator field, we will use the key of the user from {@link SessionUsers} if it exists and is not the
	 * anonymous user, otherwise the default value of the field.
	 *
	 * @param printRequest - the request that triggered the print action
	 * @return a value for the template
	 */
	@Override
	public <D extends OutputSpec> String renderValueFor(D printRequest) {
		final AuthorizedUser user = SessionUsers.getCurrent();
		// The anonymous user counts as no user, so its key is never printed. A user with a null
		// identifier would throw here.
		if (user != null && (!user.getIdentifier().equals("syn_user_anonymous"))) {
			return user.getKey();
		}
		return super.renderValueFor(printRequest);
	}
}
