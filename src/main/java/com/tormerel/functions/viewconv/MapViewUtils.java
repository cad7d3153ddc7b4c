/*
 * Converts map views between several forms: frames, centers carrying scale and rotation,
 * envelopes, client extents, and client, plot and epaper center point beans. cornerCoordinates
 * feeds toClientExtent, and the envelope-to-center methods derive a scale as the larger of the
 * width and height ratios, so the whole area fits on the display. clipCenter builds on
 * centerFromEnvelope and on a MapFrame's fractional coordinates to shift a center back inside an
 * envelope. A single static GuiResolver is taken from the injector when the class is initialised.
 * defaultEnvelope and offsetCoordinate read the current display from PrintDisplayHolder, and
 * defaultEnvelope may also fall back to the session's group project.
 */
package com.tormerel.functions.viewconv;

import com.tormerel.comm.beans.plot.CENTERPOINT_SCALE;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.Coordinates;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.EScreenCorner;
import com.tormerel.geom.matrix.MatrixTransforms;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

/**
 * Holds only static methods, and the private constructor blocks instances.
 */
public final class MapViewUtils
{
    /**
     * Fetched from InjectorHolder during class initialisation, so the injector must be available
     * before this class is first used; only clipCenter reads it.
     */
    private static final GuiResolver guiService = InjectorHolder.getInjector().getInstance(GuiResolver.class);

    private MapViewUtils()
    {
    }
    /**
     * @param frame the map frame
     * @return the map coordinates of all display corners
     */
    public static Map<EScreenCorner, ICoordinate<Double>> cornerCoordinates(MapFrame frame)
    {
        return cornerCoordinates(frame.getCenter2(), frame.getDisplayWidth(), frame.getDisplayHeight(),
                frame.getResolution(), frame.getLengthUnit());
    }
    
    /**
     * Fills one entry per EScreenCorner value, each computed by Coordinates.corner from the same
     * center, pixel size, resolution and length unit; the EnumMap keeps enum declaration order.
     */
    public static Map<EScreenCorner, ICoordinate<Double>> cornerCoordinates(
            Center center, int width, int height, IResolution resolution, ILengthUnit lengthUnit)
    {
        Map<EScreenCorner, ICoordinate<Double>> result = new EnumMap<>(EScreenCorner.class);
        for(EScreenCorner corner : EScreenCorner.values())
        {
            result.put(corner, Coordinates.corner(corner, center, width, height,
                    resolution, lengthUnit));
        }

        return result;
    }
    
    /**
     * Builds the client bean from the frame's four corners, then adds min/max bounds and the frame
     * rotation in degrees.
     */
    public static Extent toClientExtent(MapFrame frame)
    {
        Map<EScreenCorner, ICoordinate<Double>> cornerCoordinates = cornerCoordinates(frame);

        Extent extent = new Extent();
        
        extent.setUPPER_LEFT(toCoordinate(cornerCoordinates.get(EScreenCorner.UPPER_LEFT)));
        extent.setUPPER_RIGHT(toCoordinate(cornerCoordinates.get(EScreenCorner.UPPER_RIGHT)));
        extent.setLOWER_LEFT(toCoordinate(cornerCoordinates.get(EScreenCorner.LOWER_LEFT)));
        extent.setLOWER_RIGHT(toCoordinate(cornerCoordinates.get(EScreenCorner.LOWER_RIGHT)));

        // Xmin/Ymin come from the lower-left corner and Xmax/Ymax from the upper-right corner
        // only; with a rotated frame the other two corners can lie outside these values.
        extent.setXmin(extent.getLOWER_LEFT().getX());
        extent.setYmin(extent.getLOWER_LEFT().getY());
        extent.setXmax(extent.getUPPER_RIGHT().getX());
        extent.setYmax(extent.getUPPER_RIGHT().getY());
        extent.setRotation(frame.getRotation().getDegreeValue());

        return extent;
    }
    
    // Ermittelt für einen gegebenen Extent einen Point mit dessen Center und dem Maßstab
    // (zum Zoomen auf den exakten Extent)
    public static Center centerFromExtent(Extent envelope, ISpatialReference spatialReference,
            IResolution resolution, ILengthUnit lengthUnit, int display_width, int display_height)
    {
        // Optional.of throws NullPointerException for a null envelope, so a missing extent fails
        // here rather than later.
        Extent nnEnvelope = Optional.of(envelope).get();

        // Map units per pixel at scale factor 1, so frameWidth and frameHeight are the display's
        // size in map units before scaling.
        double metersPerPixel = UnitUtil.getUnitsPerDot(resolution, lengthUnit, 1);

        double frameWidth = metersPerPixel * display_width;
        double frameHeight = metersPerPixel * display_height;

        double envelopeWidth = nnEnvelope.getXmax() - nnEnvelope.getXmin();
        double envelopeHeigth = nnEnvelope.getYmax() - nnEnvelope.getYmin();

        IAngle angle = Angles.zero();
        double sin_f = 0.;
        double cos_f = 1.;

        // Without a rotation, sin_f stays 0 and cos_f stays 1, so the two ratios below reduce to
        // plain width and height ratios.
        if (nnEnvelope.getRotation() != null)
        {
            angle = Angles.fromDegreeValue(nnEnvelope.getRotation());
            sin_f = -angle.sin();
            cos_f = angle.cos();

        }
        // The envelope's width and height are projected onto the rotated frame axes; sin_f holds
        // the negative sine. Example with no rotation: envelope 1000 x 500, display 800 x 600 px,
        // 0.25 units per pixel gives frame 200 x 150, ratios 5 and 3.33, and the maximum 5 makes
        // the full width fit.
        double calc_scale1 = (envelopeWidth * cos_f + envelopeHeigth * sin_f) / frameWidth;
        double calc_scale2 = (-envelopeWidth * sin_f + envelopeHeigth * cos_f) / frameHeight;

        double calc_scale = Math.max(calc_scale1, calc_scale2);

        // The center is the middle of the axis-aligned min/max box, whatever the rotation.
        double center_x = nnEnvelope.getXmin() + (envelopeWidth / 2);
        double center_y = nnEnvelope.getYmin() + (envelopeHeigth / 2);

        // Rounded with NumberFormatter's D6 precision before the Center is built;
        // centerFromEnvelope does not round its scale.
        double scale = NumberFormatter.round(calc_scale, NumberFormatter.Precision.D6);
        return new Center(Coordinate.xy(center_x, center_y), scale, angle, spatialReference);
    }

    /**
     * Unlike the overload above, this one ignores rotation when computing the scale and takes the
     * length unit from the spatial reference. The rotation is still passed on to the Center.
     */
    public static Center centerFromExtent(Extent envelope, ISpatialReference spatialReference,
            IResolution resolution, int display_width, int display_height)
    {
        Extent nnEnvelope = Optional.of(envelope).get();

        double envelopeWidth = nnEnvelope.getXmax() - nnEnvelope.getXmin();
        double envelopeHeigth = nnEnvelope.getYmax() - nnEnvelope.getYmin();

        IAngle angle = nnEnvelope.getRotation() == null ? Angles.zero()
                : Angles.fromDegreeValue(nnEnvelope.getRotation());
        double center_x = nnEnvelope.getXmin() + (envelopeWidth / 2);
        double center_y = nnEnvelope.getYmin() + (envelopeHeigth / 2);

        // spatialReference must not be null here, because its length unit is read.
        double metersPerPixel = UnitUtil.getUnitsPerDot(resolution,
                spatialReference.getLengthUnit(), 1.);
        // Example: envelope 1000 x 500, display 800 x 600 px, 0.25 units per pixel gives 1000/200
        // = 5 and 500/150 = 3.33, so the scale is 5.
        double calc_scale = Math.max(envelopeWidth / (metersPerPixel * display_width),
                envelopeHeigth / (metersPerPixel * display_height));

        double scale = NumberFormatter.round(calc_scale, NumberFormatter.Precision.D6);
        return new Center(Coordinate.xy(center_x, center_y), scale, angle, spatialReference);
    }

    /**
     * Returns null when the bean or either coordinate is missing; scale and rotation are passed on
     * unchanged.
     */
    public static Center centerFromClient(CENTERPOINT_SCALE_Client viewPoint,
            ISpatialReference spatialReference)
    {
        if (viewPoint == null)
        {
            return null;
        }
        if (viewPoint.getX() == null || viewPoint.getY() == null)
        {
            return null;
        }
        return new Center(Coordinate.xy(viewPoint.getX(), viewPoint.getY()),
                viewPoint.getScale(), Angles.fromDegreeValue(viewPoint.getRotation()),
                spatialReference);
    }

    /**
     * The center and scale that show the whole extent; same as
     * {@link #centerFromEnvelope(EnvelopeSyn, IAngle, IResolution, ILengthUnit, int, int)}.
     */
    public static Center centerFromExtent(EnvelopeSyn envelope, IAngle displayRotation,
            IResolution resolution, ILengthUnit lengthUnit, int displayWidth, int displayHeight)
    {
        return centerFromEnvelope(envelope, displayRotation, resolution, lengthUnit, displayWidth, displayHeight);
    }

    /**
     * Fits an envelope onto a display rotated by displayRotation. The scale is not rounded, and
     * the center and spatial reference come from the envelope.
     */
    public static Center centerFromEnvelope(EnvelopeSyn envelope, IAngle displayRotation,
            IResolution resolution, ILengthUnit lengthUnit, int displayWidth, int displayHeight)
    {
        EnvelopeSyn nnEnvelope = Optional.of(envelope).get();

        double envelopeWidth = nnEnvelope.getWidth();
        double envelopeHeight = nnEnvelope.getHeight();

        // For a nonzero rotation, width and height become the axis-aligned box around the rotated
        // envelope. Example at 90 degrees: a 100 x 50 envelope becomes 50 x 100.
        if (!displayRotation.isZero())
        {
            double sinAlpha = displayRotation.sin();
            double cosAlpha = displayRotation.cos();
            envelopeWidth = Math.abs(cosAlpha * nnEnvelope.getWidth())
                    + Math.abs(sinAlpha * nnEnvelope.getHeight());
            envelopeHeight = Math.abs(sinAlpha * nnEnvelope.getWidth())
                    + Math.abs(cosAlpha * nnEnvelope.getHeight());
        }
        double metersPerPixel = UnitUtil.getUnitsPerDot(resolution, lengthUnit, 1d);

        double scale1 = envelopeWidth / (metersPerPixel * displayWidth);
        double scale2 = envelopeHeight / (metersPerPixel * displayHeight);

        // The larger ratio wins, so both dimensions fit; a smaller value would crop the envelope
        // along the other axis.
        double scale = Math.max(scale1, scale2);

        return new Center(nnEnvelope.getCenter(), scale, displayRotation,
                nnEnvelope.getSpatialReference());
    }

    /**
     * Erzeugt einen neuen Center mit gerundeten Maßstab
     */
    public static Center roundScale(Center viewCenter)
    {
        Center nnViewCenter = Optional.of(viewCenter).get();
        // Math.round rounds to the nearest whole number, halves going up, so 2500.5 becomes 2501.
        // A null center fails at Optional.of above.
        return new Center(nnViewCenter.getCoordinate(), Math.round(nnViewCenter.getScale()),
                nnViewCenter.getRotation(),
                nnViewCenter.getSpatialReference());
    }

    /**
     * The envelope the view covers; null when there is no view.
     */
    public static EnvelopeSyn getEnvelope(CenteredPolygon view)
    {
        return view == null ? null : view.getEnvelope();
    }

    /**
     * The envelope around the shapes in the given spatial reference; same as
     * {@link #envelopeOfViews(Collection, ISpatialReference)}.
     */
    public static EnvelopeSyn envelopeOf(List<? extends CenteredPolygon> shapes, ISpatialReference spatialReference)
    {
        return envelopeOfViews(shapes, spatialReference);
    }

    /**
     * Unions the envelopes of all views. A null or empty collection throws
     * IllegalArgumentException, because CollectionUtils.isEmpty treats null as empty.
     */
    public static EnvelopeSyn
            envelopeOfViews(Collection<? extends CenteredPolygon> mapViews, ISpatialReference spatialReference)
    {
        if(CollectionUtils.isEmpty(mapViews))
        {
            throw new IllegalArgumentException("mapViews");
        }
        // The Optional chain yields the argument itself, which may be null.
        ISpatialReference sRef = Optional.ofNullable(spatialReference).orElseGet(()->null);
        // Start values lie beyond any real coordinate, so the first view's bounds replace them.
        double minX = 10E299;
        double maxX = -10E299;
        double minY = 10E299;
        double maxY = -10E299;
        
        IResolution reso = null;
        for(CenteredPolygon v : mapViews)
        {
            reso = reso == null ? v.getResolution() : reso;
            // When no reference was passed in, the first view's reference is used. Coordinates of
            // views in other references are taken as they are, without conversion.
            sRef = sRef == null ? v.getSpatialReference() : sRef;
            double xmin = v.getEnvelope().getMin().getX();
            double xmax = v.getEnvelope().getMax().getX();
            double ymin = v.getEnvelope().getMin().getY();
            double ymax = v.getEnvelope().getMax().getY();
            if(xmin < minX) minX = xmin;
            if(xmax > maxX) maxX = xmax;
            if(ymin < minY) minY = ymin;
            if(ymax > maxY) maxY = ymax;
        }
        
        ICoordinate<Double> min = Coordinate.xy(minX, minY);
        ICoordinate<Double> max = Coordinate.xy(maxX, maxY);
        
        return new EnvelopeSyn(min, max, sRef);
    }
    
    public static ICoordinate<Double> offsetCoordinate(Center mapViewCenter, double offsetX,
            double offsetY)
    {
        // pixel offset converted to map units, rotated with the view and added to the center
        DisplayManager display = PrintDisplayHolder.getDisplay();
        double metersPerPixel = UnitUtil.getUnitsPerDot(display.getResolution(), display.getLengthUnit(),
                mapViewCenter.getScale());
        
        // The x offset is negated, while the y offset keeps its sign through the double negation.
        // Example: pixel offset (10, 20) at 2 units per pixel gives (-20, 40) before rotation.
        ICoordinate<Double> offset = Coordinate.xy(-(offsetX * metersPerPixel), 
                -(offsetY * metersPerPixel * -1));
        offset = MatrixTransforms.instance().rotate(mapViewCenter.getRotation()).transform(offset);
        ICoordinate<Double> offsetCoordinate = Coordinates.sum(mapViewCenter.getCoordinate(), offset);

        return offsetCoordinate;
    }
    
    /**
     * A null extent yields null; otherwise the min and max corners are copied into an envelope
     * with the given reference.
     */
    public static EnvelopeSyn toEnvelope(com.tormerel.core.config.project.Extent extent, ISpatialReference spatialReference)
    {
        if(extent == null)
        {
            return null;
        }      
        ICoordinate<Double> min = Coordinate.xy(extent.getXmin(), extent.getYmin());
        ICoordinate<Double> max = Coordinate.xy(extent.getXmax(), extent.getYmax());
        return new EnvelopeSyn(min, max, spatialReference);
    }
    
    /**
     * Does nothing when either argument is null; otherwise it overwrites all four bounds of dst.
     */
    public static void updateExtent(com.tormerel.core.config.project.Extent dst, EnvelopeSyn src)
    {
        if(dst == null || src == null) return;
        com.tormerel.geom.coordinate.ICoordinate<Double> srcMin = src.getMin();
        dst.setXmin(srcMin.getX());
        dst.setYmin(srcMin.getY());
        com.tormerel.geom.coordinate.ICoordinate<Double> srcMax = src.getMax();
        dst.setXmax(srcMax.getX());
        dst.setYmax(srcMax.getY());
    }

    /**
     * Copies coordinate, scale and rotation in degrees; a null center throws NullPointerException.
     */
    public static CENTERPOINT_SCALE toPlotCenterPoint(com.tormerel.geom.pointcoll.Center center)
    {
        CENTERPOINT_SCALE result = new CENTERPOINT_SCALE();
        result.setX(center.getCoordinate().getX());
        result.setY(center.getCoordinate().getY());
        result.setScale(center.getScale());
        result.setRotation(center.getRotation().getDegreeValue());
        return result;
    }
    
    public static com.tormerel.comm.beans.epaper.CENTERPOINT_SCALE toEpaperCenterPoint(Center center)
    {
        com.tormerel.comm.beans.epaper.CENTERPOINT_SCALE point = 
                new com.tormerel.comm.beans.epaper.CENTERPOINT_SCALE();

        // Reads the center of interest rather than getCoordinate, and the rotation is not carried
        // over.
        point.setX(center.getCenterOfInterest().getX());
        point.setY(center.getCenterOfInterest().getY());
        point.setScale(center.getScale());
        
        return point;
    }
    
    /**
     * Same as {@link #toEpaperCenterPoint(CENTERPOINT_SCALE_Client)}.
     */
    public static com.tormerel.comm.beans.epaper.CENTERPOINT_SCALE toEpaperCenterPointFromClient(
            CENTERPOINT_SCALE_Client clientCenterPoint)
    {
        return toEpaperCenterPoint(clientCenterPoint);
    }

    /**
     * Copies only x, y and scale; the rotation is dropped, and a null argument throws
     * NullPointerException.
     */
    public static com.tormerel.comm.beans.epaper.CENTERPOINT_SCALE  toEpaperCenterPoint(
            CENTERPOINT_SCALE_Client epaperMapMasterCenterPoint)
    {
        com.tormerel.comm.beans.epaper.CENTERPOINT_SCALE point = 
                new com.tormerel.comm.beans.epaper.CENTERPOINT_SCALE();

        point.setX(epaperMapMasterCenterPoint.getX());
        point.setY(epaperMapMasterCenterPoint.getY());
        point.setScale(epaperMapMasterCenterPoint.getScale());
        
        return point;
    }

    
    public static EnvelopeSyn defaultEnvelope(MapDocument<?> project)
    {
        // current display extent, then the group project's initial extent, then the document extent
        DisplayManager display = PrintDisplayHolder.getDisplay();
        if(display.getCurrentExtent() != null)
        {
            return display.getCurrentExtent();
        }
        // The group project is only fetched when the display has no current extent. The method
        // returns null only when all three sources are missing.
        GroupProject gprj = GroupProjectSession.requireGroupProject();
        if(gprj.getInitialExtent() != null)
        {
            return gprj.getInitialExtent();
        }
        if (project != null)
        {
            return project.getExtent();
        }

        return null;
    }
    
    /**
     * Uses full extents rather than current or initial ones, and has no document fallback; null
     * when neither the display nor the group project has one.
     */
    public static EnvelopeSyn defaultEnvelope()
    {
        DisplayManager display = PrintDisplayHolder.getDisplay();
        if(display.getFullExtent() != null)
        {
            return display.getFullExtent();
        }
        GroupProject gprj = GroupProjectSession.requireGroupProject();
        if(gprj.getFullExtent() != null)
        {
            return gprj.getFullExtent();
        }
        return null;
    }        
    
    /**
     * Fits the center into the given envelope.
     * 
     * @return the adjusted center, or null if nothing changed or clipping does not apply
     */
    public static Center clipCenter(Center center, int displayWidth, int displayHeight,
            EnvelopeSyn envelope, boolean restoreOldExtent, IResolution resolution, ILengthUnit lengthUnit)
    {
        // Clipping only runs with an envelope and restoreOldExtent set; otherwise the result is
        // null.
        if (envelope != null && restoreOldExtent)
        {
            // A non-positive display size returns null before any division by zero in the scale
            // computation.
            if (displayWidth <= 0 || displayHeight <= 0)
            {
                return null;
            }
            EnvelopeSyn viewBox = envelope;
            // Works on a clone so that setScale below leaves the caller's center untouched.
            Center centerNew = center.clone();

            Center viewCenterNew = centerFromEnvelope(viewBox, centerNew.getRotation(),
                    resolution, lengthUnit, displayWidth, displayHeight);
            // If the current scale exceeds the scale that exactly fits the envelope at the same
            // rotation, it is reduced to that scale, so the view shows no more than the envelope
            // needs.
            if (viewCenterNew.getScale() < centerNew.getScale())
            {
                centerNew.setScale(viewCenterNew.getScale());
            }
            // Built after the scale adjustment, so world width and height reflect the new scale.
            MapFrame mapFrame = new MapFrame(centerNew, displayWidth, displayHeight, resolution, lengthUnit);
            boolean isMobileSynergisMobile = guiService.isAnyGui(EGui.mobile, EGui.synservice);
            if(isMobileSynergisMobile)
            {
                // widen the box by half the frame size on each side
                ICoordinate<Double> viewMiddle = viewBox.getCenter();

                // Example: an envelope 1000 wide with a frame 400 wide in world units gives a
                // half-width of 500 + 200, so the box is 1400 wide, and the frame center can reach
                // the original envelope's edge.
                double wp = viewBox.getWidth() / 2.;
                double hp = viewBox.getHeight() / 2.;

                double wm = mapFrame.getWorldWidth() / 2.;
                double hm = mapFrame.getWorldHeight() / 2.;

                ICoordinate<Double> newBoxMin = Coordinate.xy(viewMiddle.getX() - (wp + wm),
                        viewMiddle.getY() - (hp + hm));
                ICoordinate<Double> newBoxMax = Coordinate.xy(viewMiddle.getX() + (wp + wm),
                        viewMiddle.getY() + (hp + hm));

                viewBox = new EnvelopeSyn(newBoxMin, newBoxMax, envelope.getSpatialReference());
            }
            
            
            IPointCollPolygon mapViewEnvelope = PointCollPolygon.fromEnvelope(viewBox);
            
            
            // Collects the min and max fractional position of every box corner relative to the
            // frame; the checks below treat 0 and 1 as the frame edges.
            double min_xf = 10E299;
            double min_yf = 10E299;
            double max_xf = -10E299;
            double max_yf = -10E299;

            Iterator<ICoordinate<Double>> it = mapViewEnvelope.getPointCollIterator();
            while (it.hasNext())
            {
                ICoordinate<Double> coord = it.next();
                
                double[] cf = mapFrame.toFractions(coord);
                    
                if (cf[0] < min_xf)
                    min_xf = cf[0];
                if (cf[0] > max_xf)
                    max_xf = cf[0];

                if (cf[1] < min_yf)
                    min_yf = cf[1];
                if (cf[1] > max_yf)
                    max_yf = cf[1];
            }

                double dx = 0.;
                double dy = 0.;

                // A span of at most 1 means the box fits across the frame, so the shift centres
                // the envelope center at fraction 0.5. Otherwise, any gap at the left (min above
                // 0) or right (max below 1) is closed. getUnitX and getUnitY split each shift into
                // x and y.
                if (max_xf - min_xf <= 1.)
                {
                    double[] cf = mapFrame.toFractions(viewCenterNew.getCoordinate());
                    dx += (cf[0] - 0.5) * mapFrame.getWorldWidth() * mapFrame.getUnitX();
                    dy -= (cf[0] - 0.5) * mapFrame.getWorldWidth() * mapFrame.getUnitY();
                }
                else
                {
                    if (min_xf > 0)
                    {
                        // Example: min_xf 0.1, world width 400, getUnitX 1 and getUnitY 0 give dx
                        // 40 and dy 0, which moves the frame right until its left edge meets the
                        // box.
                        dx += min_xf * mapFrame.getWorldWidth() * mapFrame.getUnitX();
                        dy -= min_xf * mapFrame.getWorldWidth() * mapFrame.getUnitY();
                    }
                    if (max_xf < 1)
                    {
                        dx += (max_xf - 1) * mapFrame.getWorldWidth() * mapFrame.getUnitX();
                        dy -= (max_xf - 1) * mapFrame.getWorldWidth() * mapFrame.getUnitY();
                    }
                }

                // Applies the same logic to the vertical axis using world height. The signs and
                // unit pairing differ from the horizontal block, so change the two blocks
                // together.
                if (max_yf - min_yf <= 1.)
                {
                    double[] cf = mapFrame.toFractions(viewCenterNew.getCoordinate());
                    dx -= (cf[1] - 0.5) * mapFrame.getWorldHeight() * mapFrame.getUnitY();
                    dy -= (cf[1] - 0.5) * mapFrame.getWorldHeight() * mapFrame.getUnitX();
                }
                else
                {
                    if (min_yf > 0)
                    {
                        dx -= min_yf * mapFrame.getWorldHeight() * mapFrame.getUnitY();
                        dy -= min_yf * mapFrame.getWorldHeight() * mapFrame.getUnitX();
                    }
                    if (max_yf < 1)
                    {
                        dx -= (max_yf - 1) * mapFrame.getWorldHeight() * mapFrame.getUnitY();
                        dy -= (max_yf - 1) * mapFrame.getWorldHeight() * mapFrame.getUnitX();
                    }
                }

                // A new Center is built only for a non-negligible shift, and it keeps the possibly
                // reduced scale.
                if (NumberFormatter.notApproxEquals(dx, 0.) || NumberFormatter.notApproxEquals(dy, 0.))
                {
                    centerNew = new Center(
                            Coordinate.xy(centerNew.getCoordinate().getX() + dx,
                                    centerNew.getCoordinate().getY() + dy),
                            centerNew.getScale(), centerNew.getRotation(),
                            centerNew.getSpatialReference());
                }                

                // Returns null when Center.compareValues reports the result equal to the original,
                // so callers can tell that nothing moved.
                if (Center.compareValues(centerNew, center, 0., 0., 0.))
                {
                    return null;
                }
                return centerNew;

            }
            return null;
        }

        /**
         * Unlike envelopeOfViews, this has no empty check: an empty list gives an envelope built
         * from the start values, with min above max and a null reference. The reference is the
         * last shape's, and a null list throws NullPointerException.
         */
        public static EnvelopeSyn envelopeOf(List<? extends CenteredPolygon> beiExtents)
        {
            double min_x = 10E299;
            double min_y = 10E299;
            double max_x = -10E299;
            double max_y = -10E299;


            ISpatialReference spRef = null;
            for (CenteredPolygon extent : beiExtents)
            {
                EnvelopeSyn env = extent.getEnvelope();
                spRef = extent.getSpatialReference();

                    double cur_min_x = env.getMin().getX();
                    double cur_max_x = env.getMax().getX();
                    
                    double cur_min_y = env.getMin().getY();
                    double cur_max_y = env.getMax().getY();
             
                    if (cur_min_x < min_x)
                       min_x = cur_min_x;
                    
                    if (cur_max_x > max_x)
                       max_x = cur_max_x;

                    if (cur_min_y < min_y)
                        min_y = cur_min_y;
                    
                    if (cur_max_y > max_y)
                        max_y = cur_max_y;
            }
            
            ICoordinate<Double> min = Coordinate.xy(min_x, min_y);
            ICoordinate<Double> max = Coordinate.xy(max_x, max_y);
            return new EnvelopeSyn(min, max, spRef);
        }

        /**
         * Copies only x and y into the client coordinate bean, for the corners in toClientExtent.
         */
        private static com.tormerel.comm.beans.wocomm_cs.Coordinate toCoordinate(ICoordinate<Double> coordinate)
        {
            com.tormerel.comm.beans.wocomm_cs.Coordinate result = new com.tormerel.comm.beans.wocomm_cs.Coordinate();
            result.setX(coordinate.getX());
            result.setY(coordinate.getY());
            return result;
        }
}
