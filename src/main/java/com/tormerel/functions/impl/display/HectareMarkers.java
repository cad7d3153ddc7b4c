/*
 * Builds a grid of map markers spaced at a tenth of the map scale across an extent and turns them
 * into markup images for printing. The constructor does all the geometry. It aligns a grid start
 * to the spacing and fills the extent through gridPoints. It can pick one grid point as a
 * distinguished marker through findClosestToCorner. When the center's spatial reference is not
 * compatible with the layer source's, it moves every point into the layer source's reference
 * through remapMarkers. buildMarkupImages then fetches the two marker images and pairs them with
 * the points the constructor left behind, so it must run after construction has finished.
 */
package com.tormerel.functions.impl.display;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class HectareMarkers
{

	/**
	 * The distinguished marker, or null when useCenterMarker is false; it is kept out of markers
	 * once the constructor returns.
	 */
	private IPointCollSinglepoint centerMarker;
	private List<IPointCollSinglepoint> markers;

	/**
	 * Whole-number copy of the distinguished marker's grid position, taken before any remapping,
	 * so it stays in the center's reference even when centerMarker itself is moved.
	 */
	private final ICoordinate<Integer> centerCoordinate;
	private final EnvelopeSyn extent;
	private final int spacing;

	private final MapServiceGroup<?> layerSource;

	private static final String MAIN_MARKER_IMAGE_PATH = "pub/images/print_coordmarker_main.png";
	private static final String MARKER_IMAGE_PATH = "pub/images/print_coordmarker.png";


	public HectareMarkers(MapServiceGroup<?> layerSource, Center center, EnvelopeSyn extent, int displayWidth, int displayHeight, IResolution resolution, ILengthUnit unit, boolean useCenterMarker)
	{
		this.layerSource = layerSource;
		MapFrame frame = new MapFrame(center, displayWidth, displayHeight, resolution, unit);
		// The cast applies to the scale before the integer division: scale 5000 gives 500, scale
		// 2505.7 gives 250.
		spacing = (int) center.getScale() / 10;
		this.extent = extent;

		// The grid start is a multiple of spacing derived from the extent minimum, cast through
		// int so both axes start on whole numbers.
		double minX = (int) (Math.ceil(extent.getMin().getX() / spacing) * spacing);
		double minY = (int) (Math.ceil(extent.getMin().getY() / spacing) * spacing);

		final IPointCollSinglepoint singlepoint = PointCollPoint.singlepart(Coordinate.xy(minX, minY), center.getSpatialReference());
		markers = gridPoints(singlepoint, spacing, extent);

		if (useCenterMarker)
		{
			// Falls back to the grid start point when no grid point lies strictly inside the
			// frame, for example when the grid is empty.
			centerMarker = findClosestToCorner(markers, frame).orElseGet(() -> singlepoint);
			centerCoordinate = Coordinate.xy(centerMarker.getCoordinate().getX().intValue(), centerMarker.getCoordinate().getY().intValue());
		}
		else
		{
			centerMarker = null;
			centerCoordinate = null;
		}

		// Remapping runs while the distinguished marker is still in markers, so it is translated
		// along with the others and then split out again by remapMarkers.
		if (isSpatialRefUnsupported(center.getSpatialReference()))
		{
			remapMarkers();
		}
		// Without remapping this takes the distinguished marker out of the grid so it is not drawn
		// twice; after remapping it is already gone, and with no distinguished marker null is
		// removed, so both of those cases change nothing.
		markers.remove(centerMarker);
	}

	public List<MARKUP_IMAGE_Client> buildMarkupImages()
	{
		List<MARKUP_IMAGE_Client> imgCl = new ArrayList<>();
		// Any failure, including a response that is not an ImageResponse, is logged and the images
		// built so far are returned, so a failed second fetch still yields the distinguished
		// marker's image.
		try
		{
			if (centerMarker != null)
			{
				AUrlResponse imgResp = new AbstractUrlRequest(MAIN_MARKER_IMAGE_PATH, AUrlResponse.RESPONSE_TYPE.IMG)
				{

					@Override
					public ConnectionConfig getConnectionConfig()
					{
						return ConnectionConfig.of(ConnectorType.CONNECTOR_GET, ConnectionMode.INTERNAL_SHORT);
					}
				}.execute();
				imgCl.add(toMarkupImage(centerMarker, ((ImageResponse) imgResp).getImageBytes()));
			}
			// This image is fetched once and its bytes are shared by every ordinary marker.
			AUrlResponse imgResp = new AbstractUrlRequest(MARKER_IMAGE_PATH, AUrlResponse.RESPONSE_TYPE.IMG)
			{

				@Override
				public ConnectionConfig getConnectionConfig()
				{
					return ConnectionConfig.of(ConnectorType.CONNECTOR_GET, ConnectionMode.INTERNAL_SHORT);
				}
			}.execute();
			for (IPointCollSinglepoint marker : markers)
			{
				imgCl.add(toMarkupImage(marker, ((ImageResponse) imgResp).getImageBytes()));
			}
		}
		catch (Exception e)
		{
			ThrowableUtil.logWarn(Logs.NET, "failed to load hectare markers", e);
		}
		return imgCl;
	}

	protected static MARKUP_IMAGE_Client toMarkupImage(IPointCollSinglepoint point, byte[] imgBytes)
	{
		MARKUP_IMAGE_Client markup = new MARKUP_IMAGE_Client();
		GEOMETRY geometry = new GEOMETRY();
		// Encodes the point as "X Y;" using each coordinate value's string form.
		geometry.setGeometry(String.format("%s %s;", point.getCoordinate().getX(), point.getCoordinate().getY()));
		geometry.setType(Geometry_Type_List.POINT);
		markup.setGEOMETRY(geometry);
		markup.setRotate_With_Display(true);
		markup.setImage_Content(imgBytes);

		return markup;
	}

	@SuppressWarnings("rawtypes")
	protected void remapMarkers()
	{
		// The result maps each original point to its translated point; a null result leaves
		// markers and centerMarker unchanged.
		Map<IPointCollSinglepoint, IPointCollSinglepoint> remapped = layerSource.getLayerQueries().remap(markers, layerSource.getSpatialReference());
		if (remapped != null)
		{
			markers.clear();
			for (Map.Entry<IPointCollSinglepoint, IPointCollSinglepoint> entry : remapped.entrySet())
			{
				// The key is compared with the untranslated distinguished marker, which is how it
				// is told apart from the grid points and swapped for its translation.
				if (entry.getKey().equals(centerMarker))
				{
					centerMarker = entry.getValue();
				}
				else
				{
					markers.add(entry.getValue());
				}
			}
		}
	}

	protected boolean isSpatialRefUnsupported(ISpatialReference sr)
	{
		return !SpatialReferenceRegistry.isCompatible(layerSource.getSpatialReference(), sr);
	}

	protected static List<IPointCollSinglepoint> gridPoints(IPointCollSinglepoint point, int spacing, EnvelopeSyn extent)
	{
		List<IPointCollSinglepoint> list = new ArrayList<>();
		// Columns run from the start up to but excluding the extent maximum: with start x 1500,
		// spacing 500 and max x 2600 the X values are 1500, 2000 and 2500, and each column gets
		// the same run of Y values.
		for (double x = point.getCoordinate().getX(); x < extent.getMax().getX(); x += spacing)
			for (double y = point.getCoordinate().getY(); y < extent.getMax().getY(); y += spacing)
				list.add(PointCollPoint.singlepart(Coordinate.xy(x, y), point.getSpatialReference()));
		return list;
	}

	// picks the point inside the frame that lies nearest to the frame fraction (0, 1)
	protected static Optional<IPointCollSinglepoint> findClosestToCorner(List<IPointCollSinglepoint> points, MapFrame frame)
	{
		IPointCollSinglepoint closest = null;
		// Any in-frame point beats this starting distance.
		double minDist = 1E300;
		for (IPointCollSinglepoint p : points)
		{
			double[] fractions = frame.toFractions(p.getCoordinate());
			// Only points strictly inside the frame count; points on an edge or outside are
			// ignored, and an empty Optional is returned when none qualify.
			if (fractions[0] > 0 && fractions[0] < 1 && fractions[1] > 0 && fractions[1] < 1)
			{
				// Distance in fraction space: (0.2, 0.9) scores about 0.22 and beats (0.1, 0.5),
				// which scores about 0.51.
				double dist = Math.sqrt(fractions[0] * fractions[0] + (1 - fractions[1]) * (1 - fractions[1]));
				if (dist < minDist)
				{
					closest = p;
					minDist = dist;
				}
			}
		}
		return closest != null ? Optional.of(closest) : Optional.empty();
	}

	/**
	 * Null when the constructor was told not to use a distinguished marker.
	 */
	public ICoordinate<Integer> getCenterCoordinate()
	{
		return centerCoordinate;
	}

}
