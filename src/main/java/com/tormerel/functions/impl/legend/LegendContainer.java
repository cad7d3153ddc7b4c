/*
 * Forms the base of the tree of legend containers: each node keeps its parent and asks it for
 * resolution and space, while subclasses supply sizing, rendering, block placement and statistics.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.functions.image.RasterImage;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.unit.IResolution;

import java.util.List;

public abstract class LegendContainer {

    protected LegendContainer parent;

    public LegendContainer(final LegendContainer parent) {
        this.parent = parent;
    }

    public LegendContainer getParent() {
        return parent;
    }

    /**
     * Resolution is delegated up the parent chain to the first container that overrides this
     * method.
     */
    public IResolution getResolution() {
        return getParent().getResolution();
    }

    /**
     * Owner of the last block this container holds, or null if it holds none.
     */
    public LayerGeometryType findOwner() {
        final List<LegendBlock> blocks = getBlocks();
        if (!blocks.isEmpty()) {
            final LegendBlock block = blocks.get(blocks.size() - 1);
            return block.getOwner();
        }
        return null;
    }

    public abstract RasterImage render(IDisplaySize rendereSize);

    public abstract IDisplaySize childSize(LegendContainer child);

    public abstract IDisplaySize availableSize(LegendContainer leaf);

    public abstract IDisplaySize getSize();

    public abstract List<LegendBlock> getBlocks();

    public double getAreaRatio() {
        final IDisplaySize size = getSize();
        final IDisplaySize co = getParent().availableSize(this);
        // Fraction of the parent's available area this container covers; e.g. 200 by 100 inside
        // 400 by 500 gives 0.1.
        return (float) (size.getDisplayWidth() * size.getDisplayHeight()) / (co.getDisplayWidth() * co.getDisplayHeight());
    }

    public abstract boolean tryAdd(LegendBlock block, SelectionStrategy strategy);

    public abstract LegendStatistics getModel();
}
