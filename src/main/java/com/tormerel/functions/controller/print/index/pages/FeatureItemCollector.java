/*
 * Turns a selection of records into print page shapes. Each record's envelope is converted to a
 * page center and scale. The result is either one page per record at a shared scale, or one page
 * covering the union of all envelopes. An overview page spanning every page can be appended after
 * them. The constructor fixes template, selection, resolution and unit, while collectFeatures
 * reads the current print display and session spatial reference on each call. Records whose
 * processing throws are logged and skipped.
 */
package com.tormerel.functions.controller.print.index.pages;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.ClosedShape;
import com.tormerel.functions.a.options.DataShape;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.a.options.SimpleShape;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.functions.impl.scale.DiscreteScales;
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
 * Collects all the feature items to be rendered into the PLOT output documents.
 */
class FeatureItemCollector {
    private final PrintTemplate settings;
    private final SelectionContainer<? extends AbstractRecordItem<?>> features;
    private final IResolution resolution;
    private final ILengthUnit lengthUnit;

    FeatureItemCollector(PrintTemplate settings, SelectionContainer<? extends AbstractRecordItem<?>> features,
                         IResolution resolution, ILengthUnit lengthUnit) {
        this.settings = settings;
        this.features = features;
        this.resolution = resolution;
        this.lengthUnit = lengthUnit;
    }

    /**
     * Returns an empty list when there are no usable records, or when a per-feature series fails
     * validation.
     */
    List<Shape2> collectFeatures() {
        final DisplayManager displayManager = PrintDisplayHolder.getDisplay();
        final ISpatialReference displaySr = MapServiceGroup.fromCurrentSession().getSpatialReference();

        final ICoordinate<Integer> cornerPage = settings.getCorner(resolution);
        final List<Shape2> items = new ArrayList<>();

        // Starts at -1 so that any computed scale replaces it. If every record fails, it stays -1
        // and is still passed into the scale selection below.
        double mainScale = -1;
        EnvelopeSyn mainEnv = null;
        // Insertion order is kept, so per-feature pages follow the order of getAllRecords. Records
        // that are equal as keys collapse into a single page.
        final Map<AbstractRecordItem<?>, ICoordinate> cornerByItem = new LinkedHashMap<>();
        for (AbstractRecordItem<?> item : features.getAllRecords()) {
            try {
                // copy the record envelope as it gets expanded below
                final EnvelopeSyn currentEnv = item.getEnvelope().clone();

                // The first successful record seeds the combined envelope, and each later record
                // is unioned into it.
                if (mainEnv == null) {
                    mainEnv = currentEnv;
                } else {
                    mainEnv = mainEnv.union(currentEnv);
                }

                currentEnv.expandByMargin(displayManager.getDisplayMarginFactor());
                Center centerPint = MapViewUtils.centerFromEnvelope(
                    currentEnv, displayManager.getCenter().getRotation(),
                    resolution, lengthUnit,
                    cornerPage.getX(), cornerPage.getY()
                );

                cornerByItem.put(item, Coordinate.xy(centerPint.getCoordinate().getX(), centerPint.getCoordinate().getY()));
                // Keeps the largest scale over all records, so the shared scale is derived from
                // the feature needing the widest view.
                if (centerPint.getScale() > mainScale) {
                    mainScale = centerPint.getScale();
                }
            } catch (Exception e) {
                if (Logs.CLIENT.isEnabledFor(Level.WARN)) {
                    ThrowableUtil.logWarn(Logs.CLIENT, "failed to add feature (" + item + ") to output", e);
                }
            }
        }

        // A fixed scale is used only when it exceeds the largest computed scale. For example, with
        // fixed 5000 and mainScale 2000, the result is 5000. With mainScale 8000, the scale comes
        // from DiscreteScales and is then adjusted by the display.
        final double scale = (settings.getFixedScale() != null && mainScale < settings.getFixedScale()) ?
            settings.getFixedScale() : displayManager.adjustScale(DiscreteScales.scaleFromLayers(mainScale, features), true);

        if (settings.isPerFeature()) {
            for (Map.Entry<AbstractRecordItem<?>, ICoordinate> featureEntry : cornerByItem.entrySet()) {
                // Every per-feature page gets the shared scale and zero rotation, reusing the
                // center computed for its record.
                final Center centerPointPrint = new Center(featureEntry.getValue(), scale, Angles.zero(), displaySr);
                items.add(new DataShape(centerPointPrint, cornerPage.getX(), cornerPage.getY(),
                    resolution, lengthUnit, featureEntry.getKey()));
            }

            // If validation fails, the method returns before the overview step, so no pages at all
            // are produced.
            if (!SeriesPrintValidator.isValidSeries(displayManager, items.size(), settings)) {
                return new ArrayList<>();
            }
        } else if (mainEnv != null) {
            // one page covering all features
            mainEnv.expandByMargin(displayManager.getDisplayMarginFactor());
            Center centerPoint = MapViewUtils.centerFromEnvelope(
                mainEnv, displayManager.getCenter().getRotation(),
                resolution, lengthUnit,
                cornerPage.getX(), cornerPage.getY()
            );

            // Only a single record takes the shared, possibly fixed, scale. Several records keep
            // the scale that fits their combined envelope, and either way it is then rounded.
            if (features.getAllRecords().size() == 1) {
                centerPoint.setScale(scale);
            }
            centerPoint = MapViewUtils.roundScale(centerPoint);

            items.add(new SimpleShape(centerPoint, cornerPage.getX(), cornerPage.getY(), resolution, lengthUnit));
        }

        // This branch only adds exactly one page, so an overview can only follow at least two
        // per-feature pages.
        if (items.size() > 1 && settings.hasSeriesOverviewPage()) {
            final EnvelopeSyn featuresEnv = MapViewUtils.envelopeOf(items, displaySr);
            featuresEnv.expandByMargin(PrintDisplayHolder.getDisplay().getDisplayMarginFactor());

            final ICoordinate<Integer> cornerLargePage = settings.getOverviewCorner(resolution);
            final Center centerPointPrint = MapViewUtils.centerFromEnvelope(
                featuresEnv, Angles.zero(), resolution, lengthUnit, cornerLargePage.getX(), cornerLargePage.getY()
            );

            // Applies the same fixed-scale rule as the main pages, but to the scale fitted to all
            // page extents.
            final double scaleLarge = (settings.getFixedScale() != null && centerPointPrint.getScale() < settings.getFixedScale()) ?
                settings.getFixedScale() : displayManager.adjustScale(DiscreteScales.scaleFromLayers(centerPointPrint.getScale(), features), true);
            final ICoordinate coordLarge = Coordinate.xy(centerPointPrint.getCoordinate().getX(), centerPointPrint.getCoordinate().getY());
            final Center centerPrintLarge = new Center(coordLarge, scaleLarge, Angles.zero(), displaySr);
            // The overview is appended last and uses the template's overview corner instead of the
            // regular page corner.
            items.add(new ClosedShape(centerPrintLarge, cornerLargePage.getX(), cornerLargePage.getY(), resolution, lengthUnit));
        }

        return items;
    }
}
