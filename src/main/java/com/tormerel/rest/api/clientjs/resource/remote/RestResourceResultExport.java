/*
 * Holds the result of a remote map export request as a REST result with a response format chosen
 * at construction and values filled in afterward through setters. Gson writes href, width, height,
 * extent and scale under the JSON keys in the annotations, and toString prints the same five
 * values after the superclass text.
 */
package com.tormerel.rest.api.clientjs.resource.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.dto.ExtentDto;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceResultExport extends ARestResourceResult {
	@Expose
	@SerializedName("href")
	private String href;
	/**
	 * Width and height are primitive ints and scale a double, so values never set read and
	 * serialize as 0.
	 */
	@Expose
	@SerializedName("width")
	private int width;
	@Expose
	@SerializedName("height")
	private int height;
	@Expose
	@SerializedName("extent")
	private ExtentDto extent;
	@Expose
	@SerializedName("scale")
	private double scale;
	
	/**
	 * The only constructor, so a format must always be given, unlike the capabilities result,
	 * which also has a no-argument one.
	 */
	public RestResourceResultExport(final ERestResponseFormat format) {
		super(format);
	}

	public String getHref() {
		return href;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public ExtentDto getExtent() {
		return extent;
	}
	
	public double getScale() {
		return scale;
	}
	
	public void setHref(final String href) {
		this.href = href;
	}
	
	public void setWidth(final int width) {
		this.width = width;
	}
	
	public void setHeight(final int height) {
		this.height = height;
	}

	public void setExtent(final ExtentDto extent) {
		this.extent = extent;
	}
	
	public void setScale(final double scale) {
		this.scale = scale;
	}
	
	@Override
	public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("href", this.href);
        builder.append("width", this.width);
        builder.append("height", this.height);
        builder.append("extent", this.extent);
        builder.append("scale", this.scale);
        return builder.toString();
	}
}
