/*
 * Accumulates a query string in a StringBuilder seeded with the constructor argument, adding each
 * parameter as an ampersand-prefixed key=value pair whose key is the toString form of a PARAM
 * constant or parameter description. appendEnvelope writes the four envelope bounds and
 * appendCenter writes the coordinate and scale. Both then finish with an epsg pair taken from the
 * geometry's spatial reference when its code is known. Pairs appear in call order, and build or
 * toString return the text so far without clearing it, so appending can continue afterwards.
 */
package com.tormerel.functions.impl.query;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.controller.PARAM;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.weboffice.commons.epsg.EpsgUtil;

public class QueryBuilder {

	// buffer holding the query string
	private final StringBuilder buffer;

	// constructor
	public QueryBuilder(String string) { buffer = new StringBuilder(string); } // QueryBuilder

	/**
	 * appends envelope to builder
	 * @param envelope
	 */
	public void appendEnvelope(EnvelopeSyn envelope) {
		// Bounds are written in the order min x, min y, max x, max y, and the spatial reference
		// pair comes last or is left out.
		appendMinX(envelope);
		appendMinY(envelope);
		appendMaxX(envelope);
		appendMaxY(envelope);
		appendSpatialReference(envelope.getSpatialReference());
	} // appendEnvelope

	private void appendMinX(EnvelopeSyn envelope) {
		appendAmpersand();
		buffer.append(PARAM.xmin);
		appendEquals();
		buffer.append(envelope.getMin().getX());
	} // appendMinX

	private void appendMinY(EnvelopeSyn envelope) {
		appendAmpersand();
		buffer.append(PARAM.ymin);
		appendEquals();
		buffer.append(envelope.getMin().getY());
	} // appendMinY

	private void appendMaxX(EnvelopeSyn envelope) {
		appendAmpersand();
		buffer.append(PARAM.xmax);
		appendEquals();
		buffer.append(envelope.getMax().getX());
	} // appendMaxX

	private void appendMaxY(EnvelopeSyn envelope) {
		appendAmpersand();
		buffer.append(PARAM.ymax);
		appendEquals();
		buffer.append(envelope.getMax().getY());
	} // appendMaxY

	/**
	 * appends center to builder
	 * @param center
	 */
	public void appendCenter(Center center) {
		// The center's x and y come first, then the scale, then the optional epsg pair, all taken
		// from the same Center.
		appendCenterX(center);
		appendCenterY(center);
		appendScale(center);
		appendSpatialReference(center.getSpatialReference());
	} // appendCenter

	private void appendCenterX(Center center) {
		appendAmpersand();
		buffer.append(PARAM.x);
		appendEquals();
		buffer.append(center.getCoordinate().getX());
	} // appendCenterX

	private void appendCenterY(Center center) {
		appendAmpersand();
		buffer.append(PARAM.y);
		appendEquals();
		buffer.append(center.getCoordinate().getY());
	} // appendCenterY

	private void appendScale(Center center) {
		appendAmpersand();
		buffer.append(PARAM.scale);
		appendEquals();
		buffer.append(center.getScale());
	} // appendScale

	/**
	 * appends a key / value pair to the builder
	 * @param desc
	 * @param value
	 */
	public void appendParameter(IParameterDescription<PARAM> desc, String value) {
		appendAmpersand();
		// The key is whatever desc's toString yields, and value is appended exactly as passed.
		buffer.append(desc);
		appendEquals();
		buffer.append(value);
	} // appendParameter

	private void appendSpatialReference(ISpatialReference reference) {
		// A missing reference, or a code EpsgUtil reports as unknown, returns before the ampersand
		// is written, so no dangling separator or empty pair is left behind.
		if (null == reference) return;
		final int epsg = reference.getEPSGCode();
		if (EpsgUtil.isUnknown(epsg)) return;
		appendAmpersand();
		buffer.append(PARAM.epsg);
		appendEquals();
		buffer.append(epsg);
	} // appendSpatialReference

	private void appendEquals() {
		buffer.append("=");
	}

	private void appendAmpersand() {
		buffer.append("&");
	}

	/**
	 * returns the built query string
	 * @return
	 */
	public String build() {
		// Returns a snapshot of the buffer; its contents stay, so later appends extend the same
		// query.
		return buffer.toString();
	} // build

	@Override
	public String toString() {
		return build();
	}
} // QueryBuilder
