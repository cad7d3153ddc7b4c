package com.tormerel.functions.impl.editing.topology.result;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.topology.TopologyRelation;

import java.util.Map;

/**
 * Result of a topological search. May contain a message to the user if needed and the attributes which should be assigned on the user geometry.
 */
public class SearchResult2 {

	private final Outcome status;

	private final TopologyRelation request;

	private final int count;

	private final Map<EditField<?>, Object> attributes;

	private final String message;

	/**
	 * @param status The outcome of the search process.
	 * @param request The topology request which initiated this result.
	 * @param layer The user layer whose display name is used in the message.
	 * @param count The number of found geometries, needed to create an appropriate message.
	 * @param assignments The field assignments to be applied on the user layer.
	 */
	public SearchResult2(Outcome status, TopologyRelation request, AuthorizableUserLayer layer, int count, Map<EditField<?>, Object> assignments) {
		// Status must not be null, since buildMessage reads it right after these fields are set.
		this.status = status;
		this.request = request;
		this.count = count;
		// The map is kept as passed, not copied; results built from Search.resultWithCount hold an
		// immutable empty map.
		this.attributes = assignments;
		this.message = buildMessage(layer);
	}

	private String buildMessage(AuthorizableUserLayer layer) {
		// The message is built only for WARNING and FAILURE, and once at construction, so
		// getMessage stays null for SUCCESS.
		if (!status.getSuccess()) {
			// The localized text takes the layer display name and the found count as arguments, in
			// the default language rather than a per-request one.
			return LocalizedMessages.getInstance().
					translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getDefaultLanguage(), request.getMessage(), true,
							layer.getDisplayName(), count
					);
		}
		return null;
	}

	/**
	 * Message for the user if the search was not successful, otherwise <code>null</code>.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Result status.
	 */
	public Outcome getStatus() {
		return status;
	}

	/**
	 * The attributes (can be empty), which should be assigned to the user geometry.
	 */
	public Map<EditField<?>, Object> getAttributes() {
		return attributes;
	}
}
