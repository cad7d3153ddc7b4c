/*
 * Holds the URL and the info formats a WMS offers for GetFeatureInfo, narrowed to the formats this
 * code recognizes. When the given URL is blank, the constructor falls back to the service's host
 * URL and logs a warning. When the service offers formats but none is recognized, it logs both the
 * offered and the known formats.
 */
package com.tormerel.functions.geoserver.wms;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.wms.request.GetFeatureInfoRequest;

import java.util.Collection;
import java.util.EnumSet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GetFeatureInfoOptions {

  /**
   * EnumSet keeps formats unique and in enum declaration order.
   */
  private final Collection<GetFeatureInfoRequest.InfoFormat> supportedInfoFormats = EnumSet.noneOf(GetFeatureInfoRequest.InfoFormat.class);

  private final String serviceUrl;
  
  public GetFeatureInfoOptions(AbstractWmsService2<?, ?> service, String serviceUrl, Collection<String> infoFormats) {
    if(StringUtils.isNotBlank(serviceUrl)){
      this.serviceUrl = serviceUrl;
    }else{
      this.serviceUrl = service.getWmsService().getHostUrl();
      ThrowableUtil.wrapWarn(Logs.GEOSERVER, "empty resource URL for WMS GetFeatureInfo request, using server URL instead (" + this.serviceUrl + ")", null);
    }
    // A null from fromMimeType, returned for a mime type it cannot map, is dropped by
    // addIgnoreNull.
    for (String si : infoFormats) {
      GetFeatureInfoRequest.InfoFormat f = GetFeatureInfoRequest.InfoFormat.fromMimeType(si);
      CollectionUtils.addIgnoreNull(supportedInfoFormats, f);
    }
    // An empty infoFormats list logs nothing and leaves hasInfoFormats false; the warning is only
    // for a non-empty list with no recognized entry.
    if (CollectionUtils.isEmpty(supportedInfoFormats) && CollectionUtils.isNotEmpty(infoFormats)) {
      StringBuilder b = (new StringBuilder())
          .append("disabling Identify for all layers in WMS service (" + service + ")").append(FileUtil.NEW_LINE);
      b.append("non of the info-formats provided with the service is supported in WebOffice!").append(FileUtil.NEW_LINE);
      for (String si : infoFormats) {
        b.append("WMS info-format: ").append(si).append(FileUtil.NEW_LINE);
      }
      b.append("supported WebOffice info-formats are:").append(FileUtil.NEW_LINE);
      for (GetFeatureInfoRequest.InfoFormat m : GetFeatureInfoRequest.InfoFormat.values()) {
        b.append(m.getMimeType()).append(FileUtil.NEW_LINE);
      }
      ThrowableUtil.wrapWarn(Logs.GEOSERVER, b.toString(), null);
    }
  }

  public boolean hasInfoFormats() {
    return CollectionUtils.isNotEmpty(supportedInfoFormats);
  }

  public boolean supportsInfoFormat(GetFeatureInfoRequest.InfoFormat format) {
    return supportedInfoFormats.contains(format);
  }

  public Collection<GetFeatureInfoRequest.InfoFormat> getInfoFormats() {
    // Returns the set itself, so changes made by callers show up in hasInfoFormats and
    // supportsInfoFormat.
    return supportedInfoFormats;
  }

  public String getServiceUrl() {
    return serviceUrl;
  }

  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("serviceUrl", serviceUrl);
    builder.append("supportedInfoFormats", supportedInfoFormats);
    return builder.toString();
  }

  /**
   * The name of the WMS operation, sent as its REQUEST parameter.
   */
  public String getRequestName() {
    return "GetFeatureInfo";
  }

}
