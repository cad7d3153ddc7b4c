/*
 * Adds a name to the object id; the name is fixed once constructed.
 */
package com.tormerel.rest.api.geoofficeonline.product.service.dto;

public class GeoOfficeOnlineObjectNameDto extends GeoOfficeOnlineObjectDto {

	public final String name;

	public GeoOfficeOnlineObjectNameDto(Long objectId, String name) {
		super(objectId);
		this.name = name;
	}
}
