package standin.mapserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Point;

/**
 * A STAND-IN for the part of the program's server object extension (the print site's, {@link Soe})
 * that places a raster into a map: the ssc subrequest Raster, with which the program draws a service
 * that is no ArcGIS map service (its tiles, which the program has put together into one image, the
 * fragment). The map's image (exportOptions: its size and format; mapOptions: its extent and spatial
 * reference) shows the fragment (map_fragment_raster: the image inline as base64, its upper left corner
 * and its resolution in its own spatial reference) where it lies, a pixel of the map taking the
 * fragment's pixel at its center (EPSG:3857 and EPSG:4326, Web Mercator's other names as 3857).
 */
final class Raster {

	private Raster() {
	}

	/** The map's image (PNG, or JPG for a JPG format) of the subrequest. */
	static byte[] image(JSONObject q) {
		final JSONObject fragment = q.getJSONObject("map_fragment_raster");
		final BufferedImage source = read(Base64.getDecoder().decode(fragment.getJSONObject("data_ref").getString("data")));
		final JSONObject origin = fragment.getJSONObject("origin");
		final int sourceSr = Geo.sr(origin.opt("spatialReference"), 3857);
		final double resolution = fragment.getDouble("resolution");

		final JSONObject export = q.getJSONObject("exportOptions");
		final JSONArray size = export.getJSONArray("outputSizes");
		final int width = size.getInt(0);
		final int height = size.getInt(1);
		final JSONObject map = q.getJSONObject("mapOptions");
		final JSONObject extent = map.getJSONObject("extent");
		final int mapSr = Geo.sr(map.has("spatialReference") ? map.get("spatialReference") : extent.opt("spatialReference"), 3857);
		final double xmin = extent.getDouble("xmin");
		final double ymax = extent.getDouble("ymax");
		final double dx = (extent.getDouble("xmax") - xmin) / width;
		final double dy = (ymax - extent.getDouble("ymin")) / height;

		final boolean jpg = export.optString("format", "PNG").toUpperCase().startsWith("JP");
		final BufferedImage image = new BufferedImage(width, height, jpg ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
		if (jpg) {
			final java.awt.Graphics2D g = image.createGraphics();
			g.setColor(java.awt.Color.WHITE);
			g.fillRect(0, 0, width, height);
			g.dispose();
		}
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				Coordinate c = new Coordinate(xmin + (i + 0.5) * dx, ymax - (j + 0.5) * dy);
				if (mapSr != sourceSr) {
					c = ((Point) Geo.project(Geo.GF.createPoint(c), mapSr, sourceSr)).getCoordinate();
				}
				final int x = (int) Math.floor((c.x - origin.getDouble("x")) / resolution);
				final int y = (int) Math.floor((origin.getDouble("y") - c.y) / resolution);
				if (x >= 0 && y >= 0 && x < source.getWidth() && y < source.getHeight() && (source.getRGB(x, y) >>> 24) > 0) {
					image.setRGB(i, j, source.getRGB(x, y));
				}
			}
		}
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, jpg ? "jpg" : "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	static BufferedImage read(byte[] bytes) {
		try {
			final BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
			if (image == null) {
				throw new IllegalArgumentException("The raster fragment is no image");
			}
			return image;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
