package com.tormerel.functions.geoserver.agsrest.image;

import com.tormerel.functions.geoserver.ScaledService;
import com.tormerel.functions.geoserver.agsrest.TitleProvider;

/**
 * Marker type joining scale support and title lookup for image services.
 */
public interface ImageService extends ScaledService, TitleProvider {
}
