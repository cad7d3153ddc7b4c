package com.tormerel.functions.geoserver.wms;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * GetMap settings: resource URL and the image formats the service supports.
 */
public abstract class GetMapOptions {

  private final String serviceUrl;
  private final Set<EImageFormat> supportedImageFormats;

  public GetMapOptions(AbstractWmsService2<?, ?> service, String serviceUrl, List<String> serviceImageFormats) {
    // A void resource URL falls back to the host URL with a warning.
    if (Objects.isVoid(serviceUrl)) {
      this.serviceUrl = service.getWmsService().getHostUrl();
      ThrowableUtil.wrapWarn(Logs.GEOSERVER, "WARN :: empty resource URL for WMS GetMap request, using server URL instead (" + this.serviceUrl + ")", null);
    } else {
      this.serviceUrl = serviceUrl;
    }
    // add service specific image-formats
    supportedImageFormats = new HashSet<EImageFormat>();
    // Mime types without a matching EImageFormat are ignored.
    for (String mt : serviceImageFormats) {
      EImageFormat img_format = EImageFormat.fromMimetype(mt);
      if (img_format != null) {
        supportedImageFormats.add(img_format);
      }
    }
  }

  public String getServiceUrl() {
    return serviceUrl;
  }

  /**
   * Returns the requested format if the service supports it, else the first supported one of PNG, PNG8, PNG24,
   * PNG32 and JPEG, else any supported format.
   */
  public EImageFormat negotiateFormat(EImageFormat imageFormat) {
    if (supportedImageFormats.contains(imageFormat)) {
      return imageFormat;
    }
    if (supportedImageFormats.contains(EImageFormat.PNG)) {
      return EImageFormat.PNG;
    }
    if (supportedImageFormats.contains(EImageFormat.PNG8)) {
      return EImageFormat.PNG8;
    }
    if (supportedImageFormats.contains(EImageFormat.PNG24)) {
      return EImageFormat.PNG24;
    }
    if (supportedImageFormats.contains(EImageFormat.PNG32)) {
      return EImageFormat.PNG32;
    }
    if (supportedImageFormats.contains(EImageFormat.JPEG)) {
      return EImageFormat.JPEG;
    }
    // HashSet order, so which remaining format is picked is not defined.
    if (CollectionUtils.isNotEmpty(supportedImageFormats)) {
      return supportedImageFormats.iterator().next();
    }
    // Fails only when the service listed no usable image format at all.
    throw ThrowableUtil.wrap("no image formats available", (Throwable) null);
  }

  /**
   * The image format to request for the wanted one, as {@link #negotiateFormat(EImageFormat)}.
   */
  public EImageFormat getImageFormat(EImageFormat imageFormat) {
    return negotiateFormat(imageFormat);
  }

  /**
   * The name of the WMS operation, sent as its REQUEST parameter.
   */
  public String getRequestName() {
    return "GetMap";
  }

  /**
   * The image format to request for the wanted one, as {@link #negotiateFormat(EImageFormat)}.
   */
  public EImageFormat resolveImageFormat(EImageFormat imageFormat) {
    return negotiateFormat(imageFormat);
  }

}
