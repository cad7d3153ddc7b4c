/*
 * Serves the north-arrow image as a single tile, rendering it with NorthArrowImage and reusing the
 * rendered URL source until it is missing or no longer valid. listTiles ignores its arguments, so
 * every view gets the same image. listPrintTiles and listImageInfos return exactly what listTiles
 * returns.
 */
package com.tormerel.functions.impl.layers;

import com.tormerel.comm.beans.wocomm_cs.IMAGE_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.Imagelayer_Type_List;
import com.tormerel.core.util.resource.url.UrlSource;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.impl.NorthArrow;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.export.image.NorthArrowImage;
import com.tormerel.functions.impl.print.elements.MapPrintProvider;
import com.tormerel.functions.impl.toc.user.UserToc;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Kümmert sich um die Nordpfeil-Ebene
 *
 */
public class NorthArrowLayer extends AbstractImageLayer<IMAGE_INFO_Client> implements MapPrintProvider {
    /**
     * Set once by the public constructor and passed to every render.
     */
    private NorthArrow mapDescription;

    private UrlSource cachedUrlSource;
    /**
     * Never changed in this class, so the arrow is always rendered at LOW resolution.
     */
    private IResolution resolution = Resolutions.LOW;

    public NorthArrowLayer(final NorthArrow mapDescription) {
        // Binds the layer to the print display from PrintDisplayHolder.
        this(PrintDisplayHolder.getDisplay());
        this.mapDescription = mapDescription;
    }

    private NorthArrowLayer(final DisplayManager context) {
        super(context);
    }

    public NorthArrow getMapDescription() {
        return mapDescription;
    }

    @Override
    public List<IMAGE_INFO_Client> listTiles(final UserToc toc, final ServiceLayerList layerList,
                                             final ExtendedServiceLayerList extLayerList, final MapFrame mapFrame) {
        // Reuses the cached source unless it must be rendered again. A null source or blank URL
        // gives an empty list rather than a tile without a URL.
        final UrlSource imageUrl = fetchSource();
        if (imageUrl == null) {
            return Collections.emptyList();
        }

        final String url = imageUrl.getUrl();
        if (StringUtils.isBlank(url)) {
            return Collections.emptyList();
        }

        final IMAGE_INFO_Client imageInfo = new IMAGE_INFO_Client();
        imageInfo.setUrl(url);
        imageInfo.setLayer(Imagelayer_Type_List.NORTHARROW);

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
     * @return Urlressource des Nordpfeils
     */
    private UrlSource fetchSource() {
        if (!isSourceStale()) {
            return cachedUrlSource;
        }

        // The new source replaces the cache even when it is null, so a null result is rendered
        // again on the next call.
        cachedUrlSource = new NorthArrowImage(mapDescription, resolution).renderNorthArrow();
        return cachedUrlSource;
    }

    /**
     * Überprüft, ob der Nordpfeilbildpfad verwendet werden kann oder im Server neu erzeugt werden muss.
     *
     * @return Wahrheitswert ob das Nordpfeilbild erneut erzeugt werden soll
     */
    private boolean isSourceStale() {
        if (cachedUrlSource == null) {
            return true;
        }

        // A cached source is reused only while it reports itself valid.
        return !cachedUrlSource.isValid();
    }

    /**
     * The image infos of the north arrow; same as
     * {@link #listTiles(UserToc, ServiceLayerList, ExtendedServiceLayerList, MapFrame)}.
     */
    public List<IMAGE_INFO_Client> listImageInfos(final UserToc toc, final ServiceLayerList layerList,
                                                  final ExtendedServiceLayerList extLayerList, final MapFrame mapFrame) {
        return listTiles(toc, layerList, extLayerList, mapFrame);
    }
}
