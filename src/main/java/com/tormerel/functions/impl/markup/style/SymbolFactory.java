/*
 * Turns parsed symbol beans into ResolvableSymbol objects by dispatching on the bean's concrete
 * class. Marker, line, fill, picture and line-fill beans each map directly to one symbol, with
 * colors read through ColorConverter and angles through Angles. Multilayer beans recurse into
 * create or createGeometry for each layer: polygon-typed ones become a PolygonLayers stack, and
 * the rest become a MultiLayerSymbol of path symbols. For marker-line layers, the repeating
 * template is reduced to fractional marker positions plus a total length. The class keeps no state
 * and exposes only static methods.
 */
package com.tormerel.functions.impl.markup.style;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.esri.Type_Symbol_Pms;
import com.tormerel.comm.beans.esri.Type_Symbol_Sfs;
import com.tormerel.comm.beans.esri.Type_Symbol_Sls;
import com.tormerel.comm.beans.esri.Type_Symbol_Sms;
import com.tormerel.comm.beans.ssc.Type_Markerline_Template;
import com.tormerel.comm.beans.ssc.Type_Markerpattern_Element;
import com.tormerel.comm.beans.ssc.Type_Symbol_Lfs;
import com.tormerel.comm.beans.ssc.Type_Symbol_Markerline;
import com.tormerel.comm.beans.ssc.Type_Symbol_Multilayer;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.markup.FillMode;
import com.tormerel.functions.impl.markup.MarkerShape;
import com.tormerel.functions.impl.markup.MarkerSymbolFactory;
import com.tormerel.functions.impl.markup.StrokeStyle;
import com.tormerel.functions.impl.markup.style.fill.LineFillSymbol;
import com.tormerel.functions.impl.markup.style.fill.PolygonLayers;
import com.tormerel.functions.impl.markup.style.fill.PolygonStyle;
import com.tormerel.functions.impl.markup.style.fill.SimpleFillSymbol;
import com.tormerel.functions.impl.symbol.MarkerLineSymbol;
import com.tormerel.functions.impl.symbol.MultiLayerSymbol;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.functions.impl.marker2.MultilayerMarkerSymbol;
import com.tormerel.functions.impl.marker2.OutlinedMarkerSymbol;
import com.tormerel.functions.impl.marker2.PictureMarkerSymbol;
import com.tormerel.functions.impl.marker2.TransformableMarkerSymbol;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class SymbolFactory {
    /**
     * Private so the class is used only through its static methods.
     */
    private SymbolFactory() {
    }

    /**
     * Checks the bean against each supported class in turn and returns null when none match,
     * including for a null argument, since instanceof is false for null; callers must handle that
     * null.
     */
    public static ResolvableSymbol<?, ?> create(Type_Symbol type) {
        if (type instanceof Type_Symbol_Sms) {
            return createMarker((Type_Symbol_Sms) type);
        }
        if (type instanceof Type_Symbol_Sls) {
            return createLine((Type_Symbol_Sls) type);
        }
        if (type instanceof Type_Symbol_Sfs) {
            return createFill((Type_Symbol_Sfs) type);
        }
        if (type instanceof Type_Symbol_Pms) {
            return createPicture((Type_Symbol_Pms) type);
        }
        if (type instanceof Type_Symbol_Lfs) {
            return createLineFill((Type_Symbol_Lfs) type);
        }
        if (type instanceof Type_Symbol_Multilayer) {
            return createMultilayer(type);
        }
        return null;
    }

    /**
     * Polygon multilayers and other multilayers take separate builders, and an empty Optional from
     * either becomes null, matching the contract of create.
     */
    private static ResolvableSymbol<?, ?> createMultilayer(Type_Symbol type) {
        if (((Type_Symbol_Multilayer) type).getGeometryType() == Enum_Geometry_Type.ESRI_GEOMETRY_POLYGON) {
            return createPolygonLayers((Type_Symbol_Multilayer) type)
                    .orElseGet(() -> null);
        }
        return createLayers((Type_Symbol_Multilayer) type)
                .orElseGet(() -> null);
    }

    public static ResolvableSymbol<?, ?> createMarker(Type_Symbol_Sms type) {
        MarkerShape shape = MarkerSymbolFactory.shapeOf(type.getStyle());
        ArgbColor color = ColorConverter.fromList(type.getColors());
        // An outline makes this a MultilayerMarkerSymbol carrying the outline color and width;
        // without one it is an OutlinedMarkerSymbol. Both get the same shape, fill color, size,
        // angle converted from degrees, and literal 0.
        if (type.getOutline() != null) {
            ArgbColor outlineColor = ColorConverter.fromList(type.getOutline().getColors());
            return new MultilayerMarkerSymbol(shape,
                    color,
                    type.getSize(),
                    Angles.fromDegreeValue(type.getAngle()),
                    0,
                    outlineColor,
                    type.getOutline().getWidth());
        }
        return new OutlinedMarkerSymbol(shape,
                color,
                type.getSize(),
                Angles.fromDegreeValue(type.getAngle()),
                0);
    }

    private static SimpleLineSymbol createLine(Type_Symbol_Sls type) {
        StrokeStyle style = StrokeStyle.fromStyle(type.getStyle());
        ArgbColor color = ColorConverter.fromList(type.getColors());
        return new SimpleLineSymbol(style,
                color,
                type.getWidth());
    }

    private static ResolvableSymbol<?, ?> createFill(Type_Symbol_Sfs type) {
        FillMode mode = FillMode.fromStyle(type.getStyle());
        ArgbColor fill = ColorConverter.fromList(type.getColors());
        Type_Symbol_Sls outline = type.getOutline();
        // Defaults apply when the bean has no outline: solid stroke, transparent white and zero
        // width.
        StrokeStyle outlineStyle = StrokeStyle.SOLID;
        ArgbColor outlineColor = ArgbColor.TRANSPARENT_WHITE;
        double outlineWidth = 0;
        if (outline != null) {
            outlineStyle = StrokeStyle.fromStyle(outline.getStyle());
            outlineColor = ColorConverter.fromList(outline.getColors());
            outlineWidth = outline.getWidth();
        }
        return new SimpleFillSymbol(mode,
                fill,
                outlineStyle,
                outlineColor,
                outlineWidth);
    }

    private static ResolvableSymbol<?, ?> createPicture(Type_Symbol_Pms type) {
        // The image is built at low resolution from the bean's raw image data and named with the
        // ResolvableSymbol simple name, a colon and the bean's URL.
        RasterImage image = new RasterImage(type.getImageData(),
                Resolutions.LOW, Optional.of(ResolvableSymbol.class.getSimpleName() + ":" + type.getUrl()));
        // The anchor is the image centre, so a 32 by 20 display size gives the point (16, 10).
        return new PictureMarkerSymbol(image, Coordinate.xy(image.getDisplayWidth() * 0.5, image.getDisplayHeight() * 0.5));
    }

    private static ResolvableSymbol<?, ?> createLineFill(Type_Symbol_Lfs type) {
        // Unlike createFill, neither the line symbol nor the outline is null-checked here, so a
        // line-fill bean must carry both.
        StrokeStyle lineStyle = StrokeStyle.fromStyle(type.getLine_Symbol().getStyle());
        ArgbColor lineColor = ColorConverter.fromList(type.getLine_Symbol().getColors());
        StrokeStyle outlineStyle = StrokeStyle.fromStyle(type.getOutline().getStyle());
        ArgbColor outlineColor = ColorConverter.fromList(type.getOutline().getColors());
        return new LineFillSymbol(lineStyle,
                lineColor,
                type.getLine_Symbol().getWidth(),
                Angles.fromDegreeValue(type.getAngle()),
                type.getSeparation(),
                type.getOffset(),
                outlineStyle,
                outlineColor,
                type.getOutline().getWidth());
    }

    private static Optional<MarkerLineSymbol> createMarkerLine(final Type_Symbol_Markerline type) {
        // The result is empty when the bean has no marker, or when create yields null or a symbol
        // that is not a TransformableMarkerSymbol.
        return Optional.ofNullable(type.getMarker())
                .map(SymbolFactory::create)
                .filter(TransformableMarkerSymbol.class::isInstance)
                .map(TransformableMarkerSymbol.class::cast)
                .map(symbol -> createMarkerLineSymbol(symbol, type));
    }

    /**
     * Only marker-line and simple-line layers produce a path symbol; any other layer type gives
     * null, as does a marker-line whose marker could not be built.
     */
    private static ResolvableSymbol<?, GeneralPath> createGeometry(Type_Symbol type) {
        if (type instanceof Type_Symbol_Markerline) {
            return createMarkerLine((Type_Symbol_Markerline) type).orElseGet(() -> null);
        }
        if (type instanceof Type_Symbol_Sls) {
            return createLine((Type_Symbol_Sls) type);
        }
        return null;
    }

    private static Optional<MultiLayerSymbol> createLayers(Type_Symbol_Multilayer type) {
        List<ResolvableSymbol<?, GeneralPath>> symbols = type.getLayers().stream()
                .map(SymbolFactory::createGeometry)
                .collect(Collectors.toList());
        // Empty only when the bean lists no layers at all; null results from createGeometry still
        // count as list entries.
        if (symbols.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(new MultiLayerSymbol(symbols));
    }

    private static MarkerLineSymbol createMarkerLineSymbol(
            TransformableMarkerSymbol<? extends Type_Symbol> symbol,
            Type_Symbol_Markerline type) {
        // The left value holds the positions of the markers within one repeat of the pattern, and
        // the right value holds the length of that repeat.
        Pair<double[], Double> pattern = toPattern(type.getTemplate());
        double[] fraction = pattern.getLeft();
        double quarter = pattern.getRight();
        double offset = type.getOffset();
        return new MarkerLineSymbol(symbol, fraction, quarter, offset);
    }

    /**
     * Lays the template's elements end to end as slots and records the index of every filled slot.
     * For example, with elements (filled 2, blank 1) and (filled 1, blank 2), the indexes are 0, 1
     * and 3 and the length is 6, so the fractions are 0, 1/6 and 0.5. With an interval of 4, the
     * length becomes 24.
     */
    private static Pair<double[], Double> toPattern(Type_Markerline_Template t) {
        int i = 0;
        List<Integer> l = new ArrayList<>();
        for (Type_Markerpattern_Element e : t.getPatterns()) {
            for (int n = 0; n < e.getFilled(); ++n) {
                l.add(i + n);
            }
            // Moves the running index past this element's filled and blank slots, so the next
            // element's slots follow on directly.
            i += e.getFilled() + e.getBlank();
        }
        // positions of the filled slots relative to the whole pattern length
        final int length = i;
        // When there are no elements or every count is zero, the list is empty, so the array is
        // empty and the division never runs.
        double[] fraction = l.stream().mapToDouble(n -> (double) n / length).toArray();
        // total pattern length in the template's interval unit
        double quarter = length * t.getInterval();
        return Pair.of(fraction, quarter);
    }

    private static Optional<PolygonLayers> createPolygonLayers(Type_Symbol_Multilayer type) {
        // Layers go through the full create dispatch, so any supported symbol type can appear
        // here; beans that yield null are dropped.
        List<ResolvableSymbol<?, ?>> layers = new ArrayList<>();
        for (Type_Symbol styleType : type.getLayers()) {
            ResolvableSymbol<?, ?> layer = create(styleType);
            if (layer != null) {
                layers.add(layer);
            }
        }
        // Only the first layer decides; any later layer that is not a polygon style is skipped.
        if (!layers.isEmpty() && layers.get(0) instanceof PolygonStyle) {
            List<PolygonStyle> polygonLayers = new ArrayList<>();
            for (ResolvableSymbol<?, ?> layer : layers) {
                if (layer instanceof PolygonStyle) {
                    polygonLayers.add((PolygonStyle) layer);
                }
            }
            // PolygonLayers receives the polygon styles in the reverse of bean order, so the last
            // bean layer comes first.
            Collections.reverse(polygonLayers);
            return Optional.of(new PolygonLayers(polygonLayers));
        }
        // Returned when there are no usable layers or when the first one is not a PolygonStyle;
        // createMultilayer turns this into null.
        return Optional.empty();
    }
}
