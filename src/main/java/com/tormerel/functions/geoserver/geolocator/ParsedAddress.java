/*
 * Splits a comma-separated address string into street, postcode, city, state and country parts.
 * parse derives the country, maps it to a PostalCountry and picks a layout. US addresses expect
 * street, city and a state-and-zip field, and Russian ones take the last field as postcode. Other
 * known countries cut a fixed-length postcode off the front of the second field, and unknown
 * countries guess whether a numeric token leads or trails the city.
 */
package com.tormerel.functions.geoserver.geolocator;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.PostalCountry;

public class ParsedAddress extends Address2
{
	private ParsedAddress(String streetAddress, boolean isLine3CityState, String postcode, String city, String state, String country)
	{
		super(streetAddress, isLine3CityState, postcode, city, state, country);
	}

	public static ParsedAddress parse(String address)
	{
		// Void input yields null instead of an empty address.
		if (Objects.isVoid(address))
			return null;
		String[] fields = COMMA_PATTERN.split(address);

		String country = extractCountry(address);
		PostalCountry postalCountry = findCountry(country);
		if (postalCountry != null)
		{
			switch (postalCountry)
			{
			case USA:
				return createUsa(fields, country);
			case RUSSIA:
				return createRussia(fields, country);
			default:
				return createWithFormat(fields, country, postalCountry);
			}
		}

		// With an unknown country, a first field equal to the extracted country text is the
		// street, not a country, so the country is dropped.
		if ((fields.length > 1) && fields[0].equals(country))
			country = null;
		return createWithFormat(fields, country, null);
	}

	private static ParsedAddress createWithFormat(String[] fields, String country, PostalCountry postalCountry)
	{
		String postcode = null;
		String city = null;
		// A single-field address keeps only the street and country.
		if (fields.length > 1)
		{
			String cityCandidate = fields[1].trim();
			if (postalCountry == null)
			{
				// Postcode may either precede or follow the city name
				String[] postcodeWithCity = cityCandidate.split(" ");
				if (postcodeWithCity.length > 1)
				{
					// Example: "75001 Paris" gives postcode "75001" and city "Paris"; "Springfield
					// 12345" takes the next branch and gives postcode "12345" and city
					// "Springfield".
					if (Character.isDigit(cityCandidate.charAt(0)))
					{
						postcode = postcodeWithCity[0];
						if (cityCandidate.length() > postcode.length())
							city = cityCandidate.substring(postcode.length()).trim();
						else
							city = cityCandidate;
					}
					else if (Character.isDigit(postcodeWithCity[postcodeWithCity.length - 1].charAt(0)))
					{
						postcode = postcodeWithCity[postcodeWithCity.length - 1];
						if (cityCandidate.length() > postcode.length())
							city = cityCandidate.substring(0, cityCandidate.length() - postcode.length()).trim();
						else
							city = cityCandidate;
					}
					else
						city = cityCandidate;
				}
				else
					city = cityCandidate;
			}
			else
			{
				// A field shorter than the country's postal code length is taken as the city
				// alone.
				if (cityCandidate.length() >= postalCountry.getPostalCodeLength())
				{
					// Example: with a postal code length of 5, "10115 Berlin" gives postcode
					// "10115" and city "Berlin".
					postcode = cityCandidate.substring(0, postalCountry.getPostalCodeLength()).trim();
					city = cityCandidate.substring(postalCountry.getPostalCodeLength()).trim();
				}
				else
					city = cityCandidate;
			}
		}

		// isLine3CityState is true for every layout except the US one.
		return new ParsedAddress(fields[0], true, postcode, city, null, country);
	}

	private static ParsedAddress createUsa(String[] fields, String country)
	{
		// Needs at least three fields and a space between state and zip; with fewer parts the
		// array indexing throws.
		String[] stateZip = SPACE_PATTERN.split(fields[2].trim());
		return new ParsedAddress(fields[0], false, stateZip[1].trim(), fields[1].trim(), stateZip[0].trim(), country);
	}

	private static ParsedAddress createRussia(String[] fields, String country)
	{
		return new ParsedAddress(fields[0], true, fields[fields.length - 1].trim(), fields[1].trim(), null, country);
	}
}
