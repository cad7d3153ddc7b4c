/*
 * Static factory that builds a FoldersDto already filled with the given folders; the private
 * constructor blocks instantiation.
 */
package com.tormerel.rest.api.webauthor.agol.folder.service.dto;

import com.tormerel.rest.api.agol.folder.service.dto.FolderDto;

import java.util.List;

public class FoldersDtoFactory {

    private FoldersDtoFactory() {
        // private constructor
    }

    public static FoldersDto create(List<FolderDto> folders) {
        FoldersDto foldersDto = new FoldersDto();
        foldersDto.addFolders(folders);
        return foldersDto;
    }
}
