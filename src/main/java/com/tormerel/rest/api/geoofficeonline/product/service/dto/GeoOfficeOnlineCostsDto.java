/*
 * Response body holding one euro cost. Gson writes the price under the key kosten_eur, and JAXB
 * uses costs as the XML root element.
 */
package com.tormerel.rest.api.geoofficeonline.product.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "costs")
public class GeoOfficeOnlineCostsDto extends ResponseDto {

	@Expose
	@SerializedName("kosten_eur")
	@ApiModelProperty(name = "kosten_eur", example = "3.76")
	public Float priceEur;
}
