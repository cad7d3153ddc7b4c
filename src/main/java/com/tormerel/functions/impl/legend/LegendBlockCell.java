/*
 * Leaf of the legend layout tree that holds exactly one block together with the bounds it was
 * given. It takes no children, so tryAdd refuses and the child size queries return null. Rendering
 * hands the block its bounds and a background colour, which is grey when area shading is enabled
 * on the current print display.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.display.IDisplaySize;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LegendBlockCell extends LegendContainer {
   private final LayoutSize bounds;
   private final LegendBlock legendBlock;

   public LegendBlockCell(LegendContainer parent, LayoutSize bounds, LegendBlock legendBlock) {
      super(parent);
      this.bounds = bounds;
      this.legendBlock = legendBlock;
   }

   @Override
   public String toString() {
      ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
      builder.append("legendBlockBounds", bounds);
      builder.append("legendBlock", legendBlock);
      return builder.toString();
   }

   @Override
   public List<LegendBlock> getBlocks() {
      return Collections.singletonList(legendBlock);
   }

   /**
    * A single cell has no child statistics, so it returns null.
    */
   @Override
   public LegendStatistics getModel() {
      return null;
   }

   @Override
   public RasterImage render(IDisplaySize totalBounds) {
      ArgbColor backgroundColor = ArgbColor.WHITE;
      if (PrintDisplayHolder.getDisplay().isAreaShadingEnabled()) {
         // shade the cell background by its area ratio
         int gray = (int) (256 - this.getAreaRatio() * 256d);
         backgroundColor = new ArgbColor(gray, gray, gray);
      }

      return legendBlock.render(totalBounds , bounds, backgroundColor);
   }

   /**
    * A leaf cell never accepts another block; the parent row creates a new cell instead.
    */
   @Override public boolean tryAdd(LegendBlock legendBlock, SelectionStrategy strategy) {
      return false;
   }

   @Override public IDisplaySize childSize(LegendContainer child) {
      return null;
   }

   @Override public IDisplaySize availableSize(LegendContainer child) {
      return null;
   }

   /**
    * The size is the layout chosen when the cell was created and does not change afterwards.
    */
   @Override
   public IDisplaySize getSize() {
      return bounds;
   }
}
