package com.tormerel.core.util.net.url;

import com.tormerel.core.util.net.url2.UrlFactory;

/**
 * Makes URLs; the same as {@link UrlFactory}.
 */
public enum UrlWorkerFactory {
	INSTANCE;

	/** The URL of the text (see {@link UrlFactory#createUrl(String)}). */
	public UrlWorker createUrl(String url) {
		return (UrlWorker) UrlFactory.INSTANCE.createUrl(url);
	}
}
