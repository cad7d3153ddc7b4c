package com.tormerel.functions.controller.print.layout;

import com.tormerel.comm.beans.wocomm_cs.GET_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Shape_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.a.options.ClosedShape;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.functions.controller.overview.OverviewFactory;
import com.tormerel.functions.controller.print.OverviewMapFactory;
import com.tormerel.functions.controller.print.index.pages.ItemCollector;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.display.HectareMarkers;
import com.tormerel.functions.impl.print.decor.CoordMarker;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.field.type.TextField;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;

import java.math.BigInteger;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * Creates the {@link PrintLayoutBuilder} containing all necessary information to create a PLOT output.
 */
class PlotBuilder extends Holder<PrintController> {
    private final GET_PRINT_Client printClient;
    private final PrintTemplate settings;
    private final SelectionContainer<AbstractRecordItem<AbstractQueryResult>> features;
    private final ISpatialReference spatialReference;
    private final IResolution resolution;
    private final ILengthUnit lengthUnit;
    private final TimedAction layers;

    PlotBuilder(PrintController printController, GET_PRINT_Client printRequest,
                PrintTemplate settings,
                SelectionContainer<AbstractRecordItem<AbstractQueryResult>> features,
                ISpatialReference spatialReference, IResolution resolution, ILengthUnit lengthUnit,
                TimedAction layers) {
        super(printController);
        this.printClient = printRequest;
        this.settings = settings;
        this.features = features;
        this.spatialReference = spatialReference;
        this.resolution = resolution;
        this.lengthUnit = lengthUnit;
        this.layers = layers;
    }

    PrintLayoutBuilder buildPlot() {
        List<Shape2> items = new ItemCollector(settings, features, spatialReference, resolution, lengthUnit)
            .collectItems(printClient);
        // No items means nothing to plot, so the caller gets null instead of a layout with empty
        // contents.
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }

        // The markup is built before the contents are collected because the plot entry takes the
        // finished markup, including marker images and scaled fonts.
        MARKUP_Client markup = buildMarkup(items);
        Set<OutputContents> outputContents = collectItems(items, markup);
        return new PrintLayoutBuilder(printClient, settings, outputContents, getValue().getTitle(), resolution, lengthUnit);
    }

    /**
     * Builds the MARKUP information to be output in the PLOT image, based on the MARKUP of the request if present.<br>
     * The MARKUP information is built up as follows:
     * <ol>
     * <li>attach the marker images (see {@link #attachMarkerImage(List, MARKUP_Client)})</li>
     * <li>scale all font sizes (see {@link #scaleFonts(MARKUP_Client)})</li>
     * </ol>
     */
    private MARKUP_Client buildMarkup(List<Shape2> items) {
        // When the request carries markup, that same object gets the marker images and font
        // scaling, so those changes are visible through the request afterwards.
        MARKUP_Client markup = printClient.getMARKUP() != null ? printClient.getMARKUP() : new MARKUP_Client();

        // Marker images go in before the fonts are scaled. The scaling loop only touches text
        // shapes, so this order does not change the result.
        attachMarkerImage(items, markup);

        scaleFonts(markup);

        return markup;
    }

    /**
     * Looks up the first {@link TextField} in the {@link PrintTemplate#getFields()}.<br>
     * Its text is set to the reference of the generated coordinate marker image.
     */
    private void attachMarkerImage(List<Shape2> items, MARKUP_Client markup) {
        // Only the first text field in the template gets the marker image reference. Any later
        // text fields keep their text.
        for (PrintField field : settings.getFields()) {
            if (field instanceof TextField) {
                final TextField textField = (TextField) field;
                // The field width and height are cast to int, which truncates. For example, a
                // 120.9 by 40.5 field gives a 120 by 40 image.
                createMarkerImage(settings, markup, items,
                    (int) textField.getWidth(), (int) textField.getHeight(), resolution, lengthUnit
                ).map(OutputResourceUrl::getUrl).ifPresent(textField::setText);
                // set the field text only in case of success to avoid overwriting the existing marker image in case of issues
                break;
            }
        }
    }

    /**
     * Scales the font sizes of all text shapes by {@link #FONT_SCALE}.<br>
     * Text shapes without a font size are treated as having {@link #DEFAULT_FONT_SIZE}.
     */
    private void scaleFonts(MARKUP_Client markup) {
        // Every text shape must have a style and a font, because both are dereferenced without a
        // null check. Only the size itself may be null.
        for (Type_Gui5_Shape shape : markup.getSHAPES()) {
            if (Enum_Gui5_Shape_Type.TEXT == shape.getType()) {
                long fontSize;
                if (shape.getStyle().getFont().getSize() != null) {
                    // Converting through intValue drops the high-order bits of sizes beyond the
                    // int range.
                    fontSize = shape.getStyle().getFont().getSize().intValue();
                } else {
                    fontSize = DEFAULT_FONT_SIZE;
                }
                // Dividing rounds to the nearest whole size. For example, 12 / 1.33 = 9.02 gives
                // 9, and 20 / 1.33 = 15.04 gives 15.
                final long scaledFontSize = Math.round(fontSize / FONT_SCALE);
                shape.getStyle().getFont().setSize(BigInteger.valueOf(scaledFontSize));
            }
        }
    }

    /**
     * The divisor applied to the font sizes of the text shapes in the plot output.
     */
    public static final double FONT_SCALE = 1.33;

    /**
     * The font size assumed for text shapes that specify none.
     */
    public static final long DEFAULT_FONT_SIZE = 12;

    /**
     * Collects the complete list of items needed to generate the PLOT output.<br>
     * This includes the plot itself and, if available, the overview map.
     */
    private Set<OutputContents> collectItems(List<Shape2> items, MARKUP_Client markup) {
        // The insertion order is kept, so the plot entry always comes first and the overview map,
        // if any, second.
        final Set<OutputContents> outputContents = new LinkedHashSet<>(2);
        addPlotItem(items, markup, outputContents);
        addFeatureItems(items, outputContents);
        return outputContents;
    }

    private void addPlotItem(List<Shape2> items, MARKUP_Client markup, Set<OutputContents> outputContents) {
        outputContents.add(new OutputContents(
            OutputFormat.PLOT,
            lookupLayer(), features, markup,
            PrintFrameType.PLOT,
            items,
            spatialReference, resolution,
            printClient.getCENTERPOINT_SCALE(), printClient.getPlot_Rotation(), layers
        ));
    }

    private void addFeatureItems(List<Shape2> items, Set<OutputContents> outputContents) {
        // The overview factory may return null when no overview map applies, and that result is
        // simply not added.
        CollectionUtils.addIgnoreNull(outputContents,
            new OverviewMapFactory(getValue(), OutputFormat.PLOT, layers)
                .createOverviewMap(settings, items, spatialReference)
        );
    }

    private UserToc2 lookupLayer() {
        // The user TOC is looked up by the repmodel id of the request.
        return settings.findUserToc(printClient.getId_Repmodel());
    }

    /**
     * Adds the marker images of all features to the markup and creates the coordinate marker image
     * for the first feature.
     *
     * @param features the features requested for export
     */
    private static Optional<ImageResource> createMarkerImage(PrintTemplate status, MARKUP_Client markup,
                                                             List<Shape2> features, int width, int height, IResolution resolution, ILengthUnit lengthUnit) {
        // This stays null unless the first feature gets through to the coordinate marker creation,
        // so an empty feature list gives an empty Optional.
        ImageResource image = null;
        try {
            // The page corner is computed once and shared by the hectare markers of every feature.
            ICoordinate<Integer> coordMarkerCornerFlextext = status.getCorner(resolution);

            boolean firstFeature = true;

            for (Shape2 feature : features) {
                final EnvelopeSyn featureEnvelope = feature.getEnvelope();
                // The padded envelope is rebuilt from the center, size and rotation, so the
                // markers cover the rotated feature frame rather than the axis-aligned envelope.
                final EnvelopeSyn featureEnvelopeExtended = EnvelopeSyn.getPaddedEnvelope(
                    feature.getCenterCoordinate(), feature.getSpatialReference(),
                    featureEnvelope.getWidth(), featureEnvelope.getHeight(), feature.getRotation()
                );

                // The last argument is true only for the first feature. The coordinate marker
                // below is made from that feature's markers alone.
                HectareMarkers markers = new HectareMarkers(
                    MapServiceGroup.fromCurrentSession(),
                    feature.getCenter(),
                    featureEnvelopeExtended,
                    coordMarkerCornerFlextext.getX(), coordMarkerCornerFlextext.getY(),
                    resolution, lengthUnit,
                    firstFeature
                );

                // Marker images from every feature are appended to the markup, so repeated calls
                // on the same markup add duplicates.
                markup.getMARKUP_IMAGES().addAll(markers.buildMarkupImages());

                // The coordinate marker image is created once, from the first feature's marker
                // center.
                if (firstFeature) {
                    image = CoordMarker.createCoordMarker(
                        resolution,
                        width, height,
                        markers.getCenterCoordinate()
                    );
                    firstFeature = false;
                }
            }
        } catch (Exception e) {
            // errors are logged instead of failing the plot
            ThrowableUtil.wrap("failed to generate the coordinate marker image (to be included in the plot output", e).log();
        }

        return Optional.ofNullable(image);
    }

    private ClosedShape createDisplayFrame(EnvelopeSyn positionEnv) {
        // No display frame is built when no overview is configured.
        if (OverviewFactory.create() == null)
            return null;

        MapFrame mapFrame = getValue().getContext().createMapFrame(getValue().getRequest());
        int width = mapFrame.getDisplayWidth();
        int height = mapFrame.getDisplayHeight();

        Center positionCP = MapViewUtils.centerFromEnvelope(
            positionEnv, Angles.zero(), mapFrame.getResolution(), mapFrame.getLengthUnit(), width, height);
        // The scale is rounded before the shape is built, so the frame size matches the rounded
        // scale.
        positionCP = MapViewUtils.roundScale(positionCP);
        return new ClosedShape(positionCP, width, height, mapFrame.getResolution(), mapFrame.getLengthUnit());
    }
}
