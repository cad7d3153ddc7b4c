/*
 * Maps fill types from the project configuration and the REST-API style codes onto fill patterns,
 * and turns each pattern into a java.awt Paint. Each constant carries both codes and a solid flag,
 * and supplies its own tile size and tile drawing. createPaint returns the colour itself for the
 * solid fill. For a hatch it draws one tile into an image and wraps the image in a TexturePaint.
 * When there is no tile it returns a transparent paint. Both lookups scan the constants in
 * declaration order and fall back to SOLID.
 */
package com.tormerel.functions.impl.markup;

import com.tormerel.comm.beans.esri.Enum_Sfs_Style;
import com.tormerel.core.config.project.Filltype_List;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Fill patterns mapped to {@link Filltype_List} and to the REST-API {@link Enum_Sfs_Style}.
 */
public enum FillMode {

	SOLID(Filltype_List.SOLID, Enum_Sfs_Style.ESRI_SFS_SOLID, true) {
		@Override
		public Rectangle2D drawTile(Graphics2D g2d, double tilesize) {
			// Never reached through createPaint, which returns the fill colour before any tiling
			// because SOLID is flagged solid.
			return null;
		}

		@Override
		protected double getTileSize() {
			return 0;
		}
	},
	DIAGONAL_BACKWARD(Filltype_List.BACKWARD___DIAGONAL, Enum_Sfs_Style.ESRI_SFS_BACKWARD_DIAGONAL, false) {

		@Override
		public Rectangle2D drawTile(Graphics2D g2d, double tilesize) {
			final GeneralPath geoPath = new GeneralPath();
			geoPath.moveTo(0, 0);
			// Draws a line from the top-left corner to the bottom-right corner; as the tile
			// repeats, these strokes join into continuous diagonals.
			geoPath.lineTo(tilesize, tilesize);
			g2d.draw(geoPath);
			return new Rectangle2D.Double(0, 0, tilesize, tilesize);
		}

		@Override
		protected double getTileSize() {
			return LARGE_SIZE;
		}
	},
	DIAGONAL_FORWARD(Filltype_List.FORWARD___DIAGONAL, Enum_Sfs_Style.ESRI_SFS_FORWARD_DIAGONAL, false) {

		@Override
		public Rectangle2D drawTile(Graphics2D g2d, double tilesize) {
			final GeneralPath geoPath = new GeneralPath();
			// Runs from bottom-left to top-right, with both ends pulled in by one unit from the
			// tile's far edges.
			geoPath.moveTo(0, tilesize - 1);
			geoPath.lineTo(tilesize - 1, 0);
			g2d.draw(geoPath);
			return new Rectangle2D.Double(0, 0, tilesize, tilesize);
		}

		@Override
		protected double getTileSize() {
			return LARGE_SIZE;
		}
	},
	CROSS(Filltype_List.CROSS, Enum_Sfs_Style.ESRI_SFS_CROSS, false) {

		@Override
		public Rectangle2D drawTile(Graphics2D g2d, double tilesize) {
			GeneralPath geoPath = new GeneralPath();
			geoPath.moveTo(0, 0);
			// Draws only the top and left edges; repeating the tile supplies the other edges, so
			// the result is a grid with one line each way per tile.
			geoPath.lineTo(tilesize, 0);
			geoPath.moveTo(0, 0);
			geoPath.lineTo(0, tilesize);
			g2d.draw(geoPath);
			return new Rectangle2D.Double(0, 0, tilesize, tilesize);
		}

		@Override
		protected double getTileSize() {
			return SMALL_SIZE;
		}
	},
	DIAGONAL_CROSS(Filltype_List.DIAGONAL___CROSS, Enum_Sfs_Style.ESRI_SFS_DIAGONAL_CROSS, false) {

		@Override
		public Rectangle2D drawTile(Graphics2D g2d, double tilesize) {
			GeneralPath geoPath = new GeneralPath();
			geoPath.moveTo(0, 0);
			// Draws both diagonals, so the repeated tiles form a diamond lattice.
			geoPath.lineTo(tilesize, tilesize);
			geoPath.moveTo(0, tilesize);
			geoPath.lineTo(tilesize, 0);
			g2d.draw(geoPath);
			return new Rectangle2D.Double(0, 0, tilesize, tilesize);
		}

		@Override
		protected double getTileSize() {
			return LARGE_SIZE;
		}
	},
	HORIZONTAL(Filltype_List.HORIZONTAL, Enum_Sfs_Style.ESRI_SFS_HORIZONTAL, false) {

		@Override
		public Rectangle2D drawTile(Graphics2D g2d, double tilesize) {
			GeneralPath geoPath = new GeneralPath();
			geoPath.moveTo(0, 0);
			// Draws a single line along the top edge, so there is one line per tile height, e.g.
			// every 7 units at SMALL_SIZE before scaling.
			geoPath.lineTo(tilesize, 0);
			g2d.draw(geoPath);
			return new Rectangle2D.Double(0, 0, tilesize, tilesize);
		}

		@Override
		protected double getTileSize() {
			return SMALL_SIZE;
		}
	},
	VERTICAL(Filltype_List.VERTICAL, Enum_Sfs_Style.ESRI_SFS_VERTICAL, false) {

		@Override
		public Rectangle2D drawTile(Graphics2D g2d, double tilesize) {
			GeneralPath geoPath = new GeneralPath();
			geoPath.moveTo(0, 0);
			geoPath.lineTo(0, tilesize);
			g2d.draw(geoPath);
			return new Rectangle2D.Double(0, 0, tilesize, tilesize);
		}

		@Override
		protected double getTileSize() {
			return SMALL_SIZE;
		}
	},
	HOLLOW(Filltype_List.HOLLOW, Enum_Sfs_Style.ESRI_SFS_NULL, false) {

		@Override
		public Rectangle2D drawTile(Graphics2D g2d, double tilesize) {
			// Draws nothing; because the tile size is 0, createPaint takes the fallback branch and
			// never calls this.
			return null;
		}

		@Override
		protected double getTileSize() {
			return 0;
		}
	};

	private static final double SMALL_SIZE = 7; // tile size of the cross, horizontal and vertical hatches
	private static final double LARGE_SIZE = 10; // tile size of the diagonal hatches

	private final Filltype_List fillType;
	private final boolean solid;
	private final Enum_Sfs_Style sfsStyle;

	private FillMode(Filltype_List fillType, Enum_Sfs_Style sfsStyle, boolean solid) {
		this.fillType = fillType;
		this.sfsStyle = sfsStyle;
		this.solid = solid;
	}

	/**
	 * Draws a <b>single tile</b> of the hatch pattern.
	 *
	 * @param g2d      needed for drawing
	 * @param tilesize tile size to draw
	 * @return the anchor rectangle of the tile, or <b>null</b> if nothing is drawn
	 */
	protected abstract Rectangle2D drawTile(final Graphics2D g2d, double tilesize);

	protected abstract double getTileSize();

	public boolean isSolid() {
		return solid;
	}

	public Enum_Sfs_Style getSfsStyle() {
		return sfsStyle;
	}

	/** Creates a {@link Paint} according to the fill type and colors. */
	public Paint createPaint(final Color fillColor, IResolution zoom) {
		// Color implements Paint, so the solid fill needs no image.
		if (solid) {
			return fillColor;
		}

		// find the final pixelsize-independent dimension
		final double width = Resolutions.getScaledDimension(Resolutions.LOW, getTileSize(), zoom);
		// get image and draw the pattern
		if (getTileSize() > 0) {
			// The image side is the scaled width rounded to whole pixels, e.g. 10.4 gives a 10 by
			// 10 image, while drawTile's anchor keeps 10.4, and TexturePaint stretches the image
			// to fit the anchor. The rounded width must be at least 1, because BufferedImage
			// rejects a zero size.
			final BufferedImage bufferedImage = new BufferedImage((int) Math.round(width), (int) Math.round(width), BufferedImage.TYPE_INT_ARGB);
			final Graphics2D g2d = bufferedImage.createGraphics();
			g2d.setColor(fillColor);
			// The tile is drawn in the fill colour set just above, and the returned rectangle
			// anchors the repetition.
			final Rectangle2D rect2d = drawTile(g2d, width);
			return new TexturePaint(bufferedImage, rect2d);
		} else {
			// no tile pattern: fall back to a fixed paint
			return ColorConverter.toPaint(ArgbColor.TRANSPARENT_WHITE);
		}
	}

	/**
	 * Returns the first constant whose configuration fill type is the same instance; an unmatched
	 * value gives SOLID.
	 */
	public static FillMode fromFillType(Filltype_List filltype) {
		for (FillMode item : values()) {
			if (item.fillType == filltype) {
				return item;
			}
		}
		return SOLID;
	}

	/**
	 * Returns the first constant whose REST-API style is the same instance; an unmatched value
	 * gives SOLID.
	 */
	public static FillMode fromSfsStyle(Enum_Sfs_Style sfsStyle) {
		for (FillMode item : values()) {
			if (item.sfsStyle == sfsStyle) {
				return item;
			}
		}
		return SOLID;
	}

	/**
	 * Same as {@link #fromFillType(Filltype_List)}.
	 */
	public static FillMode fromValue(Filltype_List filltype) {
		return fromFillType(filltype);
	}

	/**
	 * Same as {@link #fromSfsStyle(Enum_Sfs_Style)}.
	 */
	public static FillMode fromStyle(Enum_Sfs_Style sfsStyle) {
		return fromSfsStyle(sfsStyle);
	}
}
