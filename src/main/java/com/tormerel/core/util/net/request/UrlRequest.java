package com.tormerel.core.util.net.request;

/**
 * A request to a URL; the same as {@link Request2}, under the name some callers use.
 */
public interface UrlRequest extends Request2 {
}
