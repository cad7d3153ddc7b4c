/*
 * Builds the per-projection centroid lists for the records of a selection layer and writes
 * centroid text back into the result's centroid column. CentroidCollector is fed each record by
 * the layer's iterator. For every record with a feature description and every projection of the
 * style's ProjectionSelection, it computes the centroid in that projection's spatial reference. It
 * groups the centroids under one entry per projection identifier. Only for the selected
 * projection, and only when the result shows centroids, is the centroid text stored in the record
 * and the projection name stored in the column. Build then wraps the gathered entries, or yields
 * null when there are none.
 */
package com.tormerel.gui.builders2;

import com.tormerel.comm.beans.wocomm_cs.CENTROID_PROJECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.RECORD_CENTROIDS_Client;
import com.tormerel.comm.beans.wocomm_cs.RECORD_CENTROID_Client;
import com.tormerel.core.config.project.Coords_Display_List;
import com.tormerel.core.config.project.Projection_Name_Config;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.controller.projection2.PrecisionHelper;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.MultiRecordItem;
import com.tormerel.functions.data.field.fake.CentroidColumnField;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ICoordFormat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;



public class CentroidBuilder {
	
	private CentroidBuilder() {
	}

	/**
	 * Returns null when the layer has no style. Every record is consumed before build runs, so
	 * build sees all gathered projections.
	 */
	public static RECORD_CENTROIDS_Client buildCentroids(AbstractSelectionLayer selectionLayer) {
		if (selectionLayer.getStyle().isPresent()) {
			CentroidCollector collector = new CentroidCollector(selectionLayer.getStyle().get());
			selectionLayer.recordIterator().forEachRemaining(collector);
			return collector.build(selectionLayer);
		}
		return null;
	}

	/**
	 * Gives a second coordinate string only when the config asks for height/width order or degree
	 * display, and is otherwise empty. Height/width selects YX order, else XY. Degree formatting
	 * is applied only on a geographic spatial reference, so a degree config on a projected system
	 * still gets the full format in XY order.
	 */
	protected static Optional<String> formatCoordinate(Projection p, ICoordinate<Double> centroid) {
		boolean displayWidthHeight = p.getConfig().isDisplay_Height_Width();
		boolean displayDegrees = p.getConfig().getFormat() == Coords_Display_List.DEGREE;
		if (displayWidthHeight || displayDegrees) {
			ECoordRefSystem coordRefSystem = (displayWidthHeight ? ECoordRefSystem.YX : ECoordRefSystem.XY);
			ICoordFormat coordFormat = CoordFormat.full();
			if (displayDegrees && p.getSpatialReference().isGeographicSystem()) {
				int precision = PrecisionHelper.resolvePrecision(false, p, PrecisionHelper.precisionSupplier());
				// Minimum and maximum fraction digits are set equal, so a precision of 3 prints
				// 12.5 as 12.500. The English locale is used regardless of the user's locale.
				DecimalFormat f = LocaleCode.numberFormatFor(Locale.ENGLISH);
				f.setMaximumFractionDigits(precision);
				f.setMinimumFractionDigits(precision);
				coordFormat = CoordFormat.degree(f);
			}
			String coord_latlon = centroid.toCoordString(coordRefSystem, coordFormat);
			return Optional.of(coord_latlon);
		}
		return Optional.empty();
	}

	/**
	 * Consumer that accumulates one CENTROID_PROJECTION_Client per distinct projection identifier,
	 * in first-seen order.
	 */
	private static final class CentroidCollector implements Consumer<CliRecordItem> {

		private final ProjectionSelection source;

		private final List<CENTROID_PROJECTION_Client> projections;

		protected CentroidCollector(ProjectionSelection source) {
			this.source = source;
			this.projections = new ArrayList<>();
		}

		/**
		 * Returns null if no record produced a centroid. applyProjectionName must run after
		 * collection, because it looks for the selected projection among the gathered entries.
		 */
		protected RECORD_CENTROIDS_Client build(AbstractSelectionLayer selectionLayer) {
			if (!projections.isEmpty()) {
				RECORD_CENTROIDS_Client client = new RECORD_CENTROIDS_Client();
				client.getCENTROID_PROJECTIONS().addAll(projections);
				source.getSelectedIdentifier().ifPresent(client::setId_Projection);
				applyProjectionName(selectionLayer);
				return client;
			}
			return null;
		}

		/**
		 * A linear search by identifier keeps the list free of duplicates. The name is resolved
		 * only when an entry is first created.
		 */
		private CENTROID_PROJECTION_Client getOrCreateProjection(Projection projection) {
			for (CENTROID_PROJECTION_Client c : projections) {
				if (c.getId_Projection().equals(projection.getIdentifier())) {
					return c;
				}
			}
			CENTROID_PROJECTION_Client c = new CENTROID_PROJECTION_Client();
			c.setId_Projection(projection.getIdentifier());
			String name = getProjectionName(projection);
			c.setName_Projection(name);
			this.projections.add(c);
			return c;
		}

		/**
		 * Prefers the configured projection name, resolved through ResourceLookup. Otherwise it
		 * falls back to the spatial reference's own name.
		 */
		private static String getProjectionName(Projection projection) {
			Projection_Name_Config projectionName = projection.getConfig().getProjection_Name();
			if (projectionName != null) {
				String name = ResourceLookup.getDefaultValue(projectionName);
				return name;
			}

			return projection.getSpatialReference().getName();
		}

		private void addCentroid(Projection projection, CliRecordItem item) {
			if (item.getFeatureDesc() != null) {
				ICoordinate<Double> centroid = item.getFeatureDesc().getCentroidIn(projection.getSpatialReference());
				// A record whose feature yields no centroid in this reference is skipped, and no
				// projection entry is created for it.
				if (centroid != null) {
					RECORD_CENTROID_Client cent = new RECORD_CENTROID_Client();

					cent.setId_Record(item.getSymbol().toString());

					String coord_xy = centroid.toCoordString(ECoordRefSystem.XY, CoordFormat.full());
					cent.setCentroid(coord_xy);

					// The XY string is always set. The formatted string is set only when
					// formatCoordinate returns one.
					Optional<String> coordLatlon = CentroidBuilder.formatCoordinate(projection, centroid);
					coordLatlon.ifPresent(cent::setCentroid_Latlon);

					getOrCreateProjection(projection).getRECORD_CENTROIDS().add(cent);

					writeCentroid(projection, item, cent);
				}
			}
		}

		@Override
		public void accept(CliRecordItem t) {
			collect(t);
		}

		/**
		 * Each record contributes at most one centroid per projection.
		 */
		public void collect(CliRecordItem r) {
			if (r.getFeatureDesc() != null) {
				for (Projection p : this.source.getProjections()) {
					addCentroid(p, r);
				}
			}
		}

		/**
		 * Writes the formatted string when present, else the XY string. The record source must be
		 * a FeatureQuery or a MultiRecordItem wrapping one; any other source throws
		 * IllegalStateException.
		 */
		private void writeCentroid(Projection p, CliRecordItem r, RECORD_CENTROID_Client cent) {
			if (matchesProjection(p, r)) {
				String toWrite = cent.getCentroid_Latlon() == null ? cent.getCentroid() : cent.getCentroid_Latlon();
				ValueSource valueSource = r.getRecord();
				
				CentroidColumnField centroid_field = (CentroidColumnField) r.getRecordSet().getDefinition().getColumn("CENTROID_COLUMN")
						.getSourceColumn();
				if (valueSource instanceof FeatureQuery) {
					setCentroidValue((FeatureQuery) valueSource, centroid_field, toWrite);
				} else if (valueSource instanceof MultiRecordItem) {
					setCentroidValue((FeatureQuery) ((MultiRecordItem) r.getRecord()).getSourceRecord(), centroid_field, toWrite);
				} else {
					throw new IllegalStateException();
				}
			}
		}

		/**
		 * Returns false when the result hides centroids or no projection is selected.
		 */
		private boolean matchesProjection(Projection p, CliRecordItem r) {
			AbstractQueryResult queryResult = r.getRecordSet().getDefinition();
			if (queryResult.isShowCentroid() && this.source.getSelectedIdentifier().isPresent()) {
				return this.source.getSelectedIdentifier().get().equals(p.getIdentifier());
			}
			return false;
		}

		private static void setCentroidValue(FeatureQuery featureQuery, CentroidColumnField centroid_field, String toWrite) {
			featureQuery.setFieldValue(centroid_field, toWrite);
		}

		/**
		 * Labels the centroid column with the selected projection's name. It does nothing when
		 * centroids are hidden, nothing is selected, or the selected projection gathered no
		 * centroids.
		 */
		private void applyProjectionName(AbstractSelectionLayer selectionLayer) {
			if (selectionLayer.getDefinition().isShowCentroid() && this.source.getSelectedIdentifier().isPresent()) {
				String selectedProjectionIdentifier = this.source.getSelectedIdentifier().get();
				CENTROID_PROJECTION_Client centroidProjection = this.projections.stream().filter(i -> selectedProjectionIdentifier.equals(i.getId_Projection())).findAny()
						.orElse(null);
				if (centroidProjection == null) {
					return;
				}
				CentroidColumnField centroidField = (CentroidColumnField) selectionLayer.getDefinition()
                        .getColumn("CENTROID_COLUMN").getSourceColumn();
				centroidField.setValue(centroidProjection.getName_Projection());

			}
		}
	}
}
