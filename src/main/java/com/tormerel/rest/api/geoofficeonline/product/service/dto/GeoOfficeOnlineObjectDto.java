/*
 * Response body naming one object by its numeric id. Gson writes the id as objekt_nr, and the XML
 * root is named object; subclasses add a name or purchase details to it.
 */
package com.tormerel.rest.api.geoofficeonline.product.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "object")
public class GeoOfficeOnlineObjectDto extends ResponseDto {

	@Expose
	@SerializedName("objekt_nr")
	@ApiModelProperty(name = "objekt_nr", example = "2826741")
	public Long objectId;

	public GeoOfficeOnlineObjectDto(Long objectId) {
		this.objectId = objectId;
	}
}
