/*
 * Operations to list web sessions, look one up by id and expire one by id, extending
 * IRestServiceWithSession.
 */
package com.tormerel.rest.api.session;

import com.tormerel.rest.api.session.dto.WebsessionDto;
import com.tormerel.rest.session.IRestServiceWithSession;

import java.util.List;
import java.util.Optional;

public interface IWebsessionRestService extends IRestServiceWithSession {

	List<WebsessionDto> getAll();

	Optional<WebsessionDto> getWebsession(String id);

	boolean expireWebsession(String id);

}
