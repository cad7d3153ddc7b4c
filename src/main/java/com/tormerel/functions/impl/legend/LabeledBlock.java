/*
 * Builds a legend block from a bold label over a rule and a list of IconTextBlock items, laid out
 * in columns that fill top to bottom, then left to right. The constructor measures the label and
 * derives a cap on column width. fitFirst and fitBest try 1 to 10 columns through layoutWith,
 * which relies on itemsPerColumn and columnWidths. split breaks the items into consecutive blocks
 * that each fit a page. render draws a chosen LayoutSize, stretching the columns to the inner
 * width.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.config.project.Fontstyle_List;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.LayerInfo;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.DisplaySizes;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.unit.IResolution;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LabeledBlock implements LegendBlock {

    private final LayerGeometryType owner;
    private final String label;
    private final List<IconTextBlock> items;
    /**
     * Cap on each item's width when sizing columns, so a few very wide items do not widen a whole
     * column; derived from maxTrim in the constructor.
     */
    private final int minColumnWidth;
    private final IResolution resolution;
    /**
     * Label width (x) and height (y) in pixels, measured with labelFont.
     */
    private final ICoordinate<Integer> labelSize;
    private final Font labelFont;

    public LabeledBlock(final LayerGeometryType owner, final String label, final List<? extends LayerInfo> layerInfo,
                        final IResolution resolution, final int maxTrim, LEGEND_DYNAMIC_SETTINGS_Config overrides) {
        this.owner = owner;
        this.label = label;
        this.resolution = resolution;
        this.labelFont = LegendFactory.createFontProvider().createFont(resolution, overrides, Fontstyle_List.BOLD);
        final Font cFont = LegendFactory.createFontProvider().createFont(resolution, overrides, Fontstyle_List.REGULAR);
        this.labelSize = LegendUtil.measureText(this.label, this.labelFont);
        // widest geometry of all layer infos, shared by all items
        int minColumnWidth = 0;
        for (final LayerInfo li : layerInfo) {
            minColumnWidth = Math.max(li.getGeometryInfo().getDisplayWidth(), minColumnWidth);
        }
        items = new ArrayList<>();
        for (final LayerInfo li : layerInfo) {
            items.add(new IconTextBlock(li, resolution, minColumnWidth, cFont));
        }
        final List<IconTextBlock> sorted = new ArrayList<>();
        sorted.addAll(items);
        // Sorted copy, widest first; items keeps its given order for layout.
        Collections.sort(sorted, new Comparator() {

            public int compareByWidth(final IconTextBlock a, final IconTextBlock b) {
                return b.getDisplayWidth() - a.getDisplayWidth();
            }

            @Override
            public int compare(final Object a, final Object b) {
                return compareByWidth((IconTextBlock) a, (IconTextBlock) b);
            }
        });
        // maxTrim is the percentage of items allowed to exceed the cap: with 10 items and maxTrim
        // 20 the index is 2, so the cap is the third widest width and the two widest items get
        // trimmed. An index past the end falls back to the narrowest item, and no items gives 0.
        final int index = (int) Math.floor(maxTrim * 0.01 * items.size());
        if (index < sorted.size()) {
            this.minColumnWidth = sorted.get(index).getDisplayWidth();
        } else {
            if (!sorted.isEmpty()) {
                this.minColumnWidth = sorted.get(sorted.size() - 1).getDisplayWidth();
            } else {
                this.minColumnWidth = 0;
            }
        }
    }

    /**
     * Used by split for sub-blocks; takes the already measured font and cap instead of recomputing
     * them, and keeps the given items list as is.
     */
    private LabeledBlock(final LayerGeometryType owner, final String label, final List<IconTextBlock> items,
                         final IResolution resolution, final Font labelFont, final int minColumnWidth) {
        this.owner = owner;
        this.label = label;
        this.resolution = resolution;
        this.labelFont = labelFont;
        this.minColumnWidth = minColumnWidth;
        this.labelSize = LegendUtil.measureText(this.label, this.labelFont);
        this.items = items;
    }

    @Override
    public List<LegendBlock> split(final IDisplaySize paperSize) {
        final int m = LegendMargin.MARGIN_BLOCK.getScaledSize(resolution);
        String label = this.label;
        // The label is shortened to fit between the two block margins of the page.
        int maxWidth = paperSize.getDisplayWidth() - (m * 2);
        if (labelSize.getX() > maxWidth) {
            label = LegendUtil.truncateText(this.label, labelFont, maxWidth);
        }
        if (LegendUtil.measureText(label, labelFont).getX() > maxWidth) {
            LegendUtil.truncateText(label, labelFont, paperSize.getDisplayWidth() - (2 * m));
        }
        // Column widths are capped by this value, so they never exceed the inner page width.
        final int mcw = Math.min(paperSize.getDisplayWidth() - 2 * m, minColumnWidth);
        final List<LegendBlock> bb = new ArrayList<>();
        LabeledBlock block = null;
        List<IconTextBlock> its = new ArrayList<>();
        // Greedy packing: items are added one at a time and the growing block is test-fitted on
        // the page. When it no longer fits, the block without the newest item is emitted and the
        // loop steps back, so that item starts the next block. A single item that does not fit
        // throws; no items yields an empty list.
        for (int i = 0; i < items.size(); i++) {
            its.add(items.get(i));
            block = new LabeledBlock(owner, label, its, resolution, labelFont, mcw);
            if (block.fitFirst(paperSize) == null) {
                if (its.size() <= 1) {
                    throw UncheckedException.thisShouldNeverHappen("at least one item should fit");
                }
                final List<IconTextBlock> itc = new ArrayList<>();
                itc.addAll(its.subList(0, its.size() - 1));
                bb.add(new LabeledBlock(owner, label, itc, resolution, labelFont, mcw));
                its = new ArrayList<>();
                i--;
            }
        }
        // The last block, holding the items since the most recent break, is emitted whenever there
        // was at least one item.
        if (block != null) {
            bb.add(block);
        }
        return bb;
    }

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        tsb.append("label", label);
        tsb.append("items", items.size());
        return tsb.toString();
    }

    /**
     * The label bottom is the block margin plus label height plus line margin; the rule under the
     * label is drawn here, and items start one more line margin below.
     */
    private int getLabelBottom() {
        return LegendMargin.MARGIN_BLOCK.getScaledSize(resolution)
               + labelSize.getY()
               + LegendMargin.MARGIN_LINE.getScaledSize(resolution);
    }

    private int getItemsTop() {
        final int m = LegendMargin.MARGIN_LINE.getScaledSize(resolution);
        return getLabelBottom() + m;
    }

    @Override
    public RasterImage render(final IDisplaySize size, final LayoutSize layoutSize, final ArgbColor fillColor) {
        // The layout must fit inside the image; any extra space keeps fillColor.
        if (size.getDisplayWidth() < layoutSize.getDisplayWidth() || size.getDisplayHeight() < layoutSize.getDisplayHeight()) {
            throw UncheckedException.ni("invalid bounds");
        }
        final RasterImage result = new RasterImage(size, fillColor);
        final int m = LegendMargin.MARGIN_BLOCK.getScaledSize(resolution);
        final IDisplaySize pgs = DisplaySizes.create(resolution,
            size.getDisplayWidth() - (2 * m),
            size.getDisplayHeight() - (2 * m));
        // Text is drawn at its baseline, so y is the top margin plus the label height.
        result.drawText(label, labelFont, ArgbColor.BLACK, m, m + labelSize.getY(), null);
        if (!items.isEmpty()) {
            final int b = getLabelBottom();
            result.drawLine(ArgbColor.BLACK, m, b, size.getDisplayWidth() - m, b);
            final int columns = layoutSize.getColumns();
            final int itemsPerColumn = itemsPerColumn(columns);
            final int[] columnWidths = columnWidths(columns);
            // gw is the image width less both block margins, and ks makes the unscaled column
            // widths fill it exactly; e.g. columns 80 and 120 in 400 give ks 2.
            final int gw = pgs.getDisplayWidth();
            double aw = 0;
            for (int c = 0; c < columns; c++) {
                aw += columnWidths[c];
            }
            // scale the column widths to fill the available width
            final double ks = gw / aw;
            int x = 0;
            for (int c = 0; c < columns; c++) {
                int y = getItemsTop();
                // Rows run down a column via itemAt; empty slots in the last column return null
                // and are skipped.
                for (int r = 0; r < itemsPerColumn; r++) {
                    final IconTextBlock block = itemAt(itemsPerColumn, c, r);
                    if (block != null) {
                        result.drawImage(block.render((int) Math.round(columnWidths[c] * ks)), m + (int) Math.round(x * ks), y);
                        columnWidths[c] = Math.max(columnWidths[c], Math.min(block.getDisplayWidth(), minColumnWidth));
                        y += block.getDisplayHeight();
                    }
                }
                x += columnWidths[c];
            }
        }
        return result;
    }

    @Override
    public LayoutSize fitFirst(final IDisplaySize availableSize) {
        return fitWith(availableSize, availableSize, ResultMode.FIRST_RESULT);
    }

    @Override
    public LayoutSize fitBest(final IDisplaySize paperSize, final IDisplaySize maxSize) {
        return fitWith(paperSize, maxSize, ResultMode.BEST_RESULT);
    }

    public LayoutSize fitWith(final IDisplaySize paperSize, final IDisplaySize maxSize, final ResultMode resultMode) {
        // Tries 1 to 10 columns in order: FIRST_RESULT returns the fewest columns that fit, while
        // BEST_RESULT keeps the last fit, which is the most columns up to 10. Null when none fits.
        final int columns = 10;
        LayoutSize best = null;
        for (int c = 1; c <= columns; c++) {
            final LayoutSize layout = layoutWith(paperSize, maxSize, c);
            if (layout != null) {
                best = layout;
                if (resultMode == ResultMode.FIRST_RESULT) {
                    return best;
                }
            }
        }
        return best;
    }

    private int itemsPerColumn(final int columns) {
        // Ceiling division, e.g. 7 items over 3 columns give 3 per column.
        return (int) Math.ceil((double) items.size() / columns);
    }

    private IconTextBlock itemAt(final int itemsPerColumn, final int column, final int row) {
        // Column-major index: with 3 per column, column 2 row 0 is item 6 and row 1 would be 7,
        // past the end for 7 items, so null.
        final int index = row + (itemsPerColumn * column);
        if (index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    private int[] columnWidths(final int columns) {
        final int itemsPerColumn = itemsPerColumn(columns);
        final int[] columnWidths = new int[columns];
        for (int column = 0; column < columns; column++) {
            for (int row = 0; row < itemsPerColumn; row++) {
                final IconTextBlock item = itemAt(itemsPerColumn, column, row);
                if (item != null) {
                    // Each column is as wide as its widest item, but no wider than minColumnWidth.
                    columnWidths[column] = Math.max(columnWidths[column], Math.min(item.getDisplayWidth(), minColumnWidth));
                }
            }
        }
        return columnWidths;
    }

    private LayoutSize layoutWith(final IDisplaySize paperSize, final IDisplaySize maxSize, final int columns) {
        final int m = LegendMargin.MARGIN_BLOCK.getScaledSize(resolution);
        final int itemsPerColumn = itemsPerColumn(columns);
        final int[] columnWidths = columnWidths(columns);
        // Height uses the first item's height for every row, plus the label area and bottom
        // margin; with no items only the label and margins count.
        int height = getItemsTop() + m;
        int width = 0;
        if (!items.isEmpty()) {
            height += itemsPerColumn * items.get(0).getDisplayHeight();
            for (int c = 0; c < columns; c++) {
                width += columnWidths[c];
            }
        }
        if (height > paperSize.getDisplayHeight()) {
            return null;
        }
        // The label can make the block wider than its columns; both block margins are added after.
        width = Math.max(labelSize.getX(), width) + 2 * m;
        if (width > paperSize.getDisplayWidth()) {
            return null;
        }
        // A single column is only checked against the paper; more columns must also stay within
        // maxSize, so fitBest can limit widening without rejecting the one-column layout.
        if (columns > 1 && width > maxSize.getDisplayWidth()) {
            return null;
        }
        return new LayoutSize(resolution, width, height, columns);
    }

    @Override
    public LayerGeometryType getOwner() {
        return owner;
    }
}
