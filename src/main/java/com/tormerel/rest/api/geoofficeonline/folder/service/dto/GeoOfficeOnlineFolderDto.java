/*
 * Response body for one folder, serialized by Gson as ordner_nr and ordner_name, with the same
 * names in the API model and "folder" as the XML root element.
 */
package com.tormerel.rest.api.geoofficeonline.folder.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "folder")
public class GeoOfficeOnlineFolderDto extends ResponseDto {

    /**
     * Boxed Long; the resource compares it with 0 to tell an existing folder from a newly created
     * one.
     */
    @Expose
    @SerializedName("ordner_nr")
    @ApiModelProperty(name = "ordner_nr", example = "1")
    public Long folderId;

    @Expose
    @SerializedName("ordner_name")
    @ApiModelProperty(name = "ordner_name", example = "name")
    public String folderName;
}
