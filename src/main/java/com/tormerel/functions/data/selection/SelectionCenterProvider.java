/*
 * Works out the map center (position, scale, rotation) for an image request that shows a
 * selection, choosing the method by the request's subaction. Plain select keeps the display's
 * current center. The pan variants move to the center of the selection's envelope at the current
 * view scale. The zoom and multi variants fit the envelope, widened by the display margin, into
 * the request's visible size. Pan-zoom computes both and keeps the center with the larger scale,
 * reading the shared display from PrintDisplayHolder and, for the fit, the injected GuiResolver
 * and RequestCache.
 */
package com.tormerel.functions.data.selection;

import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.scale.DiscreteScales;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.image.MapCenters;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.resolution.Resolutions;

/**
 * Helper class for retrieving center of SelectionContainer.
 *
 * @param <R>-
 *            type extending {@link AbstractRecordItem}.
 */
public class SelectionCenterProvider<R extends AbstractRecordItem<AbstractQueryResult>>
        extends Holder<SelectionContainer<R>> {

    /**
     * Hidden constructor, use {@link #create(SelectionContainer)}.
     * @param injected
     *     - SelectionContainer to use (already injected).
     */
    protected SelectionCenterProvider(SelectionContainer<R> injected) {
        super(injected);
    }

    /**
     * Public creator method.
     *
     * @param selection
     *      - SelectionContainer to use (will be injected automatically).
     * @param <R>
     *      - type extending {@link AbstractRecordItem}.
     * @return created SelectionCenterProvider.
     */
    public static <R extends AbstractRecordItem<AbstractQueryResult>> SelectionCenterProvider<R>
            create(SelectionContainer<R> selection) {
        return new SelectionCenterProvider<>(selection);
    }


    /**
     * The plain select case does not read the envelope at all. The other cases return null when
     * the selection has no envelope or the subaction is not handled.
     */
    public Center getCenter(GET_IMAGE_Client client) {
        final DisplayManager display = PrintDisplayHolder.getDisplay();
        final Subaction_List action = client.getSubaction();

        if (action == Subaction_List.GET___IMAGE___SELECT) {
            return display.getCenter(); // center as is
        } else {
            final EnvelopeSyn env = obj().getEnvelope();
            if (env == null) {
                return null;
            }

            if (action == Subaction_List.GET___IMAGE___SELECT___ZOOM
                    || action == Subaction_List.GET___IMAGE___SELECT___MULTI) {
                return this.getCenterForClient(env, client);
            } else if (action == Subaction_List.GET___IMAGE___SELECT___PAN
                    || action == Subaction_List.GET___IMAGE___SELECT___MULTI___PAN) {
                return getDefaultCenter(env); // keep display scale
            } else if (action == Subaction_List.GET___IMAGE___SELECT___PANZOOM) {
                final Center panZoom = this.getCenterForClient(env, client);
                final Center panOnly = getDefaultCenter(env); // keep display scale

                // The larger scale value wins: with a current view scale of 10000, a fitted scale
                // of 25000 is kept, while a fitted 5000 gives way to the pan-only center at 10000.
                return panZoom.getScale() > panOnly.getScale() ? panZoom : panOnly;
            } else {
                // Checked only when assertions are enabled; otherwise control falls through to
                // return null.
                assert false : "subaction, unhandled action: " + action;
            }

            return null;
        }
    }

    /**
     * Keeps the current view's scale, rotation and spatial reference and only moves the center to
     * that of the envelope.
     */
    private static Center getDefaultCenter(EnvelopeSyn env) {
        final MapFrame view = PrintDisplayHolder.getDisplay().getViewState();
        return new Center(env.getCenter(), view.getScale(), view.getRotation(), view.getSpatialReference());
    }

    private Center getCenterForClient(EnvelopeSyn env, GET_IMAGE_Client client) {
        final DisplayManager display = PrintDisplayHolder.getDisplay();

        // Expands the envelope in place before fitting; in the pan-zoom case this runs before
        // getDefaultCenter reads the same envelope object.
        env.expandByMargin(display.getDisplayMarginFactor());
        final int width = MapCenters.visibleWidth(client);
        final int height = MapCenters.visibleHeight(client);
        // Rotation defaults to zero and is taken from the display's current center when there is
        // one.
        IAngle rotation = Angles.zero();

        if (display.getCenter() != null) {
            rotation = display.getCenter().getRotation();
        }

        IResolution resolution = display.getResolution();
        final GuiResolver bridge = InjectorHolder.getInjector().getInstance(GuiResolver.class);
        // In the synservice case, the DPI of the current request, when present, replaces the
        // display resolution used for the fit.
        if (bridge.isSynservice()) {
            final RequestCache queryRange = InjectorHolder.getInjector().getInstance(RequestCache.class);
            Double dpi = queryRange.getCurrent().map(CallParameters::getDpi).orElseGet(() -> null);
            if (dpi != null) {
                resolution = Resolutions.fromDpiValue(dpi);
            }
        }

        Center centerBbox = MapViewUtils.centerFromEnvelope(env, rotation, resolution,
                display.getLengthUnit(), width, height);
        // The fitted scale is replaced by the one DiscreteScales derives from it and this
        // selection.
        centerBbox.setScale(DiscreteScales.scaleFromLayers(centerBbox.getScale(), obj()));

        return centerBbox;
    }
}
