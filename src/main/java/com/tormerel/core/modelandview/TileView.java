/*
 * Renders a tile answer from the model's single RES_Client. Its TILEBYTES supply raw body bytes, a
 * status code or a redirect URL, tried in that order. An UncheckedException raised while
 * extracting or rendering is logged at debug level and answered with status 500 rather than
 * propagated.
 */
package com.tormerel.core.modelandview;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.TILEBYTES_Client;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Render tilebytes to the response stream, set a custom response code or redirect it
 *
 */
class TileView extends BaseView {
	private static Logger log = Logs.CLIENT;

	@Override
	protected void renderMergedOutputModel(@SuppressWarnings("rawtypes") final Map model,
			final HttpServletRequest request, final HttpServletResponse response) throws Exception {
		try {
			final RES_Client resClient = extractResponse(model);
			final TILEBYTES_Client tileBytes = resClient.getTILEBYTES();

			if (tileBytes == null) {
				throw ThrowableUtil.wrap(
						"no TILEBYTES_Client in TILE view (" + request.getRequestURL() + ")", null);
			}

			// append message to logging string
			if (log.isDebugEnabled()) {
				StringBuilder msg = new StringBuilder();
				msg.append("comm_app2tle").append(": ").append(FileUtil.NEW_LINE);
				// The debug text covers only the data and redirect cases, so a tile carrying just
				// a response code logs the header line alone.
				if (tileBytes.getMime_Data() != null) {
					msg.append("mimedata: ").append(tileBytes.getMime_Data().length).append(" bytes")
							.append(FileUtil.NEW_LINE);
				} else if (tileBytes.getUrl() != null) {
					msg.append("redirect: ").append(tileBytes.getUrl()).append(FileUtil.NEW_LINE);
				}
				log.debug(msg.toString());
			}

			// render via data
			if (tileBytes.getMime_Data() != null) {
				// Mime data takes precedence over a response code, which takes precedence over a
				// URL. For example, a tile with both bytes and a URL writes the bytes and never
				// redirects.
				response.getOutputStream().write(tileBytes.getMime_Data());

			} else if (tileBytes.getResponse_Code() != null) {
				response.setStatus(tileBytes.getResponse_Code());

			} else if (tileBytes.getUrl() != null) {
				// redirect
				response.sendRedirect(tileBytes.getUrl());

			} else {
				// Reached only when mime data, response code and URL are all null, so there is
				// nothing to send.
				throw ThrowableUtil
						.wrap("neither mimedata nor url nor custom response code set in TILEBYTES_Client in TILE view",
								null);
			}
		} catch (UncheckedException e) {
			// log the failure and answer with an internal server error
			ThrowableUtil.logDebug(Logs.CONTROLLER, "failed to render TILE view", e);
			// notify status 500
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}
}
