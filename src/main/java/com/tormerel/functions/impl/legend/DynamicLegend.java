/*
 * Builds printable legend pages from legend entries. The entries are the builder's items plus, if
 * enabled, the query requests of active feature layers and the visible layers of WMS services in
 * the TOC, kept only when visible at the given map views. Settings are merged once from the
 * builder and the print config, and each call layers its own preset settings on top for block
 * creation. The single-page path fills one page, drops what does not fit and appends a localized
 * "more elements" block. The multi-page path splits oversized blocks, sorts entries, places blocks
 * by selection strategy, then redistributes and tightens the pages.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.core.config.project.PRINT_DYNAMIC_LEGEND_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ILanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.wms.WmsLayerGroup;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocGroupNode;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.geom.display.IDisplaySize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class DynamicLegend {

    /**
     * In the single-page path, a block that does not fit stops the scan only when the page's area
     * ratio is already above this value. For example, at 0.6 the later, possibly smaller blocks
     * are still tried, while at 0.9 the loop breaks.
     */
    private static final double MAX_PAGE_FILL = 0.85;

    /**
     * Copied from the builder once. Each call copies it again before appending catalog and WMS
     * entries, so those additions never pile up on this list across calls.
     */
    private final List<ServiceLegend> entries;

    /**
     * Read from the merged instance settings at construction. Sorting and the insert policy use
     * these flags, so per-call preset settings do not change ordering even though they end up in
     * the config passed to block creation.
     */
    private final boolean forceTocOrder;
    private final boolean forceGeometryTypeOrder;
    /**
     * Merged from the builder's settings first and then from the print config's dynamic legend
     * settings.
     */
    private final LEGEND_DYNAMIC_SETTINGS_Config settings;

    private final boolean includeCatalogLayers;
    private final boolean includeWmsLayers;

    /**
     * The merge order is fixed, builder first and print config second, into a fresh settings
     * object.
     */
    public DynamicLegend(LegendBuilder builder, PRINT_DYNAMIC_LEGEND_Config preConfig) {
        this.entries = new ArrayList<ServiceLegend>();
        this.entries.addAll(builder.getLegendItems());
        this.settings = new LEGEND_DYNAMIC_SETTINGS_Config();
        LegendUtil.mergeSettings(this.settings, builder.getSettings());
        LegendUtil.mergeSettings(this.settings, preConfig.getLEGEND_DYNAMIC_SETTINGS());

        this.forceGeometryTypeOrder = this.settings.isForce_Geometry_Type_Order();
        this.forceTocOrder = this.settings.isForce_Toc_Order();

        // taken from the legend builder, not from the settings
        this.includeCatalogLayers = builder.isIncludeAllLayers();
        this.includeWmsLayers = builder.isIncludeAllWmsWmts();
    }

    /**
     * Reflects the construction-time settings only; presets passed to the legend methods are not
     * considered here.
     */
    public boolean isMinimal() {
        return this.settings.isIs_Minimal();
    }

    /**
     * Combines the fixed entries, optional feature-layer query requests and optional WMS layer
     * legends, then keeps those whose hasVisibleScale accepts the TOC and the map views. It
     * returns a new list, so the caller may sort it in place.
     */
    private List<ServiceLegend<?>> collectVisibleEntries(UserToc2 toc, List<? extends CenteredPolygon> mapViews) {

        List<ServiceLegend> all = new ArrayList<ServiceLegend>();
        all.addAll(this.entries);

        if (this.includeCatalogLayers) {
            // Each active feature layer contributes its query request. Layers without one (null)
            // are skipped.
            for (ConfigurableLayer activeConfigLayer : TemporaryLayers.current().getFeatureLayers()) {
                LayerLegend<?, ?> queryRequest = activeConfigLayer.getQueryRequest();
                if (queryRequest != null) {
                    all.add(queryRequest);
                }
            }
        }
        if (this.includeWmsLayers) {
            // The list built so far is passed in so that WMS services already represented by an
            // entry are not added a second time.
            all.addAll(collectWmsServiceEntries(toc, all));
        }

        List<ServiceLegend<?>> visible = new ArrayList<ServiceLegend<?>>();
        for (ServiceLegend<?> legendItem : all) {
            if (legendItem.hasVisibleScale(toc, mapViews)) {
                visible.add(legendItem);
            }
        }
        return visible;
    }

    /**
     * Scans only root nodes that are map service roots backed by a WmsLayerGroup and whose layer
     * tree has no entry yet. For each visible layer of such a service, it creates a layer legend
     * from the service's layer tree and the layer item. Null results are dropped by addIgnoreNull.
     */
    private static List<ServiceLegend> collectWmsServiceEntries(UserToc2 toc,
            List<ServiceLegend> all) {

        ArrayList<ServiceLegend> res = new ArrayList<ServiceLegend>();
        for (UserTocGroupNode node : toc.getRootNodes()) {
            if (node instanceof UserTocMapServiceRootNode) {
                if ((((UserTocMapServiceRootNode) node).getService() instanceof WmsLayerGroup)
                        && !containsServiceEntry(all, (UserTocMapServiceRootNode) node)) {
                    UserTocMapServiceRootNode serviceNode = (UserTocMapServiceRootNode) node;
                    Iterator<? extends TocNode> serviceNodeIt = serviceNode.getService().getVisibleLayerIterator();
                    while (serviceNodeIt.hasNext()) {
                        TocNode entry = serviceNodeIt.next();
                        CollectionUtils.addIgnoreNull(res, LegendUtil.createLayerLegend(
                                serviceNode.getService().getLayerTree(),
                                entry.getLayerItem(), null));
                    }
                }
            }
        }
        return res;
    }

    /**
     * Linear scan that matches an entry whose service equals the node's service layer tree. An
     * empty list yields false.
     */
    private static boolean containsServiceEntry(List<ServiceLegend> all,
            UserTocMapServiceRootNode node) {

        for (ServiceLegend<?> serviceLegendItem : all) {
            if (serviceLegendItem.getService().equals(node.getService().getLayerTree())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new config from the instance settings and then the per-call presets, so a call's
     * presets never alter the shared instance settings.
     */
    private LEGEND_DYNAMIC_SETTINGS_Config copySettings(LEGEND_DYNAMIC_SETTINGS_Config preSettings) {
        LEGEND_DYNAMIC_SETTINGS_Config config = new LEGEND_DYNAMIC_SETTINGS_Config();
        LegendUtil.mergeSettings(config, this.settings);
        LegendUtil.mergeSettings(config, preSettings);
        return config;
    }

    /**
     * Toc order is checked last, so it wins over geometry-type order. With both flags true the
     * result is ORDERED_STRICTLY; with neither it is UNORDERD_ON_PAGE.
     */
    private SelectionStrategy insertPolicy() {
        SelectionStrategy insertPolicy = SelectionStrategy.UNORDERD_ON_PAGE;
        if (this.forceGeometryTypeOrder) {
            insertPolicy = SelectionStrategy.ORDERED_TYPEWISE;
        }
        if (this.forceTocOrder) {
            insertPolicy = SelectionStrategy.ORDERED_STRICTLY;
        }
        return insertPolicy;
    }

    /**
     * Lays out legend blocks for a single map view on one page. Entries that do not fit are
     * dropped from the end, and a "more elements" label replaces them when room allows.
     */
    public PageLegendCell createSinglePageLegend(IDisplaySize pageSize, UserToc2 toc,
            CenteredPolygon mapView, LEGEND_DYNAMIC_SETTINGS_Config preSettings) {

        try (TimedAction timedScope = new TimedAction("single page", Logs.UTIL)) {

            // refresh the toc before collecting the visible entries
            toc.refresh();
            // The refreshed TOC is used both for visibility filtering and for creating the blocks.
            List<ServiceLegend<?>> entries = this.collectVisibleEntries(toc,
                    Collections.singletonList(mapView));

            LEGEND_DYNAMIC_SETTINGS_Config config = copySettings(preSettings);
            SelectionStrategy insertPolicy = insertPolicy();

            // sort legend entries
            LegendUtil.sortEntries(entries, this.forceTocOrder, this.forceGeometryTypeOrder,
                    pageSize, toc, null, timedScope);

            // check if entries would not need to be trimmed to fit onto page
            boolean isPageTrimmed = false;
            // Entries were sorted before any block existed, which is why no block map is passed to
            // the sort. Blocks are added in that sorted order.
            PageLegendCell retval = new PageLegendCell(pageSize);
            // Insertion order follows the sorted entries, and takeFirstBlocks relies on that order
            // to keep a prefix of the accepted blocks.
            Map<ServiceLegend<?>, LegendBlock> blockByEntry = new LinkedHashMap<ServiceLegend<?>, LegendBlock>();
            for (ServiceLegend<?> entry : entries) {
                try {
                    LegendBlock block = entry.createBlock(toc, Collections.singletonList(mapView),
                            pageSize.getResolution(), config);
                    // A null block means the entry has no legend. It is skipped without marking
                    // the page as trimmed.
                    if (block != null) {
                        // A block that does not fit marks the page as trimmed, but later entries
                        // are still tried until the page is nearly full.
                        if (retval.tryAdd(block, insertPolicy)) {
                            blockByEntry.put(entry, block);
                        } else {
                            isPageTrimmed = true;
                            if (retval.getAreaRatio() > MAX_PAGE_FILL) {
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A failing entry is left out, the session gets a user-facing error code, and
                    // the page counts as trimmed so the indicator is shown.
                    ThrowableUtil.logWarn(Logs.GEOSERVER,
                            "failed to get legend (layer: " + entry + "), excluding layer from legend",
                            ex);
                    StatusTracker.getInstanceFromSession().setUserMessage(
                            CLIENT_ERROR_CODE.LEGEND_LAYER_INVALID);
                    isPageTrimmed = true;
                }
            }

            // trim legend, if too large, by removing last element(s)
            List<ServiceLegend<?>> forMarking = new ArrayList<ServiceLegend<?>>();
            forMarking.addAll(blockByEntry.keySet());
            // The page is rebuilt from scratch with fewer blocks until the indicator block also
            // fits. Without trimming, the first layout is kept as is.
            if (isPageTrimmed) {
                // block telling that more elements exist than are shown
                ILanguageResolver languageResolver = InjectorHolder.getInjector()
                        .getInstance(ILanguageResolver.class);

                String trimmedIndicator = LocalizedMessages.getInstance().translate(
                        languageResolver.getUserLanguage(), "TRIMMED_LEGEND_.CAPTION.MORE_ELEMENTS", true);
                // An indicator block of ANY geometry type with the translated caption and no child
                // items, sized for the page resolution and the merged config.
                LabeledBlock trimmedLabel = new LabeledBlock(LayerGeometryType.ANY,
                        trimmedIndicator,
                        Collections.emptyList(),
                        pageSize.getResolution(), 0, config);

                // add as many elements as possible
                for (int ix = blockByEntry.size() - 1; ix >= 0; --ix) {
                    // takeFirstBlocks returns ix+1 blocks, so the first attempt uses all accepted
                    // blocks and the last one uses only the first block. If no attempt fits the
                    // label, the page from the last attempt stays, without the label. If no block
                    // was accepted, the loop does not run and the original page is kept.
                    List<LegendBlock> trimmedBlocks = takeFirstBlocks(blockByEntry, ix);

                    // A fresh page is needed each attempt because tryAdd changes the page it is
                    // called on.
                    retval = new PageLegendCell(pageSize);
                    for (LegendBlock block : trimmedBlocks) {
                        retval.tryAdd(block, insertPolicy);
                    }

                    // stop as soon as the "more elements" block fits as well
                    if (retval.tryAdd(trimmedLabel, SelectionStrategy.ORDERED_STRICTLY)) {
                        break;
                    }
                }
            }

            if (PrintDisplayHolder.getDisplay().isDebug()) {
                // Debug builds write an image of the final page before tightening.
                LegendUtil.renderPageImage(retval, "dl1_");
            }

            return LegendUtil.tightenPage(retval);
        }
    }

    /**
     * Returns the first count+1 blocks in map iteration order, or all of them if the map is
     * smaller. For example, count 0 gives one block and count 2 gives three.
     */
    private static List<LegendBlock> takeFirstBlocks(Map<ServiceLegend<?>, LegendBlock> blockByEntry,
            int count) {

        List<LegendBlock> res = new ArrayList<LegendBlock>();
        int cnt = 0;
        for (ServiceLegend<?> key : blockByEntry.keySet()) {
            ++cnt;
            res.add(blockByEntry.get(key));
            if (cnt > count) {
                break;
            }
        }
        return res;
    }

    /**
     * Produces as many pages as needed so every entry whose block can be laid out appears on some
     * page.
     */
    public List<PageLegendCell> createMultiPageLegends(IDisplaySize pageSize, UserToc2 toc,
            List<? extends CenteredPolygon> mapViews, LEGEND_DYNAMIC_SETTINGS_Config preSettings) {

        try (TimedAction timedScope = new TimedAction("multipage dynamic legend", Logs.UTIL)) {
            timedScope.addMessage("creating legend for the following mapView(s):");
            for (CenteredPolygon mapView : mapViews) {
                timedScope.addMessage(mapView.toString());
            }
            timedScope.addMessage("bounds of legend: " + pageSize.toString());

            // refresh the toc before collecting the visible entries
            toc.refresh();
            timedScope.addMessage("fetching visible entries...");
            List<ServiceLegend<?>> entries = collectVisibleEntries(toc, mapViews);
            timedScope.addMessage("got visible entries (count: " + entries.size()
                                  + "), collecting legend settings...");

            // The values logged below come from the per-call merged config, while the insert
            // policy and sorting use the construction-time flags.
            LEGEND_DYNAMIC_SETTINGS_Config config = copySettings(preSettings);
            timedScope.addMessage("got setting (order by geometry type: "
                                  + config.isForce_Geometry_Type_Order() + ")");
            timedScope.addMessage("got setting (order by toc: " + config.isForce_Toc_Order()
                                  + ")");
            timedScope.addMessage("got setting (minimalize legend classes: "
                                  + config.isIs_Minimal() + ")");
            timedScope.addMessage("got setting (label size: " + config.getLabel_Size()
                                  + ")");
            timedScope.addMessage("got setting (percentage of trimmable labels: "
                                  + config.getMax_Trim_Percentage() + ")");
            SelectionStrategy insertPolicy = insertPolicy();
            timedScope.addMessage("got legend insert policy (" + insertPolicy
                                  + "), iterating entry to build legend blocks...");

            // Plain hash order is enough because the keys are sorted explicitly later.
            Map<ServiceLegend<?>, List<LegendBlock>> blocksByEntry = new HashMap<ServiceLegend<?>, List<LegendBlock>>();
            for (ServiceLegend<?> entry : entries) {
                timedScope.addMessage("handling legend entry (" + entry
                                      + "), checking if entry provides a legend...");

                try {
                    LegendBlock block = entry.createBlock(toc, mapViews, pageSize.getResolution(),
                            config);
                    if (block != null) {
                        // A null layout from fitFirst means the block does not fit even on an
                        // empty page, so it has to be split.
                        LayoutSize assignment = block.fitFirst(pageSize);

                        if (assignment == null) {
                            timedScope.addMessage("-> got legend from entry, need to separate legend into multiple legends because it too large for a single legend page...");
                            List<LegendBlock> legends = block.split(pageSize);

                            // An empty split drops the entry with a log warning only; unlike an
                            // exception, no user message is set.
                            if (!legends.isEmpty()) {
                                timedScope.addMessage("----legend could be separated into multiple legends ("
                                                      + legends.size() + "), adding legends for further processing...");
                                blocksByEntry.put(entry, legends);
                            } else {
                                timedScope.addMessage("---- legend could not be separated into multiple legends and will therefore not be included in legend output");
                                ThrowableUtil
                                        .logWarn(
                                                Logs.GEOSERVER,
                                                "Failed to include entry legend (entry: "
                                                + entry
                                                + ") into dynamic legend. The entry's legend was too large for a single page and could not be split to multiple pages for unknown reasons.",
                                                null);
                            }
                        } else {
                            timedScope.addMessage("-> got legend from entry, adding for further processing...");
                            // Blocks that fit are stored as one-element lists, so every stored
                            // list has at least one block.
                            blocksByEntry.put(entry, Collections.singletonList(block));
                        }
                    } else {
                        timedScope.addMessage("-- got no legend from entry...");
                    }
                } catch (Exception ex) {
                    ThrowableUtil.logWarn(Logs.GEOSERVER,
                            "failed to get legend (entry: " + entry + "), excluding entry from legend",
                            ex);
                    StatusTracker.getInstanceFromSession().setUserMessage(
                            CLIENT_ERROR_CODE.LEGEND_LAYER_INVALID);
                }
            }

            timedScope.addMessage("got all legends, sorting entries according to setting...");
            List<ServiceLegend<?>> sortedKeys = new ArrayList<ServiceLegend<?>>();
            sortedKeys.addAll(blocksByEntry.keySet());
            // Only entries that produced blocks are sorted, and the block map is supplied so the
            // sort can take the built blocks into account.
            LegendUtil.sortEntries(sortedKeys, this.forceTocOrder, this.forceGeometryTypeOrder,
                    pageSize, toc, blocksByEntry, timedScope);
            timedScope.addMessage("done sorting entries, collecting legends for further assembly into pages...");

            // Keeps the sorted block order for page assignment and for the later redistribution.
            // Parts of a split entry are forced to strict order so they stay in sequence; single
            // blocks use the global policy. An entry split into three gives three keys marked
            // ORDERED_STRICTLY.
            LinkedHashMap<LegendBlock, SelectionStrategy> allBlocks = new LinkedHashMap<LegendBlock, SelectionStrategy>();
            for (ServiceLegend<?> entry : sortedKeys) {
                if (blocksByEntry.get(entry).size() > 1) {
                    for (LegendBlock block : blocksByEntry.get(entry)) {
                        allBlocks.put(block, SelectionStrategy.ORDERED_STRICTLY);
                    }
                } else {
                    // Lists stored above are never empty, so taking the first element cannot fail
                    // here.
                    allBlocks.put(blocksByEntry.get(entry).get(0), insertPolicy);
                }
            }
            timedScope.addMessage("got legends (count: " + allBlocks.size()
                                  + "), distributing legends to pages...");

            List<PageLegendCell> pages = new ArrayList<PageLegendCell>();
            int dbPageIx = 0;
            for (LegendBlock block : allBlocks.keySet()) {
                timedScope.addMessage("handling legend block (" + block
                                      + "), trying to fit on existing legend page (current page count: "
                                      + pages.size()
                                      + ") in accordance with block insert policy...");

                SelectionStrategy blockPolicy = allBlocks.get(block);

                // A non-null page is treated as already holding the block, since no further add is
                // made on that branch.
                PageLegendCell suitablePage = blockPolicy.select(block, pages);

                if (suitablePage == null) {
                    timedScope.addMessage("--legend block could not be fitted on existing page, creating new legend page...");
                    suitablePage = new PageLegendCell(pageSize);
                    // Every block either fit an empty page or came from a split made for this page
                    // size, so a fresh page is expected to accept it. Otherwise an unchecked
                    // exception aborts the legend.
                    if (suitablePage.tryAdd(block, blockPolicy)) {
                        pages.add(suitablePage);
                    } else {
                        throw UncheckedException.thisShouldNeverHappen("legends should fit on pages");
                    }
                } else {
                    timedScope.addMessage("--legend was added to existing page");
                }

                if (PrintDisplayHolder.getDisplay().isDebug()) {
                    // In debug mode one image is written per placed block, numbered by the running
                    // counter.
                    LegendUtil.renderPageImage(suitablePage, "di" + (dbPageIx++) + "_");
                }
            }

            if (PrintDisplayHolder.getDisplay().isDebug()) {
                LegendUtil.renderPageImages(pages, "dl0_");
            }

            timedScope.addMessage("done adding legend blocks to pages (page count: "
                                  + pages.size() + ")");

            // rearrange existing pages
            if (pages.size() > 1) {
                // Redistribution runs only with more than one page. Statistics of the current
                // placement are passed in, and a null result keeps the current pages.
                LegendStatistics preAssignmentModel = new LegendStatistics(pages);
                timedScope.addMessage("attempting to redistribute legends among pages for visual improvement...");
                List<PageLegendCell> newPages = LegendUtil.distributeBlocksToPages(pageSize,
                        preAssignmentModel, allBlocks);
                if (newPages != null) {
                    pages = newPages;
                }
                timedScope.addMessage("done redistributing legends on pages...");
            }

            if (PrintDisplayHolder.getDisplay().isDebug()) {
                LegendUtil.renderPageImages(pages, "dl1_");
            }

            timedScope.addMessage("redistributing legends within their pages for visual improvement...");
            // Each page is tightened into a new list and replaces the previous one.
            List<PageLegendCell> newPages = new ArrayList<PageLegendCell>();
            for (PageLegendCell page : pages) {
                newPages.add(LegendUtil.tightenPage(page));
            }
            pages = newPages;
            timedScope.addMessage("done redistributing legends, done creating multipage legends.");

            // The collected timing messages are written to the GEOSERVER log before the pages are
            // returned.
            timedScope.flush(Logs.GEOSERVER);

            return pages;
        }
    }

}
