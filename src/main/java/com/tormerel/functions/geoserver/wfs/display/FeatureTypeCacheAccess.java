/*
 * Gives the FeatureTypeCache of the current subsession, creating it and storing it under the
 * WFS_DISPLAY attribute the first time it is asked for.
 */
package com.tormerel.functions.geoserver.wfs.display;

import com.google.inject.Singleton;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

@Singleton
public class FeatureTypeCacheAccess {

	private FeatureTypeCacheAccess() {
	}

	public static FeatureTypeCache get() {
		// Returns null when there is no current session.
		return forSession(SubsessionManager.getCurrent());
	}

	private static FeatureTypeCache forSession(final WebSession session) {
		if (session == null) {
			return null;
		}

		// Storing only when absent keeps one cache per session, so later calls reuse the same
		// instance.
		if (!session.hasAttribute(SessionAttribute.ID.WFS_DISPLAY)) {
			session.setSubsessionAttribute(SessionAttribute.ID.WFS_DISPLAY, new FeatureTypeCache());
		}

		return (FeatureTypeCache) session.getSubsessionAttribute(SessionAttribute.ID.WFS_DISPLAY);
	}
}
