package com.tormerel.core.util.net.url;

import com.tormerel.core.util.net.url2.Url;

/**
 * A URL the program works with; the URLs the URL factories make are such URLs.
 */
public interface UrlWorker extends Url {
}
