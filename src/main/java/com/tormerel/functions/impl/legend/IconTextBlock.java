/*
 * Measures and draws one legend row: a layer's geometry icon with the layer name to its right. The
 * icon, text and block sizes are computed once in the constructor and scaled by the target
 * resolution's DPI relative to Resolutions.LOW. render draws into an image of the requested width
 * and cuts the name short when that width is below the measured width.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.geoserver.LayerInfo;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Font;

public class IconTextBlock implements IDisplaySize {
   private final LayerInfo layer;
   private final IResolution resolution;
   private final Font font;
   private final int iconSize;
   private final ICoordinate<Integer> iconPoint;
   private final ICoordinate<Integer> textPoint;
   private final int width;
   private final int height;

   public IconTextBlock(LayerInfo layer, IResolution resolution, int legendIconMaxSize, Font font) {
      this.layer = layer;
      this.resolution = resolution;
      this.font = font;

      // For example, a resolution with twice the DPI of LOW gives a ratio of 2.0, so a
      // legendIconMaxSize of 16 becomes an iconSize of 32.
      final double dpiRatio = resolution.getDpiValue() / Resolutions.LOW.getDpiValue();
      this.iconSize = (int) Math.ceil(legendIconMaxSize * dpiRatio);
      this.textPoint = LegendUtil.measureText(this.layer.getLayerName(), font);
      // The icon's drawn size comes from the geometry info's own display size, scaled by the same
      // ratio, so it can differ from iconSize.
      this.iconPoint = Coordinate
            .xy((int) Math.ceil(this.layer.getGeometryInfo().getDisplayWidth() * dpiRatio),
                (int) Math.ceil(this.layer.getGeometryInfo().getDisplayHeight() * dpiRatio));


      // Width is the icon, a scaled margin on each side of the gap and the text width; height is
      // the taller of the drawn icon and the text.
      this.width = iconSize + LegendMargin.MARGIN_ICON_TEXT.getScaledSize(this.resolution) * 2 + textPoint.getX();
      this.height = Math.max(iconPoint.getY(), textPoint.getY());
   }

   public RasterImage render(int width) {
      String text = this.layer.getLayerName();
      if (width < this.width) {
         // shorten the text to the space left beside the icon
         int textWidth = width - iconSize - LegendMargin.MARGIN_ICON_TEXT.getScaledSize(this.resolution) * 2;
         text = LegendUtil.truncateText(text, font, textWidth);
      }
      RasterImage image = new RasterImage(width, this.height, this.resolution);

      image.drawImageScaled(layer.getGeometryInfo(), 0, 0, iconPoint.getX(), iconPoint.getY());
      // The text starts one margin right of the icon slot. The y of (height + textHeight) / 2
      // centres it vertically, e.g. height 30 and text 20 give 25.
      image.drawText(text, font, ArgbColor.BLACK,
                     iconSize + LegendMargin.MARGIN_ICON_TEXT.getScaledSize(resolution),
                     (height + textPoint.getY()) / 2, null);

      return image;
   }

   @Override public IResolution getResolution() {
      return resolution;
   }

   @Override public int getDisplayWidth() {
      return width;
   }

   @Override public int getDisplayHeight() {
      return height;
   }
}
