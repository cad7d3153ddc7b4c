/*
 * Converts raw portal responses into item DTOs. Each public method rejects a null Response2, then
 * passes its raw response to PortalApi, which parses either a single item or a user's content.
 * Every resulting PortalItem then goes through the same mapItem path. mapItem creates the DTO with
 * the portal item id and fills the text fields one at a time, turning nulls into empty strings.
 * The class keeps no state and cannot be instantiated.
 */
package com.tormerel.rest.api.webauthor.agol.item.service.dto;

import com.tormerel.functions.impl.service.Response2;
import com.tormerel.weboffice.portalapi.PortalApi;
import com.tormerel.weboffice.portalapi.PortalItem;
import com.tormerel.weboffice.portalapi.PortalUserContent;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class PortalItemMapper {
    private PortalItemMapper() {
    }

    public static ItemDto toItemDto(final Response2 response) {
        checkResponse(response);
        return mapItem(parseItem(response));
    }

    /**
     * Keeps the order of the parsed content's item list and produces one DTO per item.
     */
    public static List<ItemDto> toItemDtoList(final Response2 response) {
        checkResponse(response);
        return toItemDtos(parseUserContent(response));
    }

    private static void checkResponse(Response2 response) {
        // Only the wrapper itself is checked here; parsing what it contains is left to PortalApi.
        if (response == null) {
            throw new IllegalArgumentException("response parameter cannot be null");
        }
    }

    private static PortalItem parseItem(final Response2 response) {
        return PortalApi.parseItem(response.getResponse());
    }

    private static PortalUserContent parseUserContent(final Response2 response) {
        return PortalApi.parseUserContent(response.getResponse());
    }

    private static List<ItemDto> toItemDtos(final PortalUserContent content) {
        return content.getItems().stream().map(PortalItemMapper::mapItem).collect(Collectors.toList());
    }

    private static ItemDto mapItem(final PortalItem item) {
        final ItemDto dto = new ItemDto(item.getItemId());
        mapFields(item, dto);
        return dto;
    }

    private static void mapFields(final PortalItem item, final ItemDto dto) {
        mapTitle(item, dto);
        mapType(item, dto);
        mapDescription(item, dto);
        mapSnippet(item, dto);
        mapTags(item, dto);
        mapFolder(item, dto);
    }

    private static void mapTags(final PortalItem item, final ItemDto dto) {
        // Joins the tags with a bare comma, so the tags landmarks and Canada become
        // landmarks,Canada; an empty tag list gives an empty string.
        dto.setTags(StringUtils.defaultString(item.getTags().stream().collect(Collectors.joining(",")), ""));
    }

    private static void mapDescription(final PortalItem item, final ItemDto dto) {
        dto.setDescription(StringUtils.defaultString(item.getDescription()));
    }

    private static void mapSnippet(final PortalItem item, final ItemDto dto) {
        dto.setSnippet(StringUtils.defaultString(item.getSnippet()));
    }

    private static void mapTitle(final PortalItem item, final ItemDto dto) {
        dto.setTitle(StringUtils.defaultString(item.getTitle()));
    }

    private static void mapType(final PortalItem item, final ItemDto dto) {
        // Reads the value inside the item's type, so a null type throws NullPointerException; only
        // a null value inside the type becomes an empty string.
        dto.setType(StringUtils.defaultString(item.getType().getValue()));
    }

    private static void mapFolder(final PortalItem item, final ItemDto dto) {
        // Stores the portal's folder id, not a folder name, in the DTO's folder field.
        dto.setFolder(StringUtils.defaultString(item.getFolderId()));
    }

}
