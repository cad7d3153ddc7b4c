/*
 * Response body that lists portal folders, written by Gson and JAXB under the name "folders";
 * folders can only be appended and are handed out as copies.
 */
package com.tormerel.rest.api.webauthor.agol.folder.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.agol.folder.service.dto.FolderDto;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "folders")
public class FoldersDto extends ResponseDto {

    @Expose
    @SerializedName("folders")
    @ApiModelProperty(example = "folders: [{...}]")
    private final List<FolderDto> folders = new ArrayList<>();

    public FoldersDto() {
    }

    @XmlElement(name = "folders")
    public List<FolderDto> getFolders() {
        // Returns a fresh copy, so changes a caller makes to the returned list leave this DTO's
        // folders untouched.
        return new ArrayList<>(this.folders);
    }

    public void addFolders(List<FolderDto> folders) {
        this.folders.addAll(folders);
    }
}
