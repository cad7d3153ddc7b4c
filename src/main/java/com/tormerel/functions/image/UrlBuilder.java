package com.tormerel.functions.image;

import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.impl.display.DisplayManager;

/**
 * Builds the image URLs handed to the client for a subsession: the shared empty image (used where no
 * image could be made) and the selection image of the subsession's display.
 */
public final class UrlBuilder {

	private UrlBuilder() {
	}

	/**
	 * @return the URL of the shared empty (transparent 1x1) image; the same for every subsession
	 */
	public static String buildEmptyImageUrl(final WebSession session) {
		return ImageResource.getEmptyImage().getUrl();
	}

	/** Same as {@link #buildEmptyImageUrl(WebSession)}. */
	public static String buildUrl(final WebSession session) {
		return buildEmptyImageUrl(session);
	}

	/** Same as {@link #buildEmptyImageUrl(WebSession)}. */
	public static String build(final WebSession session) {
		return buildEmptyImageUrl(session);
	}

	/**
	 * @return the URL of the selection image of the display kept in {@code session}, drawn for the
	 *         display's current view; the empty image's URL when the subsession has no display yet
	 */
	public static String buildSelectionUrl(final WebSession session) {
		if (session == null) {
			throw ThrowableUtil.create("no subsession for the selection image");
		}
		if (!session.hasAttribute(SessionAttribute.ID.DISPLAY)) {
			return buildEmptyImageUrl(session);
		}
		final DisplayManager display = session.getSubsessionAttribute(SessionAttribute.ID.DISPLAY);
		return display.getFirstImageInfo(display.getViewState()).getUrl();
	}
}
