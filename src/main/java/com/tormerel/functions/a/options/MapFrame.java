/*
 * Describes a rectangular, possibly rotated map view: a center with scale and rotation, a pixel
 * size with resolution, and the world corners derived from them, which the superclass keeps as its
 * point collection. Factories turn a center plus pixel sizes, or a request, into a frame. grow,
 * reduceHeight and withResolution return new frames built from the same center, and apart from the
 * parent link the frame's own fields never change. fromFractions and toFractions convert between
 * world coordinates and fractions of the frame measured from its second corner, using the cached
 * cosine and sine of the rotation.
 */
package com.tormerel.functions.a.options;

import com.tormerel.comm.beans.wocomm_cs.Request_Basic_Map;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.algorithm.PointToPointDistance;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.Coordinates;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.DisplaySizes;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygonSP;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.resolution.Resolutions;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/*
* A map frame may be linked to a parent frame; getRoot() returns that parent
* when one is set, otherwise the frame itself.
* */
public class MapFrame extends PointCollPolygonSP implements CenteredPolygon{
    /**
     * Distance from the second to the third corner, or the envelope width in the protected
     * constructor; zero when the corners collapse to one point.
     */
    private final double worldWidth;
    /**
     * Distance from the first to the second corner, or the envelope height; zero for a single
     * point.
     */
    private final double worldHeight;
    private final IAngle rotation;
    /**
     * Cosine and sine of the rotation, computed once so the fraction conversions need no
     * trigonometry per call; zero rotation gives 1 and 0.
     */
    private final double unitX;
    private final double unitY;
    private final Center center;
    private final IDisplaySize displaySize;
    private final ILengthUnit lengthUnit;

    /**
     * Indices into the corner list: the second corner is the origin for fractions, the third lies
     * along the width from it and the first along the height.
     */
    private static final int FIRST_POINT = 0;
    private static final int SECOND_POINT = 1;
    private static final int THIRD_POINT = 2;
    /**
     * Set only through setParent and not copied to frames made by grow, reduceHeight or
     * withResolution.
     */
    private MapFrame parent;

    /**
     * Takes width, height and resolution from the display size; rotation and scale come from the
     * center.
     */
    public MapFrame(Center center, IDisplaySize displaySize, ILengthUnit lengthUnit)
    {
        this(center, displaySize.getDisplayWidth(), displaySize.getDisplayHeight(),
                displaySize.getResolution(), lengthUnit);
    }

    public MapFrame(Center center, int width, int height,
            IResolution resolution, ILengthUnit lengthUnit) {

        // The corners are built from the center, pixel size, resolution and length unit, and
        // stored with the center's spatial reference.
        super(Coordinates.corners(
                      center, width, height, resolution, lengthUnit), center.getSpatialReference());


        // A one-point corner list has no edges to measure, so both world sizes are zero instead of
        // reading indices 1 and 2.
        if (getPointColl().size() == FIRST_POINT + 1) {
            worldWidth = 0.0;
            worldHeight = 0.0;
        } else {
            worldWidth = PointToPointDistance.compute(
                    getPointColl().get(SECOND_POINT), getPointColl().get(THIRD_POINT), null);
            worldHeight = PointToPointDistance.compute(
                    getPointColl().get(FIRST_POINT), getPointColl().get(SECOND_POINT), null);
        }

        rotation = center.getRotation();
        unitX = rotation.cos();
        unitY = rotation.sin();
        this.center = center;
        // A new display size is built from the arguments rather than keeping a passed-in one.
        displaySize = DisplaySizes.create(resolution, width, height);
        this.lengthUnit = lengthUnit;
    }

    /**
     * Builds an unrotated frame covering an envelope, with its center at the envelope's center.
     */
    protected MapFrame(IPointColl envCoords, double scale,
            IResolution resolution, ILengthUnit lengthUnit) {
        super(envCoords.getPointColl(), envCoords.getSpatialReference());

        worldWidth = envCoords.getEnvelope().getWidth();
        worldHeight = envCoords.getEnvelope().getHeight();

        rotation = Angles.zero();
        unitX = rotation.cos();
        unitY = rotation.sin();

        center = new Center(envCoords.getEnvelope().getCenter(), scale,
                Angles.zero(), envCoords.getSpatialReference());
        // Pixel sizes are world sizes divided by units per dot, rounded up so the image covers the
        // whole envelope: a width of 1000 units at 3 units per dot gives ceil(333.3) = 334 pixels.
        double units_per_dot = UnitUtil.getUnitsPerDot(resolution,
                lengthUnit, scale);
        displaySize = DisplaySizes.create(resolution,
        		(int) Math.ceil(worldWidth / units_per_dot),
                (int) Math.ceil(worldHeight / units_per_dot));
		this.lengthUnit = lengthUnit;

    }

    /**
     * Missing pixel sizes in the request become zero before create picks the low resolution.
     */
    public static MapFrame fromRequest(Center center, Request_Basic_Map request_Basic_Map)
    {
        int width = 0;
        if(request_Basic_Map.getWidth_Px() != null)
        {
            width = request_Basic_Map.getWidth_Px();
        }

        int height = 0;
        if(request_Basic_Map.getHeight_Px() != null)
        {
            height = request_Basic_Map.getHeight_Px();
        }
        return MapFrame.create(center, width, height);
    }

    public static MapFrame forCenter(Center center) {
        return MapFrame.create(center, 0, 0);
    }

    public static MapFrame create(Center center, int width, int height) {
        // With no spatial reference the length unit is passed on as null.
        ILengthUnit lengthUnit = (center.getSpatialReference() != null)? center.getSpatialReference().getLengthUnit(): null;
        return new MapFrame(center, width, height, Resolutions.LOW, lengthUnit);
    }

    public static MapFrame createWithResolution(Center center,
            IResolution resolution, int width, int height) 
    {
        // Unlike create, this reads the length unit directly, so the center needs a spatial
        // reference.
        return new MapFrame(center, width, height, resolution, center.getSpatialReference().getLengthUnit());
    }
    
    /**
     * Subtracts the pixels from the height only; zero returns this same instance, and width,
     * center and resolution are kept.
     */
    public MapFrame reduceHeight(int height) {
        if (height == 0)
            return this;
        return new MapFrame(getCenter2(), getDisplayWidth(),
                getDisplayHeight() - height, getResolution(), getLengthUnit());
    }

    /**
     * Adds the same pixel count to width and height while keeping the center; a negative count
     * shrinks the frame, and zero returns this instance.
     */
    public MapFrame grow(int pixels) {
        if (pixels == 0)
            return this;
        return new MapFrame(getCenter2(), getDisplayWidth() + pixels,
                getDisplayHeight() + pixels, getResolution(), getLengthUnit());
    }

    /**
     * Gives the same span over the earth when resolution is increased or
     * decreased. Does not preserve the text size i.e. the text size is not
     * compressed when the image dpi increases.
     */
    public MapFrame withResolution(IResolution newResolution) {
        // The ratio is taken against the current resolution, so the frame keeps its span.
        double scale = newResolution.getDpiValue()
                / getResolution().getDpiValue();
        // Going from 96 to 192 dpi gives a factor of 2, so an 800 by 600 frame becomes 1600 by
        // 1200 with the same center and scale; a factor close to 1 returns this instance.
        if (NumberFormatter.approxEquals(scale, 1.0))
            return this;
        int scaledWidth = (int) Math.round(getDisplayWidth() * scale);
        int scaledHeight = (int) Math.round(getDisplayHeight() * scale);
        return new MapFrame(getCenter2(), scaledWidth, scaledHeight,
                newResolution, getLengthUnit());
    }

    public void setParent(MapFrame parent) {
        this.parent = parent;
    }

    /**
     * Returns only the direct parent; a parent's own parent is not followed.
     */
    public MapFrame getRoot() {
        if (parent != null)
            return parent;
        return this;
    }

    @Override
    public boolean isPolygonal() {
        return false;
    }

    @Override
    public IPointCollPolygon getPolygon(int numSteps) {
        // A zero step count would divide each edge by zero; a negative one passes this check and
        // produces no points.
        if (numSteps == 0)
            throw new IllegalArgumentException(
                    "segments = 0 causes division by zero");
        // The first corner is appended so the last edge closes the ring.
        List<ICoordinate> unclosed = new ArrayList<>();
        unclosed.addAll(getPointColl());
        unclosed.add(getPointColl().get(0));
        List<ICoordinate> result = new ArrayList<>(unclosed.size() * numSteps);
        ICoordinate previous = unclosed.get(0);
        for (int i = 1; i < unclosed.size(); ++i) {
            ICoordinate current = unclosed.get(i);
            // Coordinates are cast to Double, so the corners must hold Double values.
            double xStep = ((Double) current.getX() - (Double) previous
                    .getX()) / numSteps;
            double yStep = ((Double) current.getY() - (Double) previous
                    .getY()) / numSteps;
            // Each edge emits numSteps + 1 points including both ends, so shared corners appear
            // twice: four corners with numSteps 2 give 4 edges of 3 points, 12 in all.
            for (int sIdx = 0; sIdx <= numSteps; ++sIdx) {
                result.add(Coordinate
                        .xy(((Double) previous.getX()).doubleValue()
                                + xStep * sIdx,
                                ((Double) previous.getY()).doubleValue()
                                        + yStep * sIdx));
            }
            previous = current;
        }
        return PointCollPolygon.singlepart(
                result, getSpatialReference());
    }

    @Override
    public IResolution getResolution() {
        return displaySize.getResolution();
    }

    @Override
    public int getDisplayWidth() {
        return displaySize.getDisplayWidth();
    }

    @Override
    public int getDisplayHeight() {
        return displaySize.getDisplayHeight();
    }

    @Override
    public ICoordinate<Double> getCentroid() {
        // The centroid is the stored center, not a value computed from the corners.
        return center.getCoordinate();
    }

    @Override
    public boolean isSelfIntersecting() {
        return false;
    }

    public double getUnitsPerDot() {
        // Derived on each call from the current resolution, length unit and the center's scale.
        return UnitUtil.getUnitsPerDot(getResolution(), getLengthUnit(), getScale());
    }

    @Override
    public IAngle getRotation() {
        return getCenter2().getRotation();
    }

    @Override
    public double getScale() {
        return getCenter2().getScale();
    }

    @Override
    public Center getCenter2() {
        return center;
    }

    @Override
    public ILengthUnit getLengthUnit() {
        return lengthUnit;
    }

    public double getWorldWidth() {
        return worldWidth;
    }

    public double getWorldHeight() {
        return worldHeight;
    }

    public double getUnitX() {
        return unitX;
    }

    public double getUnitY() {
        return unitY;
    }

    // Maps fractions of the frame's width and height, measured from the second corner, to world coordinates.
    public ICoordinate<Double> fromFractions(double[] portion) {
        // Null, empty or any array whose length is not two is rejected.
        if (ArrayUtils.isEmpty(portion) || portion.length != 2)
            throw new IllegalArgumentException("fractions array is not valid");
        // With zero rotation, a second corner at (100, 500), width 200 and height 100, fractions
        // (0.5, 0.25) give (200, 475): x grows with the first fraction and y falls with the
        // second.
        double x = (Double) getPointColl().get(SECOND_POINT).getX() + portion[0] * worldWidth * unitX
                - portion[1] * worldHeight * unitY;

        double y = (Double) getPointColl().get(SECOND_POINT).getY() - portion[1] * worldHeight * unitX - portion[0]
                * worldWidth * unitY;
        return Coordinate.xy(x, y);
    }

    // Inverse of fromFractions.
    public double[] toFractions(ICoordinate<? extends Number> coord) {
        List<ICoordinate> coords = getPointColl();
        // With at most one corner there is nothing to measure against, so both fractions are zero.
        if (coords .size() <= 1) {
            return new double[2];
        }
        ICoordinate topLeft = coords.get(SECOND_POINT);
        double dx = coord.getX().doubleValue() - (Double) topLeft.getX();
        double dy = ((Double) topLeft.getY()) - coord.getY().doubleValue();
        // dy = 0 at the top
        double rotatedX = dx * unitX + dy * unitY;
        double rotatedY = -dx * unitY + dy * unitX;
        return new double[]{ //
                rotatedX / worldWidth,
                rotatedY / worldHeight };
    }

    /**
     * Ordinary frames are never empty; only the frame from createNull overrides this.
     */
    public boolean isEmpty() {
        return false;
    }

    public static MapFrame createNull() {
        ISpatialReference iSpatialReference = null;
        // Any failure while reading the session's spatial reference goes to ErrorUtil, and the
        // frame is then built with a null spatial reference.
        try {
            iSpatialReference = MapServiceGroup.fromCurrentSession().getSpatialReference();
        } catch (Exception ex) {
            ErrorUtil.handleThrowable2(ex);
        }

        // The center uses a null-object coordinate and scale -1, and reports isNull.
        final Center nullCenter = new Center(Coordinate.getNullObject(), -1, Angles.zero(), iSpatialReference) {
            @Override
            public boolean isNull() {
                return true;
            }
        };
        // Only this instance reports isEmpty; frames derived from it by grow, reduceHeight or
        // withResolution are plain MapFrames whose isEmpty is false, though they keep the null
        // center.
        return new MapFrame(nullCenter, 0, 0, Resolutions.LOW, LengthUnits.UNKNOWN) {
            @Override
            public boolean isEmpty() {
                return true;
            }
        };
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this,
                ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("xCenter", center.getCoordinate().getX());
        builder.append("yCenter", center.getCoordinate().getY());
        builder.append("rotation", center.getRotation());
        builder.append("scale", center.getScale());
        builder.append("worldHeight", worldHeight);
        builder.append("worldWidth", worldWidth);
        // Both constructors set this field from the same source as the center's rotation, so it
        // matches the rotation entry above.
        builder.append("angle", this.rotation);
        builder.append("xUnit", unitX);
        builder.append("yUnit", unitY);
        builder.append("sr", getSpatialReference());
        return builder.toString();
    }

    /**
     * Same as {@link #getCenter2()}.
     */
    public Center getMapCenter() {
        return getCenter2();
    }

    /**
     * Same as {@link #getCenter2()}.
     */
    public Center getViewCenter() {
        return getCenter2();
    }

    /**
     * The coordinate of the center; same as {@link #getCentroid()}.
     */
    public ICoordinate<Double> getCenterPoint() {
        return getCentroid();
    }

    /**
     * The frame itself is the view it describes (center, scale, rotation and display size).
     */
    public MapFrame getView() {
        return this;
    }

    /**
     * The frame of the map context; the frame itself (see {@link #getView()}).
     */
    public MapFrame getMapFrame() {
        return this;
    }
}
