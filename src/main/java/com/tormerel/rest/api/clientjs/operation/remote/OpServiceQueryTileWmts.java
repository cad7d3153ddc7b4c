/*
 * Fetches one WMTS tile from a remote map server and returns it as image bytes. getResource
 * delegates to buildImageSource, which fills the remote URL pattern with the tile's level, row and
 * column and the first subdomain. It then attaches the remote endpoint's authentication when there
 * is one. Endpoints without a URL pattern, or not of WMTS type, get the default image and no
 * remote request is made.
 */
package com.tormerel.rest.api.clientjs.operation.remote;

import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.operation.AServiceOperation;
import com.tormerel.rest.api.clientjs.operation.image.ImageSource;
import com.tormerel.rest.api.clientjs.operation.image.AuthenticatedImageSource;
import com.tormerel.rest.api.clientjs.operation.image.ImageSources;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.resource.remote.RestResourceResultImage;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.util.Optional;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;

public class OpServiceQueryTileWmts extends AServiceOperation {

    private final IServiceEndpointLocalDynamic serviceEndpoint;

    private final String layerName;

    private final String styleName;

    private final String tileMatrixSet;

    private final String subDomainParam;

    private final String format;

    /**
     * Tile coordinates, substituted as decimal text into the {level}, {row} and {col}
     * placeholders.
     */
    private final int level;
    private final int row;
    private final int col;

    private OpServiceQueryTileWmts(EndpointHttpContext endpointCtx, IServiceEndpointLocalDynamic serviceEndpoint, String layerName, String styleName, String tileMatrixSet, String format, int level, int row,
            int col, String subDomainParam, MultivaluedMap<String, String> params) {
        super(endpointCtx, params, ERestResponseFormat.JSON);
        Validate.notNull(serviceEndpoint);
        this.serviceEndpoint = serviceEndpoint;
        this.layerName = layerName;
        this.styleName = styleName;
        this.tileMatrixSet = tileMatrixSet;
        this.format = format;
        this.level = level;
        this.row = row;
        this.col = col;
        this.subDomainParam = subDomainParam;
    }

    public static OpServiceQueryTileWmts newInstance(EndpointHttpContext endpointCtx, IServiceEndpointLocalDynamic serviceEndpoint, String layerName, String styleName, String tileMatrixSet,
            String format, int level, int row, int col, String subDomainParam, MultivaluedMap<String, String> params) {
        return new OpServiceQueryTileWmts(endpointCtx, serviceEndpoint, layerName, styleName, tileMatrixSet, format, level, row, col, subDomainParam, params);
    }

    @Override
    protected IRestResourceResult getResource() throws OperationFailedException {
        ImageSource tileImageSource = buildImageSource();
        // The result is tagged IMAGE whether it holds the remote tile or the default image.
        return new RestResourceResultImage(ERestResponseFormat.IMAGE, tileImageSource.getImageBytes());
    }

    private ImageSource buildImageSource() {
        IServiceEndpointRemote remoteService = serviceEndpoint.getRemote();
        Optional<String> pattern = remoteService.getUrlPattern();
        // Both a URL pattern and the WMTS service type are required; failing either check serves
        // the default image without contacting the remote server.
        if (!pattern.isPresent() || serviceEndpoint.getServiceType() != ERestServiceTypeDto.OGC_WMTS_MAP_SERVER) {
            return ImageSources.defaultImage();
        }

        String urlPattern = pattern.get();

        // Expects a cache description whenever a pattern exists; an empty Optional makes get()
        // throw NoSuchElementException.
        TileLayer cacheDesc = remoteService.getCacheDescription().get();

        // The cache description resolves its own placeholders first, then the tile ones are
        // replaced. For example, ".../{level}/{row}/{col}.png" with level 3, row 5 and col 2
        // becomes ".../3/5/2.png". Only the first subdomain is ever used, and "no-subdomain" is
        // inserted when the list is null or empty.
        String finalUrl = cacheDesc.resolveTemplate(urlPattern)
                .replace("{subDomain}", CollectionUtils.isNotEmpty(remoteService.getSubDomains()) ? remoteService.getSubDomains().get(0) : "no-subdomain")
                .replace("{level}", String.valueOf(level)).replace("{row}", String.valueOf(row)).replace("{col}", String.valueOf(col));

        AuthenticatedImageSource tokenlessSource = ImageSources.remoteImage(finalUrl);

        // When the remote endpoint supplies authentication, it is applied to the tokenless source
        // through withConfigurator; otherwise the source is returned unchanged.
        return serviceEndpoint.getRemote().getAuthenticationIfApplicable().map(tokenlessSource::withConfigurator).orElseGet(() -> tokenlessSource);
    }

}
