/*
 * Enumerates geometry types, each pairing an Esri geometry type with a point collection type, a
 * sort order, an icon path, a visibility flag and a legend geometry type. Each constant builds its
 * own selection, buffer and map tip symbols from project configuration, substituting freshly
 * constructed default config beans when a config is null. POLYLINE takes its buffer from POLYGON's
 * buffer style, MULTIPOINT delegates wholly to POINT and MULTIPATCH wholly to POLYGON. Static
 * helpers turn config beans into symbols and look constants up by point collection type, Esri type
 * or string value, and many instance methods are plain aliases of the getters.
 */
package com.tormerel.functions.a.options;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Shape_Type;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.BUFFER_Config;
import com.tormerel.core.config.project.LINESYMBOL_SELECTION_Config;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.config.project.MARKERLINE_SYMBOL_SELECTION_Config;
import com.tormerel.core.config.project.MULTILAYER_LINESYMBOL_SELECTION_Config;
import com.tormerel.core.config.project.POINTSYMBOL_SELECTION_Config;
import com.tormerel.core.config.project.POLYGONSYMBOL_BUFFER_Config;
import com.tormerel.core.config.project.POLYGONSYMBOL_SELECTION_Config;
import com.tormerel.core.config.project.SELECTION_SYMBOLOGY_Config;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.legend.LayerGeometryType;
import com.tormerel.functions.impl.markup.FillMode;
import com.tormerel.functions.impl.markup.MarkerShape;
import com.tormerel.functions.impl.markup.MarkerSymbolFactory;
import com.tormerel.functions.impl.markup.StrokeStyle;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.symbol.LineSymbolLayer;
import com.tormerel.functions.impl.symbol.MarkerLineSymbol;
import com.tormerel.functions.impl.symbol.MultiLayerSymbol;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.functions.impl.marker2.AbstractMarkerSymbol;
import com.tormerel.functions.impl.marker2.MultilayerMarkerSymbol;
import com.tormerel.functions.impl.marker2.OutlinedMarkerSymbol;
import com.tormerel.functions.impl.marker2.TransformableMarkerSymbol;
import com.tormerel.functions.impl.markup.style.polygon.FilledPolygonStyle;
import com.tormerel.functions.impl.markup.style.polygon.PolygonStyle;
import com.tormerel.geom.EPointCollType;
import com.tormerel.handler.IContext;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import java.awt.geom.GeneralPath;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Geometry types with their default selection, buffer and map tip symbols.
 */
public enum ShapeType {
    POLYGON(Enum_Geometry_Type.ESRI_GEOMETRY_POLYGON, EPointCollType.POLYGON, 30, "images/polygon.gif", true, LayerGeometryType.FEATURE_POLYGON) {

        @Override
        public ResolvableSymbol<?, ?> createSelectionSymbol(SELECTION_SYMBOLOGY_Config selection, IContext context) {
            // A null selection config, or one whose polygon entry is null, falls back to a new
            // POLYGONSYMBOL_SELECTION_Config, so the symbol then takes whatever defaults that
            // bean's constructor sets.
            return polygonSymbolOf(Optional.ofNullable(selection).map(SELECTION_SYMBOLOGY_Config::getPOLYGONSYMBOL_SELECTION).orElseGet(POLYGONSYMBOL_SELECTION_Config::new));
        }

        @Override
        public ResolvableSymbol<?, ?> createBufferSymbol(BUFFER_Config buffer, IContext context) {
            // The buffer style is built from the POLYGONSYMBOL_BUFFER part of the config, which
            // polygonBufferOf replaces with a new default bean when the config or that part is
            // missing.
            return PolygonStyle.fromBuffer(polygonBufferOf(buffer));
        }

        @Override
        public ResolvableSymbol<?, ?> createMaptipSymbol(MAPTIP_Config maptip, IContext context) {
            MAPTIP_Config conf = orDefaultMaptip(maptip);
            // Map tips fill solidly with the configured highlight colour and give the outline
            // transparent white at width 0.
            return new FilledPolygonStyle(FillMode.SOLID, ColorConverter.parse(conf.getHighlight_Color()), StrokeStyle.SOLID, ArgbColor.TRANSPARENT_WHITE, 0);
        }

        @Override
        public boolean isCompatible(final ResolvableSymbol<?, ?> symbol) {
            // The fully qualified fill PolygonStyle is a different class from the imported
            // markup.style.polygon.PolygonStyle used for buffers; line symbol layers are accepted
            // too.
            return symbol instanceof com.tormerel.functions.impl.markup.style.fill.PolygonStyle || symbol instanceof LineSymbolLayer;
        }
    },
    POLYLINE(Enum_Geometry_Type.ESRI_GEOMETRY_POLYLINE, EPointCollType.POLYLINE, 40, "images/line.gif", true, LayerGeometryType.FEATURE_POLYLINE) {

        @Override
        public ResolvableSymbol<?, ?> createSelectionSymbol(SELECTION_SYMBOLOGY_Config selection, IContext context) {
            // Tries the single-layer line config first and looks at the multi-layer config only
            // when that is absent; with neither, a line is built from a default
            // LINESYMBOL_SELECTION_Config.
            Optional<? extends ResolvableSymbol<?, ?>> symbol = Optional.ofNullable(selection)
                    .map(SELECTION_SYMBOLOGY_Config::getLINESYMBOL_SELECTION)
                    .map(ShapeType::lineSymbolOf);
            if (symbol.isPresent()) {
                return symbol.get();
            }
            Optional<? extends ResolvableSymbol<?, ?>> multiLayerSymbol = Optional.ofNullable(selection)
                    .map(SELECTION_SYMBOLOGY_Config::getMULTILAYER_LINESYMBOL_SELECTION)
                    .map(ShapeType::multiLayerLineSymbolOf);
            if (multiLayerSymbol.isPresent()) {
                return multiLayerSymbol.get();
            }
            return ShapeType.lineSymbolOf(new LINESYMBOL_SELECTION_Config());
        }

        @Override
        public ResolvableSymbol<?, ?> createBufferSymbol(BUFFER_Config buffer, IContext context) {
            // The line buffer is the outline of POLYGON's buffer style, so lines and polygons
            // share the buffer outline settings; the cast throws ClassCastException if POLYGON's
            // buffer symbol is ever not a markup.style.polygon.PolygonStyle.
            return ((PolygonStyle) POLYGON.createBufferSymbol(buffer, context)).getOutline();
        }

        @Override
        public ResolvableSymbol<?, ?> createMaptipSymbol(MAPTIP_Config maptip, IContext context) {
            MAPTIP_Config conf = orDefaultMaptip(maptip);
            return new SimpleLineSymbol(
                    StrokeStyle.SOLID,
                    ColorConverter.parse(conf.getHighlight_Color()),
                    1.0 + conf.getLine_Point_Buffer().intValue() * 2
            );
        }

        @Override
        public boolean isCompatible(final ResolvableSymbol<?, ?> symbol) {
            return symbol instanceof com.tormerel.functions.impl.markup.style.fill.PolygonStyle || symbol instanceof LineSymbolLayer;
        }
    },
    POINT(Enum_Geometry_Type.ESRI_GEOMETRY_POINT, EPointCollType.POINT, 50, "images/point.gif", true, LayerGeometryType.FEATURE_POINT) {

        // The point* helpers are members of the constant's anonymous class body, so outside
        // callers reach them only through the create* overrides below.
        public AbstractMarkerSymbol pointSelectionSymbol(SELECTION_SYMBOLOGY_Config selection, IContext context) {
            return pointSymbolOf(Optional.ofNullable(selection).map(SELECTION_SYMBOLOGY_Config::getPOINTSYMBOL_SELECTION).orElseGet(POINTSYMBOL_SELECTION_Config::new));
        }

        public AbstractMarkerSymbol pointBufferSymbol(BUFFER_Config buffer, IContext context) {
            // The core marker is built from a null selection config, so it always uses the default
            // point selection settings, not the caller's; only the outline colour comes from the
            // buffer config.
            AbstractMarkerSymbol core = pointSelectionSymbol(null, context);
            POLYGONSYMBOL_BUFFER_Config bufferPolygon = polygonBufferOf(buffer);
            return new OutlinedMarkerSymbol(core, ColorConverter.parse(bufferPolygon.getOutlinecolor()));
        }

        public AbstractMarkerSymbol pointMaptipSymbol(MAPTIP_Config maptip, IContext context) {
            MAPTIP_Config conf = orDefaultMaptip(maptip);
            // The map tip circle uses the same 1 + 2 * buffer size as the line map tip, with zero
            // rotation.
            return new OutlinedMarkerSymbol(MarkerShape.CIRCLE,
                    ColorConverter.parse(conf.getHighlight_Color()),
                    1.0 + conf.getLine_Point_Buffer().intValue() * 2,
                    Angles.zero(), 0);
        }

        @Override
        public boolean isCompatible(final ResolvableSymbol<?, ?> symbol) {
            // Only transformable marker symbols can draw point geometries.
            return symbol instanceof TransformableMarkerSymbol;
        }

        @Override
        public ResolvableSymbol createMaptipSymbol(MAPTIP_Config maptip, IContext context) {
            return pointMaptipSymbol(maptip, context);
        }

        @Override
        public ResolvableSymbol createSelectionSymbol(SELECTION_SYMBOLOGY_Config selection, IContext context) {
            return pointSelectionSymbol(selection, context);
        }

        @Override
        public ResolvableSymbol createBufferSymbol(BUFFER_Config buffer, IContext context) {
            return pointBufferSymbol(buffer, context);
        }
    },
    /**
     * Shares order 50, icon and legend type with POINT; lookups still tell the two apart through
     * their distinct Esri and point collection types.
     */
    MULTIPOINT(Enum_Geometry_Type.ESRI_GEOMETRY_MULTIPOINT, EPointCollType.MULTIPOINT, 50, "images/point.gif", true, LayerGeometryType.FEATURE_POINT) {
        public AbstractMarkerSymbol pointSelectionSymbol(SELECTION_SYMBOLOGY_Config selection, IContext context) {
            // The casts hold because POINT's create* overrides return the AbstractMarkerSymbol
            // results of its point* helpers.
            return (AbstractMarkerSymbol) POINT.createSelectionSymbol(selection, context);
        }

        public AbstractMarkerSymbol pointBufferSymbol(BUFFER_Config buffer, IContext context) {
            return (AbstractMarkerSymbol) POINT.createBufferSymbol(buffer, context);
        }

        public AbstractMarkerSymbol pointMaptipSymbol(MAPTIP_Config maptip, IContext context) {
            return (AbstractMarkerSymbol) POINT.createMaptipSymbol(maptip, context);
        }

        @Override
        public boolean isCompatible(final ResolvableSymbol<?, ?> symbol) {
            return POINT.isCompatible(symbol);
        }

        @Override
        public ResolvableSymbol createMaptipSymbol(MAPTIP_Config maptip, IContext context) {
            return pointMaptipSymbol(maptip, context);
        }

        @Override
        public ResolvableSymbol createSelectionSymbol(SELECTION_SYMBOLOGY_Config selection, IContext context) {
            return pointSelectionSymbol(selection, context);
        }

        @Override
        public ResolvableSymbol createBufferSymbol(BUFFER_Config buffer, IContext context) {
            return pointBufferSymbol(buffer, context);
        }
    },
    /**
     * MULTIPATCH is the only constant with no icon and the only one marked not visible; every
     * symbol and the compatibility check come from POLYGON.
     */
    MULTIPATCH(Enum_Geometry_Type.ESRI_GEOMETRY_MULTI_PATCH, EPointCollType.MULTIPATCH, 60, null, false, LayerGeometryType.ANY) {
        @Override
        public ResolvableSymbol<?, ?> createSelectionSymbol(SELECTION_SYMBOLOGY_Config selection, IContext context) {
            return POLYGON.createSelectionSymbol(selection, context);
        }

        @Override
        public ResolvableSymbol<?, ?> createBufferSymbol(BUFFER_Config buffer, IContext context) {
            return POLYGON.createBufferSymbol(buffer, context);
        }

        @Override
        public ResolvableSymbol<?, ?> createMaptipSymbol(MAPTIP_Config maptip, IContext context) {
            return POLYGON.createMaptipSymbol(maptip, context);
        }

        @Override
        public boolean isCompatible(ResolvableSymbol<?, ?> symbol) {
            return POLYGON.isCompatible(symbol);
        }
    };
    /**
     * Compiled once and used to split a marker line's dash pattern.
     */
    private static final Pattern SEMICOLON_PATTERN = Pattern.compile(";");
    private final EPointCollType pointCollType;
    /**
     * Sort key: POLYGON 30, POLYLINE 40, POINT and MULTIPOINT both 50, MULTIPATCH 60.
     */
    private final int order;
    private final String iconPath;
    private final boolean visible;
    private final LayerGeometryType featureType;
    private final Enum_Geometry_Type geometryType;

    ShapeType(Enum_Geometry_Type geometryType, EPointCollType pointCollType, int order, String iconPath, boolean visible, LayerGeometryType featureType) {
        this.geometryType = geometryType;
        this.pointCollType = pointCollType;
        this.order = order;
        this.iconPath = iconPath;
        this.visible = visible;
        this.featureType = featureType;
    }

    /**
     * Each constant overrides these four methods.
     */
    public abstract ResolvableSymbol<?, ?> createBufferSymbol(BUFFER_Config buffer, IContext context);

    public abstract ResolvableSymbol<?, ?> createSelectionSymbol(SELECTION_SYMBOLOGY_Config selection, IContext context);

    public abstract ResolvableSymbol<?, ?> createMaptipSymbol(MAPTIP_Config maptip, IContext context);

    /**
     * Tells whether an existing symbol can render geometries of this type.
     */
    public abstract boolean isCompatible(final ResolvableSymbol<?, ?> symbol);

    public EPointCollType getPointCollType() {
        return pointCollType;
    }

    public Geometry_Type_List getCommType() {
        return pointCollType.getCommType();
    }

    public Optional<Enum_Gui5_Shape_Type> getCoreType() {
        // Maps the point collection's core type to the client's shape type, folding MULTIPOINT
        // into POINT; any other core type yields an empty Optional.
        switch (pointCollType.getCoreType()) {
            case POINT:
            case MULTIPOINT:
                return Optional.of(Enum_Gui5_Shape_Type.POINT);
            case POLYLINE:
                return Optional.of(Enum_Gui5_Shape_Type.POLYLINE);
            case POLYGON:
                return Optional.of(Enum_Gui5_Shape_Type.POLYGON);
            default:
                return Optional.empty();
        }
    }

    public int getOrder() {
        return order;
    }

    public String getIconPath() {
        return iconPath;
    }

    public boolean isVisible() {
        return visible;
    }

    public LayerGeometryType getFeatureType() {
        return featureType;
    }

    public Enum_Geometry_Type getGeometryType() {
        return geometryType;
    }

    public static Geometry_Type_List commTypeOf(EPointCollType type) {
        // Null when no constant has the given point collection type, including when the type is
        // null.
        ShapeType commType = fromPointCollType(type);
        if (commType == null) {
            return null;
        }

        return commType.getCommType();
    }

    static POLYGONSYMBOL_BUFFER_Config polygonBufferOf(BUFFER_Config arg) {
        // A null buffer config, or one whose polygon part is null, both yield a new default
        // POLYGONSYMBOL_BUFFER_Config, so callers never receive null.
        return Optional.ofNullable(arg)
                .map(BUFFER_Config::getPOLYGONSYMBOL_BUFFER)
                .orElseGet(POLYGONSYMBOL_BUFFER_Config::new);
    }

    public static ShapeType fromPointCollType(EPointCollType arg) {
        if (arg == null) {
            return null;
        }
        // Linear scan with first match winning; each constant has a distinct point collection
        // type, so at most one can match.
        for (ShapeType me : ShapeType.values()) {
            if (me.pointCollType == arg) {
                return me;
            }
        }
        return null;
    }

    /**
     * The client shape type of a (geoprocessing parameter's) data type, see {@link #getCoreType()};
     * empty for none or a type without a client shape.
     */
    public static Optional<Enum_Gui5_Shape_Type> fromDataType(ShapeType dataType) {
        return dataType == null ? Optional.empty() : dataType.getCoreType();
    }

    public static ShapeType fromGeometryType(Enum_Geometry_Type arg) {
        if (arg == null) {
            return null;
        }
        // Each constant has a distinct Esri geometry type, so the result is unique; null or an
        // unmatched type gives null.
        for (ShapeType me : ShapeType.values()) {
            if (me.geometryType == arg) {
                return me;
            }
        }
        return null;
    }

    public static ShapeType fromValue(final String commValue) {
        // Null, empty and whitespace-only strings return null without scanning.
        if (StringUtils.isBlank(commValue)) {
            return null;
        }
        for (ShapeType geomType : ShapeType.values()) {
            // The match against the Esri type's value() is exact and case-sensitive.
            if (StringUtils.equals(geomType.geometryType.value(), commValue)) {
                return geomType;
            }
        }
        return null;
    }

    static ResolvableSymbol<?, ?> polygonSymbolOf(POLYGONSYMBOL_SELECTION_Config selection) {
        FillMode fillmode = FillMode.fromFillType(selection.getFilltype());
        // The fill colour takes its alpha from the transparency setting, while the outline colour
        // on the next line is parsed without it.
        ArgbColor fill = ColorConverter.parseWithAlpha(selection.getFillcolor(), selection.getTransparency());
        StrokeStyle strokeType = StrokeStyle.fromType(selection.getOutlinetype());
        ArgbColor strokeColor = ColorConverter.parse(selection.getOutlinecolor());
        float strokeWidth = selection.getOutlinewidth().floatValue();

        return new FilledPolygonStyle(fillmode, fill, strokeType, strokeColor, strokeWidth);
    }

    static SimpleLineSymbol lineSymbolOf(LINESYMBOL_SELECTION_Config selection) {
        // Transparency is folded into the line colour's alpha.
        ArgbColor lineColor = ColorConverter.parseWithAlpha(selection.getLinecolor(), selection.getTransparency());
        float lineWidth = selection.getLinewidth().floatValue();
        StrokeStyle lineStroke = StrokeStyle.fromType(selection.getLinetype());

        return new SimpleLineSymbol(lineStroke, lineColor, lineWidth);
    }

    static AbstractMarkerSymbol markerLinePointSymbolOf(MARKERLINE_SYMBOL_SELECTION_Config markerLineConf) {
        // The marker placed along the line is built from the nested point config exactly as a
        // point selection symbol would be.
        POINTSYMBOL_SELECTION_Config pointConf = markerLineConf.getPOINTSYMBOL_SELECTION();
        return pointSymbolOf(pointConf);
    }

    static ResolvableSymbol<?, GeneralPath> markerLineSymbolOf(MARKERLINE_SYMBOL_SELECTION_Config markerLineConf) {
        AbstractMarkerSymbol symbol = markerLinePointSymbolOf(markerLineConf);
        String patternRaw = markerLineConf.getPattern();
        // Splits the pattern on semicolons into numbers, so "3;2" becomes [3.0, 2.0]; any
        // non-numeric piece throws NumberFormatException from Double.valueOf.
        double[] pattern = SEMICOLON_PATTERN.splitAsStream(patternRaw).mapToDouble(Double::valueOf).toArray();
        double interval = markerLineConf.getInterval();

        return new MarkerLineSymbol(symbol, pattern, interval, markerLineConf.getOffset());
    }

    static AbstractMarkerSymbol pointSymbolOf(POINTSYMBOL_SELECTION_Config pointSelection) {
        MarkerShape shape = MarkerSymbolFactory.fromType(pointSelection.getType());
        ArgbColor color = ColorConverter.parseWithAlpha(pointSelection.getColor(), pointSelection.getTransparency());
        // The marker size is cut to its whole-number part, so 7.9 becomes 7.
        int size = pointSelection.getMarkersize().intValue();
        IAngle rotation = Angles.fromDegreeValue(pointSelection.getAngle().doubleValue());
        double width = pointSelection.getWidth().doubleValue();

        ArgbColor outlineColor = ColorConverter.parse(pointSelection.getOutlinecolor());
        double outlineWidth = pointSelection.getOutlinewidth().doubleValue();
        // A two-layer marker is built only when an outline colour parses to non-null and its width
        // is above zero; a width of 0 gives the plain marker even when a colour is set.
        if (outlineColor != null && outlineWidth > 0) {
            return new MultilayerMarkerSymbol(shape, color, size, rotation, width,
                    outlineColor, outlineWidth);
        }

        return new OutlinedMarkerSymbol(shape, color, size, rotation, width);
    }

    static MultiLayerSymbol multiLayerLineSymbolOf(MULTILAYER_LINESYMBOL_SELECTION_Config multiLayerSelection) {
        // Each entry, in config order, becomes a simple line or a marker line, and the collected
        // list is handed to MultiLayerSymbol's constructor.
        return multiLayerSelection.getMARKERLINE_SYMBOL_SELECTIONSAndLINESYMBOL_SELECTIONS()
                .stream()
                .map(ShapeType::lineSymbolOfParameter)
                .collect(Collectors.collectingAndThen(Collectors.toList(), MultiLayerSymbol::new));
    }

    static ResolvableSymbol<?, GeneralPath> lineSymbolOfParameter(ProjectConfigParameter arg) {
        if (arg instanceof LINESYMBOL_SELECTION_Config) {
            return lineSymbolOf((LINESYMBOL_SELECTION_Config) arg);
        }
        if (arg instanceof MARKERLINE_SYMBOL_SELECTION_Config) {
            return markerLineSymbolOf((MARKERLINE_SYMBOL_SELECTION_Config) arg);
        }
        // Any parameter type other than the two line configs ends here with an unchecked exception
        // naming the parameter.
        throw UncheckedException.thisShouldNeverHappen("Unexpected conf parameter type - should be forbidden by shema: " + arg);
    }

    static MAPTIP_Config orDefaultMaptip(MAPTIP_Config maptip) {
        // Lets the map tip builders read their settings without null checks, using a new default
        // config when none is given.
        if (maptip == null) {
            return new MAPTIP_Config();
        } else {
            return maptip;
        }
    }

    /** Same as {@link #getCommType()}. */
    public Geometry_Type_List toCommType() {
        return getCommType();
    }

    /** Same as {@link #getCommType()}. */
    public Geometry_Type_List getCode() {
        return getCommType();
    }

    /** Same as {@link #getCommType()}. */
    public Geometry_Type_List getValue() {
        return getCommType();
    }

    /** The geometry type of the map services; same as {@link #getGeometryType()}. */
    public Enum_Geometry_Type toServiceType() {
        return getGeometryType();
    }

    /** Same as {@link #getIconPath()}. */
    public String getImagePath() {
        return getIconPath();
    }

    /** Same as {@link #getOrder()}. */
    public int getRank() {
        return getOrder();
    }

    /** Same as {@link #createSelectionSymbol(SELECTION_SYMBOLOGY_Config, IContext)}. */
    public ResolvableSymbol<?, ?> resolveSymbol(SELECTION_SYMBOLOGY_Config selection, IContext context) {
        return createSelectionSymbol(selection, context);
    }

    /** Same as {@link #getCommType()}. */
    public Geometry_Type_List getGeometryTypeList() {
        return getCommType();
    }

    /** The constant's name, e.g. POLYGON. */
    public String getName() {
        return name();
    }

    /** Same as {@link #getFeatureType()}. */
    public LayerGeometryType getLegendGeometryType() {
        return getFeatureType();
    }

    /** Same as {@link #getPointCollType()}. */
    public EPointCollType getType() {
        return getPointCollType();
    }

    /** True when the type has a point collection type, so its features can be found in the map. */
    public boolean isSpatial() {
        // Every constant passes a non-null point collection type to the constructor, so this
        // returns true for each of them.
        return pointCollType != null;
    }

    /** Same as {@link #getOrder()}. */
    public int getSortOrder() {
        return getOrder();
    }

    /** The name of the geometry type as the client knows it, the value of {@link #getCommType()}. */
    public String getClientName() {
        final Geometry_Type_List commType = getCommType();
        // When the point collection type has no comm type, the name is null rather than an
        // exception.
        return commType == null ? null : commType.value();
    }
}
