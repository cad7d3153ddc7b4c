/*
 * Converts folder entries from the GeoOffice client, or a plain id and name pair, into response
 * DTOs.
 */
package com.tormerel.rest.api.geoofficeonline.folder.service.dto;

import at.myagda1.www.Ordner;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class GeoOfficeOnlineFolderDtoMapper {

    private GeoOfficeOnlineFolderDtoMapper() {}

    /**
     * Keeps the input's iteration order and returns an empty list for empty input; a null
     * collection throws.
     */
    public static List<GeoOfficeOnlineFolderDto> toDtoList(Collection<Ordner> folderList) {
        return folderList.stream().map(GeoOfficeOnlineFolderDtoMapper::toDto).collect(Collectors.toList());
    }

    private static GeoOfficeOnlineFolderDto toDto(Ordner folder) {
        GeoOfficeOnlineFolderDto dto = new GeoOfficeOnlineFolderDto();
        dto.folderId = folder.getOrdnernr();
        dto.folderName = folder.getOrdnername();
        return dto;
    }

    /**
     * Used after creation, where the id comes from the client lookup and the name from the
     * request.
     */
    public static GeoOfficeOnlineFolderDto createDto(long folderId, String folderName) {
        GeoOfficeOnlineFolderDto dto = new GeoOfficeOnlineFolderDto();
        dto.folderId = folderId;
        dto.folderName = folderName;
        return dto;
    }
}
