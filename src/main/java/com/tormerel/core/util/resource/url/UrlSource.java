package com.tormerel.core.util.resource.url;

public class UrlSource {

	/* used: final String url = imageUrl.getUrl(); */

	public String getUrl() {
		throw new UnsupportedOperationException("getUrl");
	}

	/* used: if (cachedUrlSource != null && !cachedUrlSource.isValid()) { */

	public boolean isValid() {
		throw new UnsupportedOperationException("isValid");
	}

	/* used: UrlSources.toUrl(UrlSource.placeholder()); */

	public static Object placeholder() {
		throw new UnsupportedOperationException("placeholder");
	}
}
// gen2
