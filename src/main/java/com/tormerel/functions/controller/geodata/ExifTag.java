/*
 * Lists the EXIF values ExifReader can extract. Each constant binds three things: the directory
 * class to search, the numeric tag id within it, and the ValueKind that decides how the value is
 * read and formatted.
 */
package com.tormerel.functions.controller.geodata;

import com.drew.metadata.Directory;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.drew.metadata.exif.GpsDirectory;

/**
 * Basic definition of the different kinds of EXIF tags. Used by the {@link ExifReader}
 * to extract the desired type.
 */
public enum ExifTag {

	// @formatter:off
	EXIF_TAG_IMAGE_DESCRIPTION		(ExifIFD0Directory.class,	             270,	ValueKind.STRING),
	EXIT_TAG_MODEL					(ExifIFD0Directory.class,	             272,	ValueKind.STRING),
	/**
	 * These two date-time constants are read from different directory classes, and each returns
	 * its value under its own key.
	 */
	EXIF_TAG_DATETIME				(ExifSubIFDDirectory.class,	             36867,	ValueKind.STRING),
	EXIF_TAG_DATETIME_1				(ExifIFD0Directory.class,	               306,	ValueKind.STRING),
	/**
	 * RATIONAL tags are printed through doubleValue. The two LOCATION tags below are always read
	 * from the first GpsDirectory, whatever class is named here, and their id only chooses
	 * latitude or longitude.
	 */
	EXIF_TAG_GPS_ALTITUDE			(GpsDirectory.class, 	                   6,	ValueKind.RATIONAL),
	EXIF_TAG_GPS_SPEED				(GpsDirectory.class, 	                  13,	ValueKind.RATIONAL),
	EXIF_TAG_GPS_IMG_DIRECTION		(GpsDirectory.class, 	                  17,	ValueKind.RATIONAL),
	EXIF_TAG_GPS_LATITUDE			(GpsDirectory.class, 	                   2,	ValueKind.LOCATION),
	EXIF_TAG_GPS_LONGITUDE			(GpsDirectory.class, 	                   4,	ValueKind.LOCATION);
	// @formatter:on

	private final Class<? extends Directory> directoryClass;
	private final int tagId;
	private final ValueKind valueKind;

	ExifTag(Class<? extends Directory> directoryClass, int tagId, ValueKind valueKind) {
		this.directoryClass = directoryClass;
		this.tagId = tagId;
		this.valueKind = valueKind;
	}

	public Class<? extends Directory> getDirectoryClass() {
		return directoryClass;
	}

	public int getTagId() {
		return tagId;
	}

	public ValueKind getValueKind() {
		return valueKind;
	}
}
