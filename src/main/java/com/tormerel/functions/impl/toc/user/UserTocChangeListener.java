/*
 * Callbacks for changes to a user's TOC: a changed service or TOC item, a removed layer, a
 * switched basemap, or a reset. Each callback receives the affected user TOC context.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

public interface UserTocChangeListener {

    void onServiceChanged(UserTocContext context, String changed);
    void onTocItemChanged(UserTocContext context, TocNodeSource<?> changed);
    void onLayerRemoved(UserTocContext context, String removed);
    void onBasemapChanged(UserTocContext context, BasemapTocItem basemap);
    void onReset(UserTocContext context);
}
