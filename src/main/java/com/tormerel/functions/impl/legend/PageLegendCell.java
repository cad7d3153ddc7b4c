/*
 * Root of the legend layout tree for one page, wrapping a single column layout. Adding, rendering,
 * block listing and statistics are passed to that column. As the column's parent, the page answers
 * its size queries with the page bounds, whose height is optionally reduced by a scale factor. The
 * area ratio tells how much of the page the column actually fills.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.functions.image.RasterImage;
import com.tormerel.geom.display.DisplaySizes;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.unit.IResolution;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PageLegendCell extends LegendContainer {
   private final IDisplaySize pageBounds;
   private final IDisplaySize adjustedPageBounds;
   private final ColumnLayout rootCell;
   private final double scaleFactor;

   public PageLegendCell(IDisplaySize pageBounds) {
      // A factor of 1.0 leaves the page height unchanged.
      this(pageBounds, 1.0);
   }

   public PageLegendCell(IDisplaySize pageBounds, double scaleFactor) {
      super(null);
      this.pageBounds = pageBounds;
      // The column is created with this page as its parent. getResolution below relies on
      // pageBounds, which is set on the line before.
      this.rootCell = new ColumnLayout(this);
      this.scaleFactor = scaleFactor;

      // Only factors below 1 change anything, and only the height: a height of 1000 with 0.8
      // becomes 800. Larger factors do not enlarge the page.
      if (this.scaleFactor < 1.0) {
         this.adjustedPageBounds = DisplaySizes.create(this.getResolution(), this.pageBounds.getDisplayWidth(),
                                                       (int) (this.pageBounds.getDisplayHeight() * scaleFactor));
      }
      else {
         this.adjustedPageBounds = this.pageBounds;
      }
   }

   public RasterImage render() {
      // Renders against the full page bounds, not the reduced ones used for layout.
      return render(pageBounds);
   }

   @Override
   public List<LegendBlock> getBlocks() {
      return rootCell.getBlocks();
   }

   @Override
   public LegendStatistics getModel() {
      return rootCell.getModel();
   }

   @Override public RasterImage render(IDisplaySize totalBounds) {
      return rootCell.render(totalBounds);
   }

   @Override
   public IResolution getResolution() {
      return pageBounds.getResolution();
   }

   @Override public boolean tryAdd(LegendBlock legendBlock, SelectionStrategy strategy) {
      return this.rootCell.tryAdd(legendBlock, strategy);
   }

   @Override public IDisplaySize childSize(LegendContainer child) {
      // Only the page's own column gets a size; any other container gets null.
      if (child == rootCell) {
         return this.adjustedPageBounds;
      }
      else {
         return null;
      }
   }

   @Override public IDisplaySize availableSize(LegendContainer child) {
      return this.childSize(child);
   }

   @Override public IDisplaySize getSize() {
      return pageBounds;
   }

   @Override
   public double getAreaRatio() {
      // Fraction of the page area the column uses, e.g. a 400x300 column on an 800x600 page gives
      // 0.25.
      IDisplaySize rootCellSize = rootCell.getSize();
      return ((double) (rootCellSize.getDisplayWidth() * rootCellSize.getDisplayHeight()))
             / (this.pageBounds.getDisplayWidth() * this.pageBounds.getDisplayHeight());
   }

   @Override
   public String toString() {
      ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
      builder.append("pageBounds", pageBounds);
      builder.append("rootCell", rootCell);
      return builder.toString();
   }
}
