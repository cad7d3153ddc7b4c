/*
 * Builds a minimal fixed Bing imagery request, sent with a key, to check that Bing can be reached;
 * the reply is expected as an image.
 */
package com.tormerel.functions.geoserver.bing.request;

import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.functions.geoserver.bing.BingTileServer;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;

/**
 * a miminal image request to test MS Bing access.
 */
public class ImageRequest extends KeyedRequest {

	private static final String imageUrl = "http://dev.virtualearth.net/REST/v1/Imagery/Map/Road/0,0/1?mapSize=100,100";

	public ImageRequest(String key) {
		// The fixed URL passes through BingTileServer.hostUrl before reaching the keyed base with
		// the image response type.
		super(BingTileServer.hostUrl(imageUrl), AUrlResponse.RESPONSE_TYPE.IMG, key);
	}

	@Override
	public ConnectionConfig getConnectionConfig() {
		// Sends through the Bing connector in the external long connection mode.
		return ConnectionConfig.of(ConnectorType.CONNECTOR_BING, ConnectionMode.EXTERNAL_LONG);
	}

}
