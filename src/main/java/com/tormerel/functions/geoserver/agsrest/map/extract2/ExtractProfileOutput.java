/*
 * Wraps one raw extract profile as a map tool entry. It keeps the profile's caption, the file
 * format names it offers and the maximum area, which serves as its sort order. Every instance gets
 * the same fixed corner of (-1, -1).
 */
package com.tormerel.functions.geoserver.agsrest.map.extract2;

import com.tormerel.comm.beans.extract.EXTRACT_PROFILE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.map.tool.AbstractMapTool;
import com.tormerel.functions.geoserver.extract.ExtractOptions;
import com.tormerel.functions.geoserver.extract.ExtractProfile;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Output profile for extraction
 */
public class ExtractProfileOutput extends AbstractMapTool<ExtractOptions> implements ExtractProfile {
	/**
	 * Corner shared by all instances; it is assigned in the static block at the end of the class,
	 * which runs before any constructor.
	 */
	private static final ICoordinate<Integer> DEFAULT_COORDINATE;

	private final long maxArea;
	private final List<String> formats = new ArrayList<>();

	public ExtractProfileOutput(final EXTRACT_PROFILE profile, final long maxArea) {
		super(profile.getExtract_Profile(), ExtractProfileOutput.DEFAULT_COORDINATE);
		this.loadFormats(profile);
		this.maxArea = maxArea;
	}

	private void loadFormats(final EXTRACT_PROFILE profile2) {
		// Formats without a file format value are skipped, so the name list can be shorter than
		// the profile's format list. Duplicates are kept in their original order.
		profile2.getAVAILABLE_FORMATS().stream().filter(f -> f.getFileformat() != null)
				.forEach(f -> this.formats.add(f.getFileformat().value()));
	}

	@Override
	public long getOrder() {
		// Sorting uses the maximum area. ExtractProfileSet passes the same list-wide value to
		// every profile it builds, so profiles of one set compare equal.
		return this.maxArea;
	}

	@Override
	public List<? extends ExtractOptions> getOptions() {
		throw UncheckedException.notImplemented();
	}

	@Override
	public List<String> getNames() {
		// Returns a new copy on each call, so changes made by callers never reach the stored
		// formats.
		return new ArrayList<>(this.formats);
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append(this.getCaption());
		builder.append(this.getNames());
		return builder.toString();
	}

	static {
		DEFAULT_COORDINATE = Coordinate.xy(-1, -1);
	}
}
