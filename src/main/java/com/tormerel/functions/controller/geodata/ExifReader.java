/*
 * Reads selected EXIF values from an image file into a map keyed by ExifTag, with each value as a
 * string. readTags parses the file's metadata once through the metadata-extractor library. readTag
 * then switches on each tag's ValueKind to one of three readers, which look in the first directory
 * of the tag's class. Every reader returns an empty string rather than null when the directory,
 * tag or value is absent, so each requested tag gets an entry.
 */
package com.tormerel.functions.controller.geodata;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.lang.GeoLocation;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.GpsDirectory;
import com.tormerel.comm.util.Objects;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Reads tags from the EXIF data of an Image file.
 */
public final class ExifReader {

	private ExifReader() {
		// private constructor
	}

	public static Map<ExifTag, String> readTags(final File imageFile, final List<ExifTag> tags)
	        throws ImageProcessingException, IOException {
		// An EnumMap iterates in the enum's declaration order, not in the order of the tags list,
		// and a tag listed twice keeps a single entry.
		final Map<ExifTag, String> tagMap = new EnumMap<ExifTag, String>(ExifTag.class);
		final Metadata metadata = ImageMetadataReader.readMetadata(imageFile);
		for (final ExifTag tag : tags) {
			tagMap.put(tag, readTag(metadata, tag));
		}
		return tagMap;
	}

	private static String readTag(Metadata metadata, ExifTag tag) {
		switch (tag.getValueKind()) {
			case LOCATION:
				// Location tags are answered from the directory's GeoLocation rather than from the
				// raw tag value, so the tag id only chooses which coordinate is returned.
				GpsDirectory gpsDirectory = metadata.getFirstDirectoryOfType(GpsDirectory.class);
				return readGpsValue(gpsDirectory, tag.getTagId());
			case RATIONAL:
				Directory rationalDirectory = metadata.getFirstDirectoryOfType(tag.getDirectoryClass());
				return readRationalValue(rationalDirectory, tag.getTagId());
			case STRING:
			default:
				Directory stringDirectory = metadata.getFirstDirectoryOfType(tag.getDirectoryClass());
				return readStringValue(stringDirectory, tag.getTagId());
		}
	}

	private static String readGpsValue(GpsDirectory gpsDirectory, int tagId) {
		String value = "";
		if (gpsDirectory != null) {
			GeoLocation gpsLocation = gpsDirectory.getGeoLocation();
			if (gpsLocation != null) {
				// Tag id 2 (EXIF_TAG_GPS_LATITUDE) yields the latitude and 4
				// (EXIF_TAG_GPS_LONGITUDE) the longitude. Any other id keeps the empty string.
				if (2 == tagId) {
					value = String.valueOf(gpsLocation.getLatitude());
				} else if (4 == tagId) {
					value = String.valueOf(gpsLocation.getLongitude());
				}
			}
		}

		return value;
	}

	private static String readStringValue(Directory directory, int tagId) {
		String value = "";
		// The same rule applies to string values: a value that Objects.isVoid rejects is returned
		// as an empty string.
		if (directory != null && directory.containsTag(tagId) && !Objects.isVoid(directory.getString(tagId))) {
			value = directory.getString(tagId);
		}

		return value;
	}

	private static String readRationalValue(Directory directory, int tagId) {
		String value = "";
		if (directory != null && directory.containsTag(tagId) && directory.getRational(tagId) != null) {
			// The double form of the rational is printed, so a stored 1234/10 becomes "123.4".
			value = String.valueOf(directory.getRational(tagId).doubleValue());
		}

		return value;
	}
}
