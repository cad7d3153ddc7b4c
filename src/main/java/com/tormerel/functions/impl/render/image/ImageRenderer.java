/*
 * Renders the sections of a form into one ARGB image. render checks its inputs and renderBlock
 * clamps the settings. drawBlocks builds one TableBlock per section with content and lays the
 * blocks out top to bottom on a 1x1 scratch graphics to find the image size. It then creates a
 * canvas of that size, fills the background and paints each block at the position stored during
 * layout. When the reference scale is below the display scale, scaleImage shrinks the finished
 * image.
 */
package com.tormerel.functions.impl.render.image;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.k5.settings.DisplaySettings;
import com.tormerel.functions.impl.formfield.api.Section;
import com.tormerel.functions.impl.formfield.api.TableContainer;
import com.tormerel.functions.impl.render.RenderResult;
import com.tormerel.functions.impl.render.Renderer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

@Singleton
public class ImageRenderer implements Renderer {

	private static final Logger LOG = Logs.UTIL;

	private static final int DEFAULT_INDENT = 15;

	private static final int DEFAULT_PADDING = 15;
	private static final float ALPHA = 0.90f;
	private static final int DEFAULT_MARGIN = 15;
	private static final float[] BACKGROUND_HSB = Color.RGBtoHSB(226, 255, 204, null);
	private static final Color BACKGROUND = Color.getHSBColor(
		BACKGROUND_HSB[0], BACKGROUND_HSB[1], BACKGROUND_HSB[2]);

	@Inject
	public ImageRenderer() {

	}

	@Override
	public RenderResult render(TableContainer form, DisplaySettings settings) {
		if (form == null || form.isBlank()) {
			throw ThrowableUtil.create("empty image");
		}
		if (settings == null) {
			throw ThrowableUtil.create("empty image setup");
		}
		return renderBlock(form, settings);
	}

	private static RenderResult renderBlock(TableContainer form, DisplaySettings settings) {
		double scale = settings.getScale();
		// A missing annotation group or a negative reference scale becomes 0, which scaleImage
		// treats as no scaling.
		double refScale = settings.getAnnotationGroup() != null ? settings.getAnnotationGroup().getReferenceScale() : 0;
		refScale = refScale < 0 ? 0 : refScale;
		int tableIndent = settings.getRelationIndent();
		// Indents outside 1 to 100 fall back to 15.
		tableIndent = tableIndent < 1 || tableIndent > 100 ? DEFAULT_INDENT : tableIndent;
		LOG.trace(String.format("rendering image for scale: %s :: table indent: %s%n%n", scale, tableIndent, form));
		BufferedImage image = drawBlocks(form.getTables(), scale, refScale, tableIndent);
		return ImageResult.create(ImageResult::new, image, refScale, scale);
	}

	// measures all blocks on a scratch graphics first, then paints them on a canvas of the measured size
	private static BufferedImage drawBlocks(Collection<Section> tables, double scale, double refScale, int tableIndent) {
		List<TableBlock> blocks = new ArrayList<>(1);
		for (Section t : tables) {
			if (t.hasContent()) {
				blocks.add(new TableBlock(t, tableIndent));
			}
		}

		int x = DEFAULT_MARGIN;
		int y = DEFAULT_MARGIN;
		{
			// The scratch graphics comes from createCanvas, so it carries the same antialiasing
			// and fractional-metrics hints as the real canvas. That keeps measured outlines the
			// same size as the painted ones.
			Graphics2D g2d = createScratchGraphics();
			double imageWidth = 0;
			double imageHeight = 0;
			{
				double blockHeight = 0;

				for (int i = 0; i < blocks.size(); i++) {
					TableBlock block = blocks.get(i);
					Pair<Double, Double> result = block.layout(g2d, x, y);
					if (result == null) {
						continue;
					}
					double blockWidth = result.getLeft();
					blockHeight = result.getRight();
					imageWidth = Math.max(imageWidth, blockWidth);
					imageHeight += blockHeight;
					y += blockHeight;
					// A margin gap follows every block except the last in the list. Example:
					// blocks of 200x50 and 150x30 give a 230 by 125 image, that is 200 plus 15 on
					// each side, and 50 + 15 + 30 plus 15 above and below.
					if (i + 1 < blocks.size()) {
						blockHeight = DEFAULT_MARGIN;
						imageHeight += blockHeight;
						y += blockHeight;
					}

				}
				imageWidth = imageWidth + (2 * DEFAULT_MARGIN);
				imageHeight = imageHeight + (2 * DEFAULT_MARGIN);
			}

			g2d.dispose();
			Pair<BufferedImage, Graphics2D> canvas = createCanvas((int) imageWidth, (int) imageHeight);
			BufferedImage image = canvas.getLeft();
			g2d = canvas.getRight();
			fillBackground(image, g2d);
			{
				for (int i = 0; i < blocks.size(); i++) {
					TableBlock block = blocks.get(i);
					// A panel width of 0 lets each table size its header band from its own
					// measured width.
					block.paint(g2d, 0);
				}
			}
			g2d.dispose();
			return scaleImage(image, scale, refScale);
		}
	}

	private static Graphics2D createScratchGraphics() {
		return createCanvas(1, 1).getRight();
	}

	private static Pair<BufferedImage, Graphics2D> createCanvas(int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = image.createGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		// The 0.9 alpha composite applies to everything drawn, the background included, so no
		// pixel ends up fully opaque.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ALPHA));
		return Pair.of(image, g2d);
	}

	private static void fillBackground(BufferedImage image, Graphics2D g2d) {
		g2d.setColor(BACKGROUND);
		g2d.fillRect(0, 0, image.getWidth(), image.getHeight());
	}

	// shrinks the image only when the reference scale is below the display scale
	private static BufferedImage scaleImage(BufferedImage image, double scale, double refScale) {
		double imageScale;
		if (NumberFormatter.approxEquals(refScale, 0.0)) {
			imageScale = 1.0;
		} else {
			// Example: scale 2 and refScale 1 give 0.5, which halves both sides; a refScale at or
			// above scale leaves the image unchanged.
			imageScale = refScale < scale ? refScale / scale : 1.0;
		}

		if (NumberFormatter.approxEquals(imageScale, 1.0)) {
			return image;
		}

		// Each side is kept at least one pixel so that very small factors still yield a valid
		// image.
		BufferedImage scaledImage = new BufferedImage(Math.max(1, (int) (imageScale * image.getWidth())),
			Math.max(1, (int) (imageScale * image.getHeight())),
			BufferedImage.TYPE_INT_ARGB);
		AffineTransform at = new AffineTransform();
		at.scale(imageScale, imageScale);
		AffineTransformOp scaleOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
		scaledImage = scaleOp.filter(image, scaledImage);
		return scaledImage;
	}

}
