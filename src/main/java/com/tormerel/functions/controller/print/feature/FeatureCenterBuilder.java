package com.tormerel.functions.controller.print.feature;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.print.index.pages.SeriesPrintValidator;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.impl.scale.DiscreteScales;
import com.tormerel.functions.a.options.ClosedShape;
import com.tormerel.functions.a.options.DataShape;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.a.options.SimpleShape;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;

/**
 * Computes center points for printing based on selected features.
 * 
 * This builder analyzes feature geometries and computes appropriate print layout
 * centers that will capture all features, employing multi-page support when necessary.
 * It is responsible for expanding to a bounding box to screen space, dealing with scales,
 * and ensuring features fit within defined print boundaries.
 */
class FeatureCenterBuilder {

  private final EsriPrintTemplate source;
  private final SelectionContainer<? extends AbstractRecordItem<?>> features;
  private final IResolution resolution;
  private final ILengthUnit lengthUnit;

  /**
   * Creates a new feature center builder.
   * 
   * @param source the template source for the print output
   * @param features selected features to include in the output
   * @param resolution the resolution for the print output
   * @param lengthUnit the unit of length measurement
   */
  FeatureCenterBuilder(EsriPrintTemplate source,
      SelectionContainer<? extends AbstractRecordItem<?>> features,
      IResolution resolution,
      ILengthUnit lengthUnit) {
    this.source = source;
    this.features = features;
    this.resolution = resolution;
    this.lengthUnit = lengthUnit;
  }

  /**
   * Computes shape items for printing based on the selected features.
   * 
   * This method:
   * <ol>
   *   <li>Calculates individual center points for each feature</li>
   *   <li>Identifies the maximum scale required to view all features</li>
   *   <li>Adjusts scales according to discrete scale rules</li>
   *   <li>Creates appropriate shape items for each feature</li>
   *   <li>Adds a summary shape that frames all features (if multiple features)</li>
   * </ol>
   * 
   * @return list of shape items for printing
   */
  List<Shape2> computeItems() {
    // The print display, not the session display, supplies margin factor, rotation and scale
    // adjustment for all computed centers.
    DisplayManager displayManager = PrintDisplayHolder.getDisplay();
    ISpatialReference displaySpatialReference = MapServiceGroup.fromCurrentSession().getSpatialReference();
    ICoordinate<Integer> cornerCoordinate = source.getCorner(resolution);

    List<Shape2> items = new ArrayList<>();

    // Track the maximum scale needed to show all features
    double maxScale = -1;
    // Stays null when there are no records or every record fails, in which case the unlocked
    // branch adds no shape.
    EnvelopeSyn envelopeAllRecords = null;

    // Map to keep track of feature-to-center mappings
    Map<AbstractRecordItem<?>, ICoordinate> recordCenterMap = new LinkedHashMap<>();

    // Calculate center point for each feature
    for (AbstractRecordItem<?> itemRecord : features.getAllRecords()) {
      // A failure in one feature only drops that feature; the loop carries on, so the result may
      // cover fewer features than were selected.
      try {
        // Clone envelope to avoid modifying original
        EnvelopeSyn envelope = itemRecord.getEnvelope().clone();

        // Update total extent
        if (envelopeAllRecords != null) {
          // The union is taken before the margin is applied, so the combined envelope excludes
          // per-feature margins and gets its own margin later.
          envelopeAllRecords = envelopeAllRecords.union(envelope);
        } else {
          // The clone is stored here and then expanded by the margin below; this works only if
          // union returns a new envelope rather than the clone itself.
          envelopeAllRecords = envelope;
        }

        // Add margin around feature for better display
        envelope.expandByMargin(displayManager.getDisplayMarginFactor());

        // Convert envelope to center point with proper scale
        Center recordCenter = MapViewUtils.centerFromEnvelope(envelope, displayManager.getCenter().getRotation(), resolution, lengthUnit, cornerCoordinate.getX(), cornerCoordinate.getY());

        // Save coordinate for this feature
        recordCenterMap.put(itemRecord, Coordinate.xy(recordCenter.getCoordinate().getX(), recordCenter.getCoordinate().getY()));

        // Update max scale if needed
        if (recordCenter.getScale() > maxScale) {
          // Only the largest scale is kept so that one shared scale shows every feature, the
          // widest needing the most zoomed-out view.
          maxScale = recordCenter.getScale();
        }
      } catch (Exception e) {
        // Log but continue with other features
        if (Logs.CLIENT.isEnabledFor(Level.WARN)) {
          ThrowableUtil.logWarn(Logs.CLIENT, "failed to add feature (" + itemRecord + ") to output", e);
        }
      }
    }

    // Apply discrete scale rules
    double scale;

    // Use template-defined scale if present, otherwise adjust computed scale
    if (source.getScale() != null && maxScale < source.getScale()) {
      // The template scale is a lower bound: it wins only when all features fit at a smaller
      // scale, for example a computed 1200 against a template 2000 gives 2000.
      scale = source.getScale();
    } else {
      // If every feature failed, maxScale is still -1 and is passed to the scale adjustment as is.
      scale = displayManager.adjustScale(DiscreteScales.scaleFromLayers(maxScale, features), true);
    }

    // Create shape items based on layout mode
    if (source.isLocked()) {
      // In locked mode, create a shape for each feature
      for (Map.Entry<AbstractRecordItem<?>, ICoordinate> entry : recordCenterMap.entrySet()) {
        // Create center with computed scale
        Center recordCenter = new Center(entry.getValue(), scale, Angles.zero(), displaySpatialReference);

        // Add data shape for this feature
        items.add(new DataShape(recordCenter, cornerCoordinate.getX(), cornerCoordinate.getY(), resolution, lengthUnit, entry.getKey()));
      }

      // Validate series size against template constraints
      if (!SeriesPrintValidator.isValidSeries(displayManager, items.size(), source)) {
        // An invalid series yields an empty list, not an exception, so callers must handle
        // printing nothing.
        return new ArrayList<>();
      }
    } else {
      // Otherwise, create a single shape covering all features
      if (envelopeAllRecords != null) {
        // Add margin around all features
        envelopeAllRecords.expandByMargin(displayManager.getDisplayMarginFactor());

        // Convert to center
        Center outerRecordCenter = MapViewUtils.centerFromEnvelope(envelopeAllRecords, displayManager.getCenter().getRotation(), resolution, lengthUnit, cornerCoordinate.getX(), cornerCoordinate.getY());

        // Single feature: use the computed discrete scale
        if (features.getAllRecords().size() == 1) {
          // Only a single record takes the discrete scale; for several records the scale fitting
          // the combined envelope is kept. The test counts all records, including ones that failed
          // above.
          outerRecordCenter.setScale(scale);
        }

        // Round to standard scale values
        Center outerRecordCenterRounded = MapViewUtils.roundScale(outerRecordCenter);

        // Add simple shape
        items.add(new SimpleShape(outerRecordCenterRounded, cornerCoordinate.getX(), cornerCoordinate.getY(), resolution, lengthUnit));
      }
    }

    // Add summary shape if multiple features and template has map fields
    // This creates a page that shows the overview of all features
    if (items.size() > 1 && source.hasMapFields()) {
      // Calculate envelope of all views
      EnvelopeSyn envelopeOfViews = MapViewUtils.envelopeOfViews(items, displaySpatialReference);
      // This margin is applied to the combined views, which already include their own margins.
      envelopeOfViews.expandByMargin(PrintDisplayHolder.getDisplay().getDisplayMarginFactor());

      // Compute extent coordinates for the template
      ICoordinate<Integer> extentCoordinate = source.getExtent(resolution);
      Center modelCenter;
      // The overview is fitted to the template's extent size, not its corner size as used for the
      // feature pages.
      modelCenter = MapViewUtils.centerFromEnvelope(envelopeOfViews, Angles.zero(), resolution, lengthUnit, extentCoordinate.getX(), extentCoordinate.getY());

      // Apply template-defined scale if present
      double scaleModel;
      // Same rule as the page scale: the template scale is only a lower bound on the overview
      // scale.
      if (source.getScale() != null && modelCenter.getScale() < source.getScale()) {
        scaleModel = source.getScale();
      } else {
        scaleModel = displayManager.adjustScale(DiscreteScales.scaleFromLayers(modelCenter.getScale(), features), true);
      }

      // Create center with computed scale
      ICoordinate coordinateModel = Coordinate.xy(modelCenter.getCoordinate().getX(), modelCenter.getCoordinate().getY());
      // The overview is added last, after the series check, so it is not counted toward the series
      // limit.
      Center centerModel = new Center(coordinateModel, scaleModel, Angles.zero(), displaySpatialReference);

      // Add closed shape that shows extents of all features
      items.add(new ClosedShape(centerModel, extentCoordinate.getX(), extentCoordinate.getY(), resolution, lengthUnit));
    }

    return items;
  }
}
