package com.tormerel.functions.geoserver.geolocator;

/**
 * An address split into house number, street, postal code, city, region and country (see
 * {@link AbstractAddress}).
 */
public abstract class Address2 extends AbstractAddress {

	protected Address2(String address, boolean firstLong, String postCode, String city, String region, String country) {
		super(address, firstLong, postCode, city, region, country);
	}
}
