/*
 * Turns a Response2 into WebMapDto objects or into an update success flag. Each public method
 * first rejects a null response, then hands the raw payload from getResponse() to the PortalApi
 * parser that matches the expected reply shape: a single item, a user's content, an add-item reply
 * or an update-item reply. Parsed items get their id plus title, description, snippet, tags and
 * folder copied. Add-item replies carry only id and folder. The four to* methods at the end
 * delegate to the matching from* or isSuccessful method.
 */
package com.tormerel.rest.api.agol.webmap.service.dto;

import com.tormerel.functions.impl.service.Response2;
import com.tormerel.weboffice.portalapi.EPortalItemType;
import com.tormerel.weboffice.portalapi.PortalApi;
import com.tormerel.weboffice.portalapi.PortalItem;
import com.tormerel.weboffice.portalapi.PortalUserContent;
import com.tormerel.weboffice.portalapi.pojo.AddItemResponse;
import com.tormerel.weboffice.portalapi.pojo.UpdateItemResponse;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class WebMapDtoAdapter {

	private WebMapDtoAdapter() {}
	
	/**
	 * Throws IllegalArgumentException on a null response; otherwise the payload is parsed as a
	 * single item and every supported field is copied.
	 */
	public static WebMapDto fromResponse(Response2 result) {
		requireResponse(result);
		return toWebMap(parseItem(result));
	}
	
	/**
	 * Returns only the WEBMAP items from the user's content, in their original order; content
	 * without web maps gives an empty list.
	 */
	public static List<WebMapDto> fromResponseList(Response2 result) {
		requireResponse(result);
		return toWebMaps(parseUserContent(result));
	}
	
	/**
	 * The result holds only the id and folder from the add reply; title, description, snippet and
	 * tags keep their "" defaults.
	 */
	public static WebMapDto fromAddItemResponse(Response2 result) {
		requireResponse(result);
		return toWebMap(parseAddItemResponse(result));
	}
	
	/**
	 * Returns the boxed success value from the parsed update reply as it is.
	 */
	public static Boolean isSuccessful(Response2 result) {
		requireResponse(result);
		return parseUpdateItemResponse(result).getSuccess();
	}
	
	private static void requireResponse(Response2 result) {
		if (result == null) {
			throw new IllegalArgumentException("response parameter cannot be null");
		}
	}

	static PortalItem parseItem(Response2 result) {
		return PortalApi.parseItem(result.getResponse());
	}

	private static PortalUserContent parseUserContent(Response2 result) {
		return PortalApi.parseUserContent(result.getResponse());
	}
	
	private static AddItemResponse parseAddItemResponse(Response2 result) {
		return PortalApi.parseAddItemResponse(result.getResponse());
	}
	
	private static UpdateItemResponse parseUpdateItemResponse(Response2 result) {
		return PortalApi.parseUpdateItemResponse(result.getResponse());
	}
	
	/**
	 * Calls getItems() on the parsed content, then filters each item by type before converting it.
	 */
	private static List<WebMapDto> toWebMaps(PortalUserContent content) {
		return content
				.getItems()
				.stream()
				.filter(WebMapDtoAdapter::isWebMap)
				.map(WebMapDtoAdapter::toWebMap)
				.collect(Collectors.toList());
	}

	private static WebMapDto toWebMap(PortalItem item) {
		final WebMapDto dto = new WebMapDto(item.getItemId());
		copyFields(item, dto);
		return dto;
	}
	
	private static boolean isWebMap(PortalItem item) {
		// Compares enum constants by identity, so any other item type is left out of the list.
		return item.getType() == EPortalItemType.WEBMAP;
	}
	
	private static WebMapDto toWebMap(AddItemResponse response) {
		final WebMapDto dto = new WebMapDto(response.getId());
		copyFolder(response, dto);
		return dto;
	}

	/**
	 * Each copy step sets a different DTO field, so their order has no effect.
	 */
	private static void copyFields(PortalItem item, WebMapDto dto) {
		copyTitle(item, dto);
		copyDescription(item, dto);
		copySnippet(item, dto);
		copyTags(item, dto);
		copyFolder(item, dto);
	}

	private static void copyTags(PortalItem item, WebMapDto dto) {
		// Joins the tags with a bare comma, e.g. ["roads", "2020"] becomes "roads,2020" and an
		// empty list becomes ""; a null tag list would throw NullPointerException here.
		dto.setTags(StringUtils.defaultString(item.getTags().stream().collect(Collectors.joining(",")), ""));
	}

	private static void copyDescription(PortalItem item, WebMapDto dto) {
		dto.setDescription(StringUtils.defaultString(item.getDescription()));
	}

	private static void copySnippet(PortalItem item, WebMapDto dto) {
		dto.setSnippet(StringUtils.defaultString(item.getSnippet()));
	}

	private static void copyTitle(PortalItem item, WebMapDto dto) {
		dto.setTitle(StringUtils.defaultString(item.getTitle()));
	}
	
	private static void copyFolder(PortalItem item, WebMapDto dto) {
		// Stores the item's folder id, not a folder name.
		dto.setFolder(StringUtils.defaultString(item.getFolderId()));
	}
	
	private static void copyFolder(AddItemResponse response, WebMapDto dto) {
		dto.setFolder(StringUtils.defaultString(response.getFolder()));
	}

	/** Same as {@link #isSuccessful(Response2)}. */
	public static Boolean toUpdateResult(Response2 result) {
		return isSuccessful(result);
	}

	/** Same as {@link #fromAddItemResponse(Response2)}. */
	public static WebMapDto toCreatedWebMapDto(Response2 result) {
		return fromAddItemResponse(result);
	}

	/** Same as {@link #fromResponse(Response2)}. */
	public static WebMapDto toWebMapDto(Response2 result) {
		return fromResponse(result);
	}

	/** Same as {@link #fromResponseList(Response2)}. */
	public static List<WebMapDto> toWebMapDtos(Response2 result) {
		return fromResponseList(result);
	}
}
