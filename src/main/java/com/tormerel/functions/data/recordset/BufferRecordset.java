package com.tormerel.functions.data.recordset;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.CoordFormat;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

/**
 * The features found within a buffer around base features: the recordset of the buffer query, with the
 * buffer geometry, the base layer and the base features the buffer was built around.
 */
public class BufferRecordset extends AbstractSelectionLayer {

	private final DelegatingFeature buffer;
	private final boolean showBuffer;
	private final AbstractSelectionLayer baseLayer;
	private final Set<FeatureRecordKey> baseFeatures;

	public BufferRecordset(final MapService<?> service, final AbstractQueryResult resultFields, final LAYER_Config layerConfig,
			final RowIterator rows, final DelegatingFeature buffer, final boolean showBuffer, final AbstractSelectionLayer baseLayer,
			final Set<FeatureRecordKey> baseFeatures) {
		super(service, KeyType.BUFFER, rows.getDataSet().getNewGenIdentifier(), resultFields.getKey(), resultFields, layerConfig,
				Optional.empty());
		this.buffer = buffer;
		this.showBuffer = showBuffer;
		this.baseLayer = baseLayer;
		this.baseFeatures = baseFeatures == null ? new LinkedHashSet<>() : new LinkedHashSet<>(baseFeatures);
	}

	@Override
	protected RecordsetType getType() {
		return RecordsetType.QUERY;
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	/**
	 * @return the layer of the base features, or null when the base features were records of a buffer
	 */
	public AbstractSelectionLayer getGeoLayer() {
		return baseLayer instanceof BufferRecordset ? null : baseLayer;
	}

	/**
	 * @return the keys of the base features the buffer was built around
	 */
	public Set<FeatureRecordKey> hideFromToc() {
		return Collections.unmodifiableSet(baseFeatures);
	}

	/**
	 * @return a copy of the extent of the buffer geometry, or null without a buffer
	 */
	public EnvelopeSyn getEnvelope() {
		if (buffer == null || buffer.getBounds() == null) {
			return null;
		}
		return buffer.getBounds().clone();
	}

	/**
	 * @return the buffer geometry as coordinate text for the client, or null if the buffer is not shown
	 */
	public String findTocLayer() {
		if (!showBuffer || buffer == null) {
			return null;
		}
		final IPointColl geometry = buffer.getGeometry();
		return geometry == null ? null : geometry.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full());
	}

	public DelegatingFeature getBuffer() {
		return buffer;
	}

	public boolean isShowBuffer() {
		return showBuffer;
	}
}
