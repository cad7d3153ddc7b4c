package com.tormerel.functions.geoserver.ogc;

import com.tormerel.core.util.ListCopier;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.PointCollPolyline;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class AbstractOgcCapabilityEntry<C extends OGCConfigElement, T extends ServiceMarker> implements Comparable {

	private static final Pattern whitespaceOrCommaPattern = Pattern.compile("[\\s,]+");

	private final C config;
	private final AbstractOgcServiceConnection<?, ?> owner;
	private final String displayName;
	private final String nativeName;

	private final Envelope2 bounds;
	private final List<EpsgSpatialReference> elements;

	/**
	 * Reads the names and, if the entry is supported, its spatial references (registered at the owner) and bounds.
	 */
	protected AbstractOgcCapabilityEntry(final C config, final AbstractOgcServiceConnection<?, ?> owner) {
		this.config = config;
		this.owner = owner;
		this.displayName = getDisplayName();
		this.nativeName = getNativeName();
		// Spatial references are registered at the owner only for supported entries; unsupported
		// ones keep an empty list and no bounds.
		if (this.isSupported()) {
			this.elements = createElements();
			this.elements.stream().forEach(owner::addSpatialReference);
			this.bounds = createBounds();
		} else {
			this.elements = Collections.emptyList();
			this.bounds = null;
		}
	}

	public abstract String getDisplayName();	

	public abstract String getNativeName();

	protected abstract List<EpsgSpatialReference> createElements();

	protected abstract Envelope2 createBounds();
	
	public abstract boolean isSupported();

	protected AbstractOgcServiceConnection<?, ?> getOwner() {
		return owner;
	}

	/**
	 * The service connection the entry was read from.
	 */
	public AbstractOgcServiceConnection<?, ?> getService2() {
		return owner;
	}

	/**
	 * The service connection the entry was read from, as {@link #getService2()}.
	 */
	public AbstractOgcServiceConnection<?, ?> getOgcService() {
		return owner;
	}

	/**
	 * The capabilities element of the entry, as {@link #getConfig()}.
	 */
	protected C getElement() {
		return config;
	}

	/**
	 * The bounds of the entry as a polyline, as {@link #getPolyline()}.
	 */
	public IPointCollPolyline getBoundingBox() {
		return getPolyline();
	}

	protected final C getConfig() {
		return config;
	}

	public String getName() {
		return displayName;
	}

	public final String getNativeNameValue() {
		return nativeName;
	}

	public final List<EpsgSpatialReference> getElements() {
		return ListCopier.copyOf(elements);
	}

	/**
	 * Null when the entry is unsupported or createBounds gave null.
	 */
	public IPointCollPolyline getPolyline() {
		if (bounds == null) {
			return null;
		}
		return toPolyline(bounds);
	}
	
	/**
	 * Builds a two-point line from corner (X1,Y1) to (X2,Y2) in WGS84, not a closed ring.
	 */
	protected static IPointCollPolyline toPolyline(Envelope2 e){
		final List<Coordinate> coordinates = new ArrayList<>(2);
		coordinates.add(Coordinate.xy(e.getX1(), e.getY1()));
		coordinates.add(Coordinate.xy(e.getX2(), e.getY2()));

		return PointCollPolyline.singlepart(coordinates, SpatialReferenceRegistry.wgs84Reference());
	}
	
	/**
	 * Splits on any run of whitespace or commas, e.g. "a, b  c" gives a, b, c; null gives an empty
	 * array.
	 */
	protected static final String[] splitWords(final String fieldValue) {
		if (fieldValue == null) {
			return ArrayUtils.EMPTY_STRING_ARRAY;
		}
		return whitespaceOrCommaPattern.split(fieldValue);
	}
	
	/**
	 * Compares by native name; entries without a native name come first.
	 */
	public int compareByNativeName(final AbstractOgcCapabilityEntry<C, T> o) {
		// A null other entry, or a blank other name against a non-blank one, returns 1; two blank
		// names compare as equal.
		if (o == null || StringUtils.isBlank(o.nativeName)) {
			return o != null && StringUtils.isBlank(nativeName) ? 0 : 1;
		}
		if (StringUtils.isBlank(nativeName)) {
			return -1;
		}
		return nativeName.compareTo(o.nativeName);
	}

	/**
	 * Returns the first element compatible with the group's EPSG code, otherwise the first
	 * element; an empty list throws IndexOutOfBoundsException.
	 */
	protected EpsgSpatialReference findElementFor(final MapServiceGroup<?> options) {
		final int epsg = options.getSpatialReference().getEPSGCode();
		for (final EpsgSpatialReference element : elements) {
			final boolean fCompatible = SpatialReferenceCompatibilityUtil.isCompatibleByEpsg(epsg, element.getEPSGCode());
			if (fCompatible) {
				return element;
			}
		}
		// falls back to the first spatial reference
		return elements.get(0);
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("displayName", displayName);
		builder.append("nativeName", nativeName);
		return builder.toString();
	}

	/**
	 * Casts without a check, so comparing with another type throws ClassCastException.
	 */
	@Override
	public int compareTo(final Object o) {
		return compareByNativeName((AbstractOgcCapabilityEntry<C, T>) o);
	}
}
