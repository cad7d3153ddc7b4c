/*
 * Declares the single conversion step from a portal web map id to a project, as part of a
 * session-aware REST service contract.
 */
package com.tormerel.rest.api.webauthor.agol.webmapproject.service;

import com.tormerel.rest.api.webauthor.agol.webmapproject.service.dto.ProjectDto;
import com.tormerel.rest.session.IRestServiceWithSession;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

public interface WebMapProjectService extends IRestServiceWithSession
{
	ProjectDto convert(final String webMapId, final Portal portal, final UserCredential credential);
}
