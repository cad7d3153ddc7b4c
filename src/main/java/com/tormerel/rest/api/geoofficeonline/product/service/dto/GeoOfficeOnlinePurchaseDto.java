/*
 * Purchase result for one object: the inherited id plus the fee in euros and the order number,
 * sharing the object XML root element with its parent.
 */
package com.tormerel.rest.api.geoofficeonline.product.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "object")
public class GeoOfficeOnlinePurchaseDto extends GeoOfficeOnlineObjectDto {

	@Expose
	@SerializedName("gebühr_eur")
	@ApiModelProperty(name = "gebühr_eur", example = "3.76")
	public Float priceEur;
	/**
	 * Kept as a String so leading zeros, as in the example, are preserved.
	 */
	@Expose
	@SerializedName("bestellnummer")
	@ApiModelProperty(name = "bestellnummer", example = "007423986")
	public String orderNr;

	public GeoOfficeOnlinePurchaseDto(Long objectId, Float priceEur, String orderNr) {
		super(objectId);
		this.priceEur = priceEur;
		this.orderNr = orderNr;
	}
}
