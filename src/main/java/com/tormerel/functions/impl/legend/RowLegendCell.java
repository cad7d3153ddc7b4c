/*
 * Stacks legend cells top to bottom in a list of rows, starting with one cell for the first block.
 * tryAdd places a new block below the existing rows, in the height the parent has left over. The
 * size is the widest row by the sum of the row heights, and rendering stretches each row
 * vertically so that the stack fills the given bounds.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.geom.display.DisplaySizes;
import com.tormerel.geom.display.IDisplaySize;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RowLegendCell extends LegendContainer {
   /**
    * Ordered top to bottom. It is never empty, because the constructor adds the first cell.
    */
   private final List<LegendContainer> rows = new ArrayList<>();

   public RowLegendCell(LegendContainer parent, LayoutSize bounds, LegendBlock legendBlock) {
      super(parent);
      rows.add(new LegendBlockCell(this, bounds, legendBlock));
   }

   @Override
   public List<LegendBlock> getBlocks() {
      List<LegendBlock> blocks = new ArrayList<>();
      for (LegendContainer c : rows) {
         blocks.addAll(c.getBlocks());
      }
      return blocks;
   }

   @Override
   public LegendStatistics getModel() {
      // Statistics are taken over the area ratios of the rows.
      return new LegendStatistics(rows);
   }

   @Override
   public IDisplaySize getSize() {
      int width = 0;
      int height = 0;
      for (LegendContainer c : rows) {
         IDisplaySize size = c.getSize();
         width = Math.max(width, size.getDisplayWidth());
         height += size.getDisplayHeight();
      }
      return DisplaySizes.create(getResolution(), width, height);
   }

   @Override
   public String toString() {
      ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
      builder.append("rows", rows);
      return builder.toString();
   }

   @Override
   public RasterImage render(IDisplaySize totalBounds) {
      // Held as doubles so that the resize ratios below are not integer divisions.
      double width = 0;
      double height = 0;
      for (LegendContainer c : rows) {
         IDisplaySize size = c.getSize();
         width = Math.max(width, size.getDisplayWidth());
         height += size.getDisplayHeight();
      }
      // For example, rows 100 and 50 high in bounds 300 high give a yResizing of 2: the first row
      // is drawn 200 high at y 0 and the second 100 high at y 200.
      double xResizing = totalBounds.getDisplayWidth() / width;
      double yResizing = totalBounds.getDisplayHeight() / height;
      // rows may only be stretched, never shrunk (NaN ratios are rejected as well)
      if (!(xResizing >= 1 && yResizing >= 1)) {
         throw UncheckedException.create("invalid bounds for row model");
      }

      RasterImage image = new RasterImage(totalBounds, ArgbColor.WHITE);
      double y = 0;
      for (LegendContainer c : rows) {
         IDisplaySize size = c.getSize();
         // Every row is given the full target width, not its own width.
         RasterImage img = c.render(DisplaySizes.create(getResolution(), totalBounds.getDisplayWidth(), (int)Math.round(size.getDisplayHeight() * yResizing)));
         image.drawImage(img, 0, (int)Math.round(y * yResizing));
         y += size.getDisplayHeight();
      }
      return image;
   }

   @Override public boolean tryAdd(LegendBlock legendBlock, SelectionStrategy strategy) {
      IDisplaySize size = this.getSize();
      IDisplaySize parentBounds = getParent().childSize(this);
      // The height left for a new block is the parent's height for this row minus the rows already
      // stacked, e.g. 500 - 150 = 350.
      int height = parentBounds.getDisplayHeight() - size.getDisplayHeight();
      // fitBest is offered two candidates with that remaining height: the parent's full width and
      // the current row width. A null result means the block fits neither.
      LayoutSize layoutSize = legendBlock.fitBest(
            DisplaySizes.create(parentBounds.getResolution(), parentBounds.getDisplayWidth(), height),
            DisplaySizes.create(parentBounds.getResolution(), size.getDisplayWidth(), height));
      if (layoutSize != null) {
         LegendBlockCell node = new LegendBlockCell(this, layoutSize , legendBlock);
         rows.add(node);
         return true;
      }
      return false;
   }

   @Override public IDisplaySize childSize(LegendContainer child) {
      // A row may use the parent's height minus the heights of all other rows, e.g. 500 minus rows
      // of 120 and 80 leaves 300.
      if (rows.contains(child)) {
         IDisplaySize baseSize = getParent().childSize(this);
         int width = baseSize.getDisplayWidth();
         int height = baseSize.getDisplayHeight();
         for (LegendContainer row : rows) {
            if (row != child) {
               height -= row.getSize().getDisplayHeight();
            }
         }
         return DisplaySizes.create(getResolution(), width, height);
      }
      return null;
   }

   @Override public IDisplaySize availableSize(LegendContainer child) {
      if (rows.contains(child)) {
         IDisplaySize parentSize = getSize();
         IDisplaySize avSize = getParent().availableSize(this);

         // Scales the child's own height by the ratio of available to current height, e.g. 600
         // available over a current 300 turns a 100-high child into 200.
         double yResize = ((double)avSize.getDisplayHeight()) / parentSize.getDisplayHeight();

         return DisplaySizes.create(getResolution(), avSize.getDisplayWidth(), (int)(child.getSize().getDisplayHeight() * yResize));
      }
      return null;
   }
}
