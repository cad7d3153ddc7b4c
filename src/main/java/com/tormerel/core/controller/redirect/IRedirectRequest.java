package com.tormerel.core.controller.redirect;

import com.tormerel.core.util.net.url.UrlWorker;

/**
 * A redirect of a client request to another server; the same as {@link RedirectRequest}, with the
 * URL as a {@link UrlWorker}.
 */
public interface IRedirectRequest extends RedirectRequest {

	@Override
	UrlWorker getUrlWorker();
}
