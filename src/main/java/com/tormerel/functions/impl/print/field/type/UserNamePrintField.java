/*
 * Prints the current user's key. It falls back to the base resolution (explicit text, bundle
 * default, caption, template text) when no user is current or the user is the anonymous one.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;

public class UserNamePrintField extends BasePrintField {

	public UserNamePrintField(PrintField field, RESOURCE_BUNDLE bundle, String text, PrintCaption source) {
		super(field, bundle, text, source);
	}

	@Override
	public <D extends OutputSpec> String renderValueFor(D spec) {
		AuthorizedUser user = SessionUsers.getCurrent();
		// The user whose identifier is syn_user_anonymous is treated like no user; getIdentifier
		// must not be null.
		if ((user != null) && !user.getIdentifier().equals("syn_user_anonymous")) {
			return user.getKey();
		}
		return super.renderValueFor(spec);
	}
}
