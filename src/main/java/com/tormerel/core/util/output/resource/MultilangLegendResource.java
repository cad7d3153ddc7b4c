/*
 * Points a FileResource at an XML legend file inside the multilang legend output folder.
 * legendName builds a resource name from a map service's host, service name and language. The
 * constructor turns that name into an absolute file path. loadLegend then unmarshals the file into
 * a Data_Propsbundle.
 */
package com.tormerel.core.util.output.resource;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.xml.bind.XmlBindUtil;
import com.tormerel.functions.geoserver.agsrest.map.MapService;
import com.tormerel.functions.impl.propsbundle.data.Data_Propsbundle;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class MultilangLegendResource extends FileResource {

  private static final String XML_EXTENSION = ".xml";

  public MultilangLegendResource (final String resourceName) {
    super(legendFilePath(resourceName));
  }

  public static String legendName (final MapService service,
      final ELanguage language) {
    final String host = UrlFactory.INSTANCE.parse(service
        .requireHost().getUrl()).getHost();
    final String serviceName = service.getServiceName();
    final String languageName = language.getName();
    // A blank part would give a name with an empty segment, so it is rejected.
    if (StringUtils.isBlank(host) || StringUtils.isBlank(serviceName)
        || StringUtils.isBlank(languageName)) {
      throw new IllegalArgumentException(
          "failed to create legend resource name - please check connection properties.");
    }
    // Slashes in the service name become dashes, so the name adds no directory levels to the file
    // path; host h, service "a/b", language "en" gives "h_a-b_en".
    return String.format("%s_%s_%s", host,
        serviceName.replace("/", "-"), languageName);
  }

  public static String getExtension () {
    return XML_EXTENSION;
  }

  private static String legendFilePath (final String resourceName) {
    if (StringUtils.isBlank(resourceName)) {
      throw new NullPointerException("resourceName");
    }
    // The name "h_a-b_en" becomes "h_a-b_en.xml" in that folder.
    final String fileName = resourceName + XML_EXTENSION;
    final File folder = OutputFolder.MULTILANG_LEGEND
        .getDirectory();
    final File file = new File(folder, fileName);
    return file.getAbsolutePath();
  }

  public Data_Propsbundle loadLegend () {
    try {
      return XmlBindUtil
          .unmarshalFileAs(getAbsolutePath(),
              Data_Propsbundle.class);
    } catch (final Exception e) {
      // Any failure is rethrown with the file path attached.
      throw ThrowableUtil.wrap(
          "failed to load multilang legend data ("
              + getAbsolutePath() + ")",
          e);
    }
  }
}
