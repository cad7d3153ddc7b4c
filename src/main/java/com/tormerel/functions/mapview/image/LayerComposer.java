package com.tormerel.functions.mapview.image;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.image.RasterImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Composes the images of a map export (map, markup, ...) into one image of the size of the map frame.
 * The layers are drawn in the order they were added, each over the ones before; transparent pixels of
 * a layer let the layers below show through.
 */
public class LayerComposer {

	private final MapFrame mapFrame;
	private final List<RasterImage> layers = new ArrayList<>();
	private RasterImage result;

	/**
	 * @param mapFrame the map frame the images were rendered for
	 * @param separateImages true if the service images are rendered separately; the composer draws
	 *            the layers it is given either way
	 */
	public LayerComposer(final MapFrame mapFrame, final boolean separateImages) {
		this.mapFrame = mapFrame;
	}

	/**
	 * Adds a layer; a null image (nothing rendered) is skipped.
	 *
	 * @param image the rendered layer
	 * @param transparency whether the layer keeps its transparent background (it is drawn as is)
	 */
	public void addLayer(final RasterImage image, final Transparency transparency) {
		if (image != null) {
			layers.add(image);
		}
	}

	/**
	 * Draws the layers onto a new transparent image of the size of the map frame.
	 */
	public void render() {
		final RasterImage canvas = new RasterImage(mapFrame.getDisplayWidth(), mapFrame.getDisplayHeight(),
				mapFrame.getResolution());
		for (final RasterImage layer : layers) {
			canvas.drawImage(layer, 0, 0, mapFrame.getDisplayWidth(), mapFrame.getDisplayHeight());
		}
		this.result = canvas;
	}

	/**
	 * @return the composed image; null before {@link #render()}
	 */
	public RasterImage getResult() {
		return result;
	}
}
