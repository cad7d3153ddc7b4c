/*
 * Serves the read-only endpoints under /webauthor/agol-items, which list a user's portal items or
 * fetch one item by identifier. Both endpoints follow the same path. The portal URL and
 * credentials are validated first, and a validation error is returned at once. Otherwise a Portal
 * and a UserCredential are built and passed to ItemService. Each returned item gets a self link
 * derived from the current request URI before it is wrapped in an OK response. Only an
 * UncheckedException from that work is turned into an error response by the shared
 * ResponseFactory.
 */
package com.tormerel.rest.api.webauthor.agol.item.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.ApplicationInjector;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ScopedBinding;
import com.tormerel.rest.api.LinkDtoAdapter;
import com.tormerel.core.security.credentials.EncryptedPassword;
import com.tormerel.rest.api.webauthor.agol.common.resource.PortalResource;
import com.tormerel.rest.api.webauthor.agol.item.service.ItemService;
import com.tormerel.rest.api.webauthor.agol.item.service.dto.ItemDto;
import com.tormerel.rest.api.webauthor.agol.item.service.dto.ItemsDto;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.StandardResponses;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Link;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/**
 * Resource access for the items.
 */
@Singleton
@Path("/webauthor/agol-items")
@Api(tags = "webauthor - agol items")
public class ItemResource implements PortalResource {

    /**
     * Looked up once, when the instance is built, straight from the application injector under the
     * ScopedBinding qualifier rather than by field injection, so that injector must already exist
     * when this resource is created.
     */
    private final ResponseFactory responseFactory =
            ApplicationInjector.getInjector().getInstance(Key.get(ResponseFactory.class, ScopedBinding.class));
    /**
     * Filled in by Guice field injection after construction; the request helpers use it without a
     * null check.
     */
    @Inject
    private ItemService itemService;
    /**
     * Supplies the absolute request path from which the self links of returned items are built.
     */
    @Context
    private UriInfo uriInfo;

    /**
     * Gets all items stored in ArcGIS Online for a given user (the user is specified in the given URL encrypted
     * credentials).
     *
     * @param remotePortalWebApiUrl Portal REST web API URL.
     * @param username              User name.
     * @param password              User password (encrypted).
     * @return Information about all user items.
     */
    @GET
    @Produces({"application/pjson", "application/gson-json", "application/xml"})
    @ApiOperation(
            value = "Gets items of the user",
            notes = "Getting all items stored in ArcGIS Online for given user"
    )
    @ApiResponses(value = {
            @ApiResponse(
                    code = 200,
                    message = "successful operation (including case when there are no items there)",
                    response = ItemsDto.class
            ),
            @ApiResponse(code = 400, message = "Invalid parameters"),
            @ApiResponse(code = 500, message = "In case of an error", response = ErrorDto.class)
    })
    public Response listItems(@ApiParam(
            value = "Portal URL",
            required = true,
            example = "http://www.arcgis.com"
    ) @QueryParam("portal_url")
                              String remotePortalWebApiUrl,
                              @ApiParam(
                                      value = "User"
                              ) @QueryParam("portal_username")
                              String username,
                              @ApiParam(
                                      value = "Password. Encrypted using WEBOFFICE_ADMIN environment.",
                                      type = "string",
                                      format = "password"
                              ) @QueryParam("portal_password")
                              EncryptedPassword password) {

        // validateParameters yields an ErrorDto when the inputs are invalid, and that error is
        // sent back through okResponse; orElseGet defers creating the Portal and credential, so
        // they are built only when validation found nothing.
        return PortalResource.validateParameters(remotePortalWebApiUrl, username, password)
                .map(ItemResource::okResponse).orElseGet(
                () -> itemsResponse(PortalResource.createPortal(remotePortalWebApiUrl),
                                    PortalResource.createCredential(username, password))
        );

    }

    /**
     * Gets item with the given identifier for a given user (the user is specified in the given URL encrypted
     * credentials).
     *
     * @param id                    Item identifier.
     * @param remotePortalWebApiUrl Portal REST web API URL.
     * @param username              User name.
     * @param password              User password (encrypted).
     * @return Portal item with given identifier for the user.
     */
    @Path("{itemId}")
    @GET
    @Produces({"application/pjson", "application/gson-json", "application/xml"})
    @ApiOperation(
            value = "Gets item by identifier",
            notes = "Getting the portal item stored in ArcGIS Online for given user by the identifier"
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "successful operation", response = ItemDto.class),
            @ApiResponse(code = 400, message = "Invalid parameters"),
            @ApiResponse(code = 500, message = "In case of an error", response = ErrorDto.class)
    })
    public Response getItem(@ApiParam(
            value = "Identifier",
            required = true,
            example = "2e2a9cc20ac24be88ece482124496592"
    ) @PathParam("itemId")
                            String id,
                            @ApiParam(
                                    value = "Portal URL",
                                    required = true,
                                    example = "http://www.arcgis.com"
                            ) @QueryParam("portal_url")
                            String remotePortalWebApiUrl,
                            @ApiParam(
                                    value = "User"
                            ) @QueryParam("portal_username")
                            String username,
                            @ApiParam(
                                    value = "Password. Encrypted using WEBOFFICE_ADMIN environment.",
                                    type = "string",
                                    format = "password"
                            ) @QueryParam("portal_password")
                            EncryptedPassword password) {

        // Same validation flow as listItems; the item identifier itself is not checked here and
        // reaches the service as given.
        return PortalResource.validateParameters(remotePortalWebApiUrl, username, password)
                .map(ItemResource::okResponse).orElseGet(
                () -> itemResponse(id, PortalResource.createPortal(remotePortalWebApiUrl),
                                   PortalResource.createCredential(username, password))
        );
    }

    /**
     * Wraps a validation error in a response whose HTTP status is 200 rather than an error status,
     * using the standard error-response builder.
     */
    private static Response okResponse(ErrorDto errorDto) {
        return StandardResponses.errorResponse(Response.Status.OK, errorDto);
    }

    /**
     * Loads every item, gives each its own link and returns them; an UncheckedException from the
     * service or from link building becomes the factory's error response.
     */
    private Response itemsResponse(Portal portal, UserCredential credential) {
        try {
            ItemsDto items = itemService.getAllItems(portal, credential);
            setLinks(items);
            return toItemsResponse(items);
        } catch (UncheckedException e) {
            // The same fixed "EN" argument is passed for every error, whatever the request.
            return responseFactory.error(e, "EN");
        }
    }

    private Response itemResponse(String itemId, Portal remotePortal, UserCredential credential) {
        try {
            ItemDto item = itemService.getItem(itemId, remotePortal, credential);
            // Unlike the list case, the link is the request's own absolute path, which already
            // ends in the item identifier, e.g. a path ending in
            // /webauthor/agol-items/2e2a9cc20ac24be88ece482124496592.
            setLink(Link.fromUri(uriInfo.getAbsolutePath()).build(), item);
            return toItemResponse(item);
        } catch (UncheckedException e) {
            return responseFactory.error(e, "EN");
        }
    }

    /**
     * Gives each item a link built from its identifier; an empty item list leaves nothing to do,
     * and the response still carries the empty collection.
     */
    private void setLinks(ItemsDto items) {
        items.getItems().forEach((item) -> setLink(linkFor(item), item));
    }

    /**
     * Converts the JAX-RS Link into the DTO link form that the item stores.
     */
    private static void setLink(Link link, ItemDto item) {
        item.setLink(LinkDtoAdapter.fromLink(link));
    }

    /**
     * Appends the item identifier as a path segment to the request's absolute path: a request path
     * ending in /webauthor/agol-items with item id abc gives a link ending in
     * /webauthor/agol-items/abc.
     */
    private Link linkFor(ItemDto item) {
        return Link.fromUri(uriInfo.getAbsolutePathBuilder().path(item.getId()).build()).build();
    }

    /**
     * Both success paths end here, with an OK response that carries the DTO as its entity.
     */
    private static Response toItemsResponse(ItemsDto items) {
        return StandardResponses.okWithEntity(items);
    }

    private static Response toItemResponse(ItemDto item) {
        return StandardResponses.okWithEntity(item);
    }
}
