/*
 * Holds one instance each of five layer providers, all built against the same DisplayManager when
 * create is called. The fields are final, so every getter returns the same instance for the
 * lifetime of the registry.
 */
package com.tormerel.functions.impl.layers;

import com.tormerel.functions.impl.display.DisplayManager;

public final class ProviderRegistry {
    private final DynamicMapLayer       extent_d;
    private final OverviewLayer         center_d;
    private final SelectionLayer        rotate_d;
    private final TileInfoFactory       tiles_c;
    private final ScaleBarLayer         xtra_c;

    /**
     * The constructor is private, so create is the only way to obtain a registry.
     */
    private ProviderRegistry(final DisplayManager display) {
        this.extent_d = new DynamicMapLayer(display);
        this.center_d = new OverviewLayer(display);
        this.rotate_d = new SelectionLayer(display);
        this.tiles_c  = new TileInfoFactory(display);
        this.xtra_c   = new ScaleBarLayer(display);
    }

    public static ProviderRegistry create(final DisplayManager display) {
        return new ProviderRegistry(display);
    }

    public DynamicMapLayer getExtentSource() {
        return this.extent_d;
    }
    public OverviewLayer getCenterSource() {
        return this.center_d;
    }
    public SelectionLayer getRotationSource() {
        return this.rotate_d;
    }
    public TileInfoFactory getTileSource() {
        return this.tiles_c;
    }
    public ScaleBarLayer getOverlaySource() {
        return this.xtra_c;
    }
}
