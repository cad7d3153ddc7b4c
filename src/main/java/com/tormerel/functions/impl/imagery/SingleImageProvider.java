/*
 * Fetches one untiled map image covering a requested polygon. fetchResource stores the request and
 * its envelope, centers a view on the envelope with the request's scale and zero rotation, and
 * calls buildResource. buildResource asks the map document for an image URL sized to the envelope
 * at the subclass's base resolution, and retries once with adjusted values if a different
 * resolution comes back. A non-blank URL is then downloaded as a single block-load task into the
 * returned resource. buildResource reads the request and envelope that fetchResource sets first,
 * and writes imageUrl, which fetchResource reads afterward.
 */
package com.tormerel.functions.impl.imagery;

import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.impl.batch.BlockLoadBatchTask;
import com.tormerel.functions.impl.concurrent.BlockLoadExecutor;
import com.tormerel.functions.impl.export.image.ServiceImage;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.length.Lengths;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class SingleImageProvider<T extends ServiceMarker> extends BaseServiceImageProvider<T> implements UserTocServiceLocator {

    /**
     * Cleared at the start of each buildResource call and set to the name of the last non-null
     * image found; fetchResource downloads only when it is not blank.
     */
    private String imageUrl;

    private EnvelopeSyn envelope;

    /**
     * Null until fetchResource is first called; each call replaces it.
     */
    private CenteredPolygon request;

    protected SingleImageProvider(final MapService<T> service) {
        super(service);
    }

    public CenteredPolygon getRequest() {
        return this.request;
    }

    /**
     * Resolution for the first image request; a different one is used only if the service returns
     * its own.
     */
    protected abstract IResolution getBaseResolution();

    @Override
    public ServiceImageResource fetchResource(final MapServiceGroup<T> serviceGroup, final CenteredPolygon request,
            final EnvelopeSyn envFromSync, final MapDocument<T> externalMD, final TimedAction ta) {
        logMessage(ta, "fetching service image resource...");
        this.request = request;
        logMessage(ta, "setting up envelope, center, etc...");
        this.envelope = this.request.getEnvelope();
        final Center center = new Center(this.envelope.getCenter(), this.request.getScale(), Angles.zero(), this.request.getSpatialReference());
        logMessage(ta, "exporting service image resource...");
        final ServiceImageResource resource = buildResource(externalMD, center);
        if (StringUtils.isNotBlank(this.imageUrl)) {
            logResource(ta, resource);
            // Only one block is loaded, so it sits at grid position 0,0.
            final ICoordinate<Integer> pos = Coordinate.xy(0, 0);
            final BlockLoadBatchTask imgDlTask = new BlockLoadBatchTask(SubsessionManager.getCurrent(), new String[] { this.imageUrl }, pos, this.getNetHandler(),
                    this.getServiceInstance().getLodLevel(), resource);
            logMessage(ta, "loading image now...");
            final List loadingTasks = new ArrayList<>();
            loadingTasks.add(imgDlTask);
            BlockLoadExecutor.INSTANCE.executeAll(loadingTasks);
            logMessage(ta, "loading image done.");
        } else {
            logMessage(ta, "loading image failed :: no URL found.");
        }

        return resource;
    }

    @Override
    public boolean isTiled() {
        // One image covers the whole request, so nothing is split into tiles.
        return false;
    }

    private ServiceImageResource buildResource(final MapDocument<T> externalMD, final Center center) {
        // Without an external document, the document comes from this service instance's entry in
        // the user's table of contents.
        final MapDocument<T> target = externalMD == null ? (MapDocument<T>) getUserTocService().getToc().getEntry(getServiceInstance()).getMapDocument() : externalMD;
        final ISpatialReference spatialReference = this.request.getSpatialReference();
        final ILengthUnit lengthUnit = spatialReference.getLengthUnit();
        IResolution resolution = this.getBaseResolution();
        Center mapCenter = center;
        double unitsPerDot = UnitUtil.getUnitsPerDot(resolution, lengthUnit, mapCenter.getScale());
        // Pixel counts are the envelope extent divided by ground units per pixel at the scale,
        // rounded; e.g. a width of 1000 at 0.5 units per dot gives 2000 pixels.
        int si = (int) Math.round(this.envelope.getWidth() / unitsPerDot);
        int sj = (int) Math.round(this.envelope.getHeight() / unitsPerDot);
        MapFrame mapPixels = new MapFrame(mapCenter, si, sj, resolution, lengthUnit) {

            @Override
            public boolean isPolygonal() {
                return true;
            }
        };

        // Reset so that a failed lookup leaves no URL from an earlier call.
        this.imageUrl = null;
        LayerDescriptor imgData = new ServiceImage(target, mapPixels, ReturnMode.URL).getImage();
        if (imgData != null) {
            this.imageUrl = imgData.getName();

            // When the returned resolution differs, the scale is recomputed so the envelope width
            // fits the returned display width. The image is then requested again with the returned
            // dimensions.
            if (imgData.getResolution() != resolution) {
                // new width and height
                final double scale = Lengths.create(this.envelope.getWidth(), lengthUnit).getScale(Lengths.pixelsize(imgData.getResolution()).multiply(imgData.getDisplayWidth()));
                mapCenter = new Center(this.envelope.getCenter(), scale, Angles.zero(), this.request.getSpatialReference());
                si = imgData.getDisplayWidth();
                sj = imgData.getDisplayHeight();
                resolution = imgData.getResolution();
                mapPixels = new MapFrame(mapCenter, si, sj, resolution, lengthUnit);

                // If this second lookup yields nothing, imageUrl keeps the first URL, while the
                // size, scale and resolution already hold the returned values.
                imgData = new ServiceImage(target, mapPixels, ReturnMode.URL).getImage();
                if (imgData != null) {
                    this.imageUrl = imgData.getName();

                }

            }
        }

        // The resource is anchored at the envelope's upper-left corner: min x, max y.
        ICoordinate<Double> cc = Coordinate.xy(this.envelope.getMin().getX(), this.envelope.getMax().getY());
        return new ServiceImageResource(cc, si, sj, mapCenter.getScale(), resolution, spatialReference);
    }

}
