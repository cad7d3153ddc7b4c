/*
 * Turns a raw portal user-content response into folder DTOs. The response is null-checked, its
 * body is parsed by PortalApi into user content, and each folder is mapped, in order, to a DTO
 * holding the folder id and title.
 */
package com.tormerel.rest.api.agol.folder.service.dto;

import com.tormerel.functions.impl.service.Response2;
import com.tormerel.weboffice.portalapi.PortalApi;
import com.tormerel.weboffice.portalapi.PortalFolder;
import com.tormerel.weboffice.portalapi.PortalUserContent;

import java.util.List;
import java.util.stream.Collectors;

public class FolderDtoMapper {

  private FolderDtoMapper() {
  }

  public static List<FolderDto> toFolderDtos(Response2 response) {
    checkResponseNotNull(response);
    return toFolderDtosFromContent(parseUserContent(response));
  }

  private static List<FolderDto> toFolderDtosFromContent(PortalUserContent userContent) {
    // The result keeps the order that getFolders returns, and an empty folder list gives an empty
    // result list.
    return userContent.getFolders().stream().map(FolderDtoMapper::toFolderDto).collect(Collectors.toList());
  }

  private static FolderDto toFolderDto(PortalFolder folder) {
    final FolderDto dto = new FolderDto(folder.getFolderId());
    dto.setTitle(folder.getTitle());
    return dto;
  }

  private static PortalUserContent parseUserContent(Response2 response) {
    return PortalApi.parseUserContent(response.getResponse());
  }

  private static void checkResponseNotNull(Response2 response) {
    // A null response fails fast with IllegalArgumentException before any parsing is attempted.
    if (response == null) {
      throw new IllegalArgumentException("response parameter cannot be null");
    }
  }
}
