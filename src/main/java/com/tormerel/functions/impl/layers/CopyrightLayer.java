package com.tormerel.functions.impl.layers;

import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.comm.beans.wocomm_cs.IMAGE_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.Imagelayer_Type_List;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.util.resource.url.UrlSource;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.impl.CopyrightText;
import com.tormerel.functions.impl.NorthArrow;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.export.image.MapImage;
import com.tormerel.functions.impl.toc.user.UserToc;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Kümmert sich um die Urheberrechtsebene
 *
 */
public class CopyrightLayer extends AbstractImageLayer<IMAGE_INFO_Client> {


    private NorthArrow mapDescription;
    private CopyrightText copyrightSource;

    private Set<Service_Copyright_Config> copyrights;

    private UrlSource cachedUrlSource;
    /**
     * State captured in createSource for the last render: the center (for its rotation), the layer
     * list's transparency and its selectable-layers flag. shouldRegenerate renders again when any
     * of them differs.
     */
    private Center cachedCenter;
    private boolean cachedRotationFlag;
    private boolean cachedFlag;

    /**
     * Resolution of the cached image. resolveSource overwrites it before calling createSource, so
     * MapImage renders at the requested dpi.
     */
    private IResolution resolution = Resolutions.LOW;

    public CopyrightLayer(final NorthArrow mapDescription, final CopyrightText copyrightSource) {
        // Binds the layer to the print display from PrintDisplayHolder; the private constructor
        // only passes that context to the base class.
        this(PrintDisplayHolder.getDisplay());
        this.mapDescription = mapDescription;
        this.copyrightSource = copyrightSource;
        this.copyrights = new HashSet<>();
    }

    private CopyrightLayer(final DisplayManager context) {
        super(context);
    }

    public CopyrightText getCopyrightSource() {
        return copyrightSource;
    }

    public NorthArrow getMapDescription() {
        return mapDescription;
    }

    @Override
    public List<IMAGE_INFO_Client> listTiles(final UserToc toc, final ServiceLayerList layerList,
                                             final ExtendedServiceLayerList extLayerList, final MapFrame mapFrame) {
        if (extLayerList == null || mapFrame == null) {
            return Collections.emptyList();
        }

        // The screen path always asks for LOW resolution. A later call with another dpi, for
        // example through render, causes a new render because shouldRegenerate compares dpi
        // values.
        final UrlSource imageUrl = resolveSource(extLayerList, mapFrame.getCenter2(), Resolutions.LOW);
        if (imageUrl == null) {
            return Collections.emptyList();
        }

        final String url = imageUrl.getUrl();
        // A source without a usable URL yields no tile rather than an entry with a blank URL.
        if (StringUtils.isBlank(url)) {
            return Collections.emptyList();
        }

        final IMAGE_INFO_Client imageInfo = new IMAGE_INFO_Client();
        imageInfo.setUrl(url);
        imageInfo.setLayer(Imagelayer_Type_List.NORTHARROW___COPYRIGHT);

        return Collections.singletonList(imageInfo);
    }

    @Override
    public List<IMAGE_INFO_Client> listPrintTiles(final UserToc toc, final ServiceLayerList layerList,
                                                  final ExtendedServiceLayerList extLayerList, final MapFrame mapFrame) {
        return listTiles(toc, layerList, extLayerList, mapFrame);
    }

    /**
     * Erstellt bei Bedarf ein neues Nordpfeil-Bild oder liefert das vorhandene Bild zurück.
     *
     * @param extLayerList die Layerliste der Kartenansicht
     * @param center       der Center der aktuellen Kartenansicht
     * @param resolution   die benötigte Auflösung des Bildes (z.B. LOW für den dynamischen Kartenausschnitt)
     * @return Urlressource des Nordpfeil- und Urheberrechtsbildes
     */
    public synchronized UrlSource resolveSource(final ExtendedServiceLayerList extLayerList,
                                                final Center center,
                                                final IResolution resolution) {
        if (extLayerList == null || center == null || resolution == null) {
            return null;
        }

        if (mapDescription == null && copyrightSource == null
                && !extLayerList.isTransparent() && !extLayerList.isSelectableLayers()) {
            return null;
        }

        // Regenerating replaces the shared cache, so a later call with the same inputs returns
        // this same source without rendering.
        if (shouldRegenerate(center, extLayerList, resolution)) {
            this.resolution = resolution;
            cachedUrlSource = createSource(center, extLayerList);
        }

        return cachedUrlSource;
    }

    private boolean shouldRegenerate(final Center center, final ServiceLayerList layerList,
                                     final IResolution targetResolution) {
        // An expired source is rendered again whether or not the view changed.
        if (cachedUrlSource != null && !cachedUrlSource.isValid()) {
            return true;
        }
        if (cachedUrlSource == null || !Center.compareRotation(cachedCenter, center, 1e-5)
                || (copyrightSource != null && copyrightSource.hasTimestamp())
                || layerList.isTransparent() != cachedRotationFlag || layerList.isSelectableLayers() != cachedFlag) {
            return true;
        }

        if (copyrightsChanged(layerList.getCopyrights())) {
            return true;
        }

        // This is the last check: for example, a cached LOW image and a request whose resolution
        // has another dpi value gives true.
        return this.resolution.getDpiValue() != targetResolution.getDpiValue();
    }

    private boolean copyrightsChanged(final Set<Service_Copyright_Config> current) {
        // Different sizes decide at once. With equal sizes the two sets are compared element by
        // element in their iteration order, and two empty sets count as unchanged.
        if (copyrights.size() != current.size()) {
            return true;
        }

        final Iterator<Service_Copyright_Config> cachedIterator = copyrights.iterator();
        final Iterator<Service_Copyright_Config> newIterator = current.iterator();
        while (cachedIterator.hasNext() && newIterator.hasNext()) {
            if (!cachedIterator.next().equals(newIterator.next())) {
                return true;
            }
        }

        return false;
    }

    private UrlSource createSource(final Center center, final ServiceLayerList layerList) {
        final MapImage imageModel = new MapImage(mapDescription, copyrightSource, layerList.getCopyrights(), resolution,
                center.getRotation(), layerList.isSelectableLayers(), layerList.isTransparent());

        // The inputs are captured before rendering, so the next shouldRegenerate call compares
        // against what produced this image.
        cachedCenter = center;
        cachedRotationFlag = layerList.isTransparent();
        cachedFlag = layerList.isSelectableLayers();
        copyrights = layerList.getCopyrights();

        return imageModel.render();
    }

    /**
     * The copyright text shown; same as {@link #getCopyrightSource()}.
     */
    public CopyrightText getDisplay() {
        return getCopyrightSource();
    }

    /**
     * The image of the north arrow and the copyrights for the view, see
     * {@link #resolveSource(ExtendedServiceLayerList, Center, IResolution)}; null when there is none.
     */
    public ImageResource render(final ExtendedServiceLayerList extLayerList, final Center center,
                                final IResolution resolution) {
        final UrlSource source = resolveSource(extLayerList, center, resolution);
        // Any source that is not an ImageResource, including a null result, gives null.
        return source instanceof ImageResource ? (ImageResource) source : null;
    }
}
