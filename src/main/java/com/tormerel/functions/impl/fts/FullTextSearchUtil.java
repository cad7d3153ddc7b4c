package com.tormerel.functions.impl.fts;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.fts.FtsAuthorization;
import com.tormerel.core.config.project.THEMATIC_FTS_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.impl.fts.admin.ThematicGroup;

/**
 * Helpers of the full-text search about the subindices (thematic groups) of the current user.
 */
public final class FullTextSearchUtil {

	private FullTextSearchUtil() {
	}

	/**
	 * @return true if the id names a thematic group the current user may search
	 */
	public static boolean isAuthorizedSubindex(final String subindexId) {
		final FtsAuthorization fts = GroupProjectSession.requireGroupProject().getFullTextSearch();
		return fts != null && fts.hasThematicGroup(subindexId);
	}

	/**
	 * @return the thematic group the current user may search, or null
	 */
	public static ThematicGroup getAuthorizedSubindex(final String subindexId) {
		final FtsAuthorization fts = GroupProjectSession.requireGroupProject().getFullTextSearch();
		return fts == null ? null : fts.getThematicGroup(subindexId);
	}

	/**
	 * @return the name of the subindex of a thematic full-text search configuration
	 */
	public static String getThematicSubindexName(final THEMATIC_FTS_Config mapping, final Project project) {
		return FtsUtils.getThematicSubindexName(mapping, project);
	}

	/**
	 * @return true if the request searches one subindex (a thematic search), not the global index
	 */
	public static boolean isThematicSearch(final GET_RESULTS_Client client) {
		return client != null && !Objects.isVoid(client.getSubindex_Id());
	}
}
