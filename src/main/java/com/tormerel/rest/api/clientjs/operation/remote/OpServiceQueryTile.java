/*
 * Fetches one cached map tile from a remote map or image server and returns its bytes as an image.
 * getResource first reads the optional blankTile flag from the operation parameters, and only then
 * builds the tile URL, which embeds that flag. Other service types get the default image, and a
 * token is attached when the remote endpoint provides one.
 */
package com.tormerel.rest.api.clientjs.operation.remote;

import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.operation.AServiceOperation;
import com.tormerel.rest.api.clientjs.operation.image.ImageSource;
import com.tormerel.rest.api.clientjs.operation.image.AuthenticatedImageSource;
import com.tormerel.rest.api.clientjs.operation.image.ImageSources;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.resource.remote.RestResourceResultImage;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;

public class OpServiceQueryTile extends AServiceOperation {

	private final IServiceEndpointLocalDynamic serviceEndpoint;

	private final int level;
	private final int row;
	private final int col;

	/**
	 * Written only by parseOpContext, so buildTileUrl depends on it having run first; it stays
	 * false when no flag is given.
	 */
	private boolean blankTile;

	private OpServiceQueryTile(EndpointHttpContext endpointCtx, IServiceEndpointLocalDynamic serviceEndpoint, int level, int row, int col, MultivaluedMap<String, String> params) {
		super(endpointCtx, params, ERestResponseFormat.JSON);
		Validate.notNull(serviceEndpoint);
		this.serviceEndpoint = serviceEndpoint;
		this.level = level;
		this.row = row;
		this.col = col;
	}

	public static OpServiceQueryTile newInstance(EndpointHttpContext endpointCtx, IServiceEndpointLocalDynamic serviceEndpoint, int level, int row, int col, MultivaluedMap<String, String> params) {
		return new OpServiceQueryTile(endpointCtx, serviceEndpoint, level, row, col, params);
	}

	@Override
	protected IRestResourceResult getResource() throws OperationFailedException {
		parseOpContext();
		return new RestResourceResultImage(ERestResponseFormat.IMAGE, buildImageSource().getImageBytes());
	}

	private ImageSource buildImageSource() {
		switch (serviceEndpoint.getServiceType()) {
		case ESRI_MAP_SERVER:
		case ESRI_IMAGE_SERVER:
			return buildTileUrl();
		default:
			return ImageSources.defaultImage();
		}
	}

	/**
	 * For example, level 3, row 5, col 7 with no flag gives "<url>/tile/3/5/7?blankTile=false".
	 */
	private ImageSource buildTileUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(serviceEndpoint.getRemote().getUrl());
		sb.append("/tile");
		sb.append("/" + level);
		sb.append("/" + row);
		sb.append("/" + col);
        sb.append("?blankTile=" + blankTile);

        AuthenticatedImageSource tokenlessSource = ImageSources.remoteImage(sb.toString());
        // With a token, the source is wrapped to authenticate; without one, the plain source is
        // used.
        return getToken(serviceEndpoint.getRemote()).map(tokenlessSource::withToken).orElseGet(() -> tokenlessSource);
    }

	private void parseOpContext() {
		MultivaluedMap<String, String> cmd = getOpParams();
		// With no operation parameters at all, the field keeps its current value.
		if (cmd.isEmpty()) {
			return;
		}

		List<String> queryParams = cmd.get("blankTile");
		if (CollectionUtils.isEmpty(queryParams)) {
            blankTile = false;
        } else {
            // Only the first value is used, and anything other than a case-insensitive "true"
            // parses as false.
            blankTile = Boolean.parseBoolean(queryParams.get(0));
        }
	}

}
