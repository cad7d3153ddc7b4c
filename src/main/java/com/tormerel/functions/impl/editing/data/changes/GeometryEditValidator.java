package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollectionUtil;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollMultipoint;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygonSP;
import com.tormerel.geom.pointcoll.PointCollPolygonSPWithHoles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.PrecisionModel;

/**
 * Class to check a certain feature geometry in accordance with the geometry configuration of the datasource.
 * @param <T>
 *           the editable layer concrete service marker type
 */
public class GeometryEditValidator<T extends ServiceMarker>
{
  private final EditableLayer<T> source;

  /**
   * Constructor
   * @param source
   */
  private GeometryEditValidator(EditableLayer<T> source)
  {
    this.source = source;
  }

  /**
   * Creates a new GeometryEditValidator instance
   * @param source
   *           the layer to use to validate the geometries
   * @return new Validator instance
   * @param <T>
   */
  public static <T extends ServiceMarker> GeometryEditValidator<T> of(EditableLayer<T> source)
  {
    return new GeometryEditValidator<>(source);
  }

  /**
   * adds or drops z values of the geometry as required by the layer
   * @param coll
   */

  protected void checkZValues(IPointColl coll)
  {
    SpatialLayer sourceLayer = source.getResource().getSpatialLayer();
    // Z values are added only when the layer has complete Z values and the geometry does not, and
    // dropped only when the layer has none; any other layer status leaves the geometry unchanged.
    if (sourceLayer.getZStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES
        && coll.getZStatus() != IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES)
    {
      ThrowableUtil.logDebug(Logs.FUNCTIONS_EDITING, "adding z-values to geometry (zStatus: " + coll.getZStatus() + ")", null);
      coll.addZValues();
    }
    if (sourceLayer.getZStatus() == IAxisAware.EGeometryStatus.HAS_NO_VALUES
        && coll.getZStatus() != IAxisAware.EGeometryStatus.HAS_NO_VALUES)
    {
      ThrowableUtil.logDebug(Logs.FUNCTIONS_EDITING, "dropping z-values from geometry (zStatus: " + coll.getZStatus() + ")", null);
      coll.dropZValues();
    }
  }

  // drop or add m values from geometry
  protected void checkMValues(IPointColl coll)
  {
    SpatialLayer sourceLayer = source.getResource().getSpatialLayer();
    // Same rule as for Z values: add when the layer needs complete M values, drop when it has
    // none.
    if (sourceLayer.getMStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES
        && coll.getMStatus() != IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES)
    {
      ThrowableUtil.logDebug(Logs.FUNCTIONS_EDITING, "adding m-values to geometry (mStatus: " + coll.getMStatus() + ")", null);
      coll.addMValues();
    }
    if (sourceLayer.getMStatus() == IAxisAware.EGeometryStatus.HAS_NO_VALUES
        && coll.getMStatus() != IAxisAware.EGeometryStatus.HAS_NO_VALUES)
    {
      ThrowableUtil.logDebug(Logs.FUNCTIONS_EDITING, "dropping m-values from geometry (mStatus: " + coll.getMStatus() + ")", null);
      coll.dropMValues();
    }
  }

  /**
   * Checks the geometry against the geometry type of the layer.
   * @param coll
   */
  protected void checkGeometryType(IPointColl coll)
  {
    SpatialLayer sourceLayer = source.getResource().getSpatialLayer();
    // An unsupported layer geometry type is always an error, not a pass.
    switch (sourceLayer.getGeometryType())
    {
      case POLYGON:
        checkPolygon(source, coll);
        break;
      case POLYLINE:
        checkPolyline(coll);
        break;
      case POINT:
        checkPoint(coll);
        break;
      case MULTIPOINT:
        checkMultipoint(coll);
        break;
      default:
        throw ThrowableUtil
            .wrap("invalid type of layer geometry (geometry type: " + sourceLayer.getGeometryType() + ")", (Throwable) null);
    }
  }

  /**
   * Validates an instance of type IPointColl, adjusts and normalizes found properties as required by the configuration.
   * @param coll
   *           the geometry to validate
   * @return the same (now normalized) instance
   */

  public IPointColl validate(IPointColl coll)
  {
    // A null geometry passes unchanged, so attribute-only edits need no geometry.
    if ((coll == null))
    {
      return null;
    }

    // Z and M are aligned before the bounds and type checks, and the geometry is changed in place.
    checkZValues(coll);
    checkMValues(coll);
    checkBounds(coll);
    checkGeometryType(coll);
    return coll;
  }

  /**
   * Checks that all coordinates lie within the layer bounds, if the layer uses a compatible spatial reference.
   * @param coll
   */

  private void checkBounds(IPointColl coll)
  {
    SpatialLayer sourceLayer = source.getResource().getSpatialLayer();
    ISpatialReference layerSRS = sourceLayer.getSpatialReference();
    // The bounds check applies only when the layer reference system is compatible with the map's;
    // otherwise coordinates could not be compared.
    ISpatialReference targetSRS = GroupProjectSession.requireGroupProject().getProjectConfig().getMapConfig().getSpatialReference();
    
    if (!SpatialReferenceRegistry.isCompatible(layerSRS, targetSRS))
    {
      return;
    }

    EnvelopeSyn layerBounds = sourceLayer.getBounds();
    // A layer without bounds accepts any coordinate.
    if (layerBounds == null)
    {
      return;
    }

    Iterator<ICoordinate> itt = coll.getPointCollIterator();
    
    while (itt.hasNext())
    {
      ICoordinate coord = itt.next();
      // The first coordinate outside the bounds fails the whole geometry with an out-of-domain
      // error.
      if (!layerBounds.contains(coord))
      {
        throw new InvalidValueException(
            new EditField(source.getResource(), 
            source.getResource().getSpatialLayer().getShapeField(), null, new ArrayList<>()),
            "coordinate (" + coord.getX() + "/" + coord.getY() + ") out of bounds (" + layerBounds + ")" + " on layer '"
                + sourceLayer.getName() + "' on service '" + sourceLayer.getQueryableService().getIdentifier() + "'",
                CLIENT_ERROR_CODE.COORD_OUT_OF_DOMAIN);
      }
    }
  }

  /**
   * checks that the geometry is a polygon with a valid area
   * @param source
   *           the source of the geometry
   * @param coll
   */

  private void checkPolygon(EditableLayer<T> source, IPointColl coll)
  {
    checkGeometryClass(IPointCollPolygon.class, coll);
    IPointCollPolygon polygon = (IPointCollPolygon) coll;

    // Only the exterior ring area is compared against the configured minimum; holes are not
    // subtracted.
    if (PointCollPolygon.exterior(polygon).getUnsignedArea() < PrintDisplayHolder.getDisplay().getEditingConfig().getMinValidPolygonArea())
    {
      throw new InvalidValueException(new EditField(source.getResource(), 
          source.getResource().getSpatialLayer().getShapeField(), null, new ArrayList<>()),
          "polygon with area of 0");
    }
  }

  /**
   * Checks that the geometry is a polyline.
   * @param coll
   */
  private void checkPolyline(IPointColl coll)
  {
    checkGeometryClass(IPointCollPolyline.class, coll);
  }

  /**
   * Checks that the geometry is a single point.
   * @param coll
   */

  private void checkPoint(IPointColl coll)
  {
    checkGeometryClass(IPointCollSinglepoint.class, coll);
  }

  /**
   * Checks that the geometry is an instance of the given class.
   * @param clazz
   * @param coll
   */

  private void checkGeometryClass(Class<?> clazz, IPointColl coll)
  {
    Class<?> collClass = coll.getClass();
    // isAssignableFrom accepts subclasses and implementations of the expected interface.
    if (!(clazz.isAssignableFrom(collClass)))
    {
      throw new InvalidValueException(
          new EditField(source.getResource(), 
          source.getResource().getSpatialLayer().getShapeField(), null, new ArrayList<>()),
          "invalid geometry type (expected: " + clazz.getSimpleName() + ", got: " + collClass.getSimpleName() + ")");
    }
  }

  /**
   * Checks that the geometry is a multipoint.
   * @param coll
   */

  private static void checkMultipoint(IPointColl coll)
  {
    // Unlike the other types, a wrong multipoint raises a wrapped error rather than an
    // InvalidValueException tied to the shape field.
    if (!(coll instanceof IPointCollMultipoint))
    {
      throw ThrowableUtil.wrap("invalid geometry found (expected: IPointCollMultipoint, found: " + coll.getClass() + ")",
          (Throwable) null);
    }
  }

  /**
   * Splits the polygon into single parts; parts lying inside another part become holes of that part.
   * @param polygon
   * @param field
   *           the field reported on invalid geometries
   * @return the resulting polygons
   */

  public static List<IPointCollPolygon> resolveHoles(IPointCollPolygon polygon, LayerField<?> field)
  {
    // Self-intersection is checked before the parts are compared with each other.
    polygon.checkIfGeometryIsIntersecting();
    List<IPointCollPolygon> polygons = new ArrayList<IPointCollPolygon>();
    List<IPointCollPolygon> singlePart = new ArrayList<IPointCollPolygon>(PartCollectionUtil.toSinglepartPolygons(polygon));
    Map<IPointCollPolygon, PointCollPolygonSPWithHoles> holes = new HashMap<IPointCollPolygon, PointCollPolygonSPWithHoles>();
    Set<IPointCollPolygon> holeParts = new HashSet<IPointCollPolygon>();

    // A precision model scale of 1/100 snaps coordinates to a grid of 100 units, e.g. 1234 becomes
    // 1200, so near-equal coordinates compare as the same.
    GeometryFactory geometryFactory = new GeometryFactory(new PrecisionModel(1 / 100d), polygon.getSpatialReference().getEPSGCode());

    // Every part is compared with every other part, n*(n-1) comparisons, so cost grows
    // quadratically with the part count.
    for (IPointCollPolygon poly : singlePart)
    {
      Polygon coordinate = geometryFactory.createPolygon(toClosedCoordinates(poly));
      PointCollPolygonSPWithHoles hole = null;

      for (IPointCollPolygon polyToCompare : singlePart)
      {
        // skip if the polygon is the same
        if (poly == polyToCompare)
        {
          continue;
        }

        // check for common vertices
        List<ICoordinate> poly1 = new ArrayList<ICoordinate>(poly.getPointColl());
        List<ICoordinate> poly2 = new ArrayList<ICoordinate>(polyToCompare.getPointColl());
        // retainAll relies on ICoordinate equality; any shared vertex rejects the polygon.
        poly1.retainAll(poly2);

        if (!poly1.isEmpty())
        {
          throw new InvalidValueException(field, "Common vertex in polygons " + poly.getPointColl() + " and " + polyToCompare.getPointColl(),
              CLIENT_ERROR_CODE.INVALID_GEOMETRY);
        }
        Polygon secondPolygon = geometryFactory.createPolygon(toClosedCoordinates(polyToCompare));

        // if they overlap, then it is not okay
        if (coordinate.overlaps(secondPolygon))
        {
          throw new InvalidValueException(field, "Invalid intersecting polygons " + poly.getPointColl() + " and " + polyToCompare.getPointColl(),
              CLIENT_ERROR_CODE.INVALID_GEOMETRY);
        }

        // A part contained in another part becomes a hole of that outer part.
        if (coordinate.contains(secondPolygon))
        {
          // A part that already has holes cannot itself be a hole, so only one level of nesting is
          // allowed.
          if (holes.containsKey(polyToCompare))
          {
            throw new RuntimeException("Hole contains hole " + poly.getPointColl() + " hole: " + polyToCompare.getPointColl() + " hole: "
                + holes.get(polyToCompare).getHoles().get(0).getPointColl());
          }
          else if (holeParts.contains(poly))
          {
            throw new RuntimeException("Hole contains hole " + poly.getPointColl() + " hole: " + polyToCompare.getPointColl());
          }
          else if (holes.containsKey(poly))
          {
            holeParts.add(polyToCompare);
            PointCollPolygonSPWithHoles pollyHole = holes.get(poly);
            IPointCollPolygon c = new PointCollPolygonSP(polyToCompare.getPointColl(), polygon.getSpatialReference());
            // Holes are stored with reversed orientation, opposite to an exterior ring.
            if (c.isExterior())
            {
              c = PointCollPolygon.reverse(c);
            }
            pollyHole.getHoles().add((PointCollPolygonSP) c);
          }
          else
          {
            // create a new polygon with this hole
            hole = new PointCollPolygonSPWithHoles(poly.getPointColl(), polyToCompare, polygon.getSpatialReference());
            holes.put(poly, hole);
            holeParts.add(polyToCompare);
          }
        }

      }
    }

    // Outer parts with holes come first in the result, followed by parts without holes; HashMap
    // order makes the order among the first group unspecified.
    polygons.addAll(holes.values());
    // fill the polygon list with all other polygons that have no holes
    for (IPointCollPolygon poly : singlePart)
    {
      // Outer parts and parts used as holes are skipped here.
      if (!holes.containsKey(poly) && !holeParts.contains(poly))
      {
        polygons.add(new PointCollPolygonSP(poly.getPointColl(), polygon.getSpatialReference()));
      }
    }

    return polygons;
  }

  /**
   * Converts the closed ring of the polygon into JTS coordinates.
   * @param polygon
   * @return Coordinate[]
   */

  private static Coordinate[] toClosedCoordinates(IPointCollPolygon polygon)
  {
    // Only X and Y are copied, so Z and M do not affect the overlap and containment checks.
    List<Coordinate> res = new ArrayList<Coordinate>();
    // create closed polygon
    for (ICoordinate coor : polygon.createClosedPolygon().getPointColl())
    {
      Coordinate c = new Coordinate(coor.getX().doubleValue(), coor.getY().doubleValue());
      res.add(c);
    }
    return res.toArray(new Coordinate[0]);
  }
}
