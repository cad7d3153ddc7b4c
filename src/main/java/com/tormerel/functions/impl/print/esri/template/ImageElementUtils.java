package com.tormerel.functions.impl.print.esri.template;

import com.esri.arcgis.server.json.JSONArray;
import com.esri.arcgis.server.json.JSONException;
import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.beans.esri.Enum_Page_Units;
import com.tormerel.comm.beans.wocomm_cs.ATTACHMENT_Client;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.ConfigParseException;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.resource.file.BytesResource;
import com.tormerel.functions.image.ImageUtil;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.display.PrintException;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.series.request.PrintRequest;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.length.Lengths;
import com.twelvemonkeys.image.ImageConversionException;

import java.awt.image.BufferedImage;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Random;

import net.sf.geographiclib.Pair;

public final class ImageElementUtils {
  /**
   * SecureRandom keeps file name suffixes hard to predict in the shared output folder.
   */
  private static final Random random = new SecureRandom();

  private static final int MAX_SUFFIX = 999999;
  /**
   * Suffixes fall in 100000..999998, so every name has exactly six digits after the key.
   */
  private static final int SUFFIX_BASE = 100000;

  private ImageElementUtils() {}

  public static String resolveUrl(String downloadUrl) {
    if (downloadUrl == null || downloadUrl.isEmpty()) {
      return "";
    }
    // A value containing a scheme separator is already absolute and is kept as given.
    if (downloadUrl != null && downloadUrl.contains("://")) {
      // full url
      return downloadUrl;
    }
    String baseUrl = OutputFolder.OUTPUT.getUrl();
    // Drops the last 7 characters of the output folder URL and appends the relative path, so that
    // URL must end in a 7-character segment.
    return baseUrl.substring(0, baseUrl.length() - 7) + downloadUrl;
  }

  /**
   * Scale downloaded image to given size and upload it.
   *
   * @param downloadUrl URL for downloading the image
   * @param value json object with the element size, also the fallback value
   * @param outputSpec the provided outputSpec
   * @param key the element name and file name prefix
   * @return the json image element, the value if it could not be created, or an empty
   *     String if an argument is missing
   */
  public static String buildImageJson(
      String downloadUrl, String value, OutputSpec outputSpec, String key) {
    // A missing or empty argument returns "", not the fallback value.
    if (downloadUrl == null
        || outputSpec == null
        || key == null
        || value == null
        || ("".equals(downloadUrl) || "".equals(key) || "".equals(value))) {
      return "";
    }

    try {
      final RasterImage image = renderImage(downloadUrl, value, outputSpec);
      String uploadUrl = uploadImage(image, key);
      return jsonImageElement(uploadUrl, key);
    } catch (JSONException
        | ConfigParseException
        | PrintException
        | MalformedURLException
        | ImageConversionException e) {
      ThrowableUtil.logWarn(
          Logs.CONFIG,
          "Could not create jsonString for the selected element, using defaultValue "
              + value
              + " instead",
          e);
      // On failure the size JSON itself is returned as the element value.
      return value;
    }
  }

  public static String toImageJson(RasterImage image, String key) {
    String uploadUrl = uploadImage(image, key);
    return jsonImageElement(uploadUrl, key);
  }

  public static RasterImage renderImage(
      String downloadUrl, String value, OutputSpec outputSpec)
      throws MalformedURLException, PrintException {
    IResolution resolution = outputSpec.getResolution();

    // A size that cannot be parsed becomes 0x0, which pixelsForLength rejects with an exception.
    Pair sizes = parseElementSize(value);

    Enum_Page_Units pageUnits =
        outputSpec instanceof PrintRequest
            ? ((PrintRequest)outputSpec).getPageUnits()
            : null;
    // Without a print request the unit is null and is passed on to Lengths.create as it stands.
    ILengthUnit lengthUnit = toLengthUnit(pageUnits);

    BufferedImage original = ImageUtil.loadImage(new URL(downloadUrl));
    return drawScaledImage(original, sizes, resolution, lengthUnit);
  }

  private static String jsonImageElement(String uploadUrl, String key) {
    return new JSONObject()
        .put("type", "image")
        .put("value", uploadUrl)
        .put("name", key)
        .toString();
  }

  public static Pair parseElementSize(String value) {
    // elementSize : [width, height] in page units
    try {
      final JSONObject sizesJson = new JSONObject(value);

      // elementSize is read as a string holding a JSON array, not as a nested array.
      final String sizeString = sizesJson.getString("elementSize");
      JSONArray sizesArray = new JSONArray(sizeString);
      // Only exactly two entries are accepted; any other count falls through to 0x0.
      if (sizesArray.length() == 2) {
        return new Pair(
            Double.parseDouble(sizesArray.get(0).toString()),
            Double.parseDouble(sizesArray.get(1).toString()));
      }
    } catch (JSONException | NumberFormatException e) {
      ThrowableUtil.logWarn(
          Logs.CONFIG,
          "Could not receive Dimensions from element, using defaultValue "
              + value
              + " instead",
          e);
    }
    return new Pair(0.0, 0.0);
  }

  /**
   * Scale image to given size
   *
   * @param image original image
   * @return new image of the given size with the original drawn scaled into it
   */
  private static RasterImage drawScaledImage(
      BufferedImage image, Pair sizes, IResolution res, ILengthUnit lengthUnit) {
    int width = pixelsForLength(res, sizes.first, lengthUnit);
    int height = pixelsForLength(res, sizes.second, lengthUnit);

    RasterImage targetImage = new RasterImage(width, height, res);
    // The original is stretched to fill the target, so its aspect ratio is not kept.
    targetImage.drawImage(image, 0, 0, width, height);
    return targetImage;
  }

  /**
   * Converts a length to a pixel count at the given resolution.
   *
   * @param res resolution
   * @param params width or height in the given unit
   * @param lengthUnit unit of the length
   * @return output rounded pixel count
   */
  public static int pixelsForLength(
      IResolution res, double params, ILengthUnit lengthUnit) {
    double pixelcount = Lengths.create(params, lengthUnit).getPixelcount(res);
    // Zero or negative sizes throw instead of creating an empty image.
    if (pixelcount <= 0) {
      throw new ImageConversionException(
          "Pixel values of the given image are too low");
    }
    // Rounds up so a fractional pixel is never cut off, e.g. 10.2 becomes 11.
    return (int)Math.ceil(pixelcount);
  }

  /**
   * Stores the given image as PNG in the output folder and returns its download URL.
   *
   * @param image the image to upload
   * @param key the page element key
   * @return the download URL of the stored image
   */
  public static String uploadImage(RasterImage image, String key) {
    BytesResource imageBytes =
        OutputManager.createBytes(
            ImageUtil.toBytes(image.getImage(), EImageFormat.PNG24, 1f),
            OutputFolder.OUTPUT,
            randomFileName(key),
            ExpiryPeriod.QUARTER_HOUR);
    ATTACHMENT_Client attachment = new ATTACHMENT_Client();
    attachment.setDownload_Url(OutputResourceUrl.getUrl(imageBytes));
    return attachment.getDownload_Url();
  }

  private static String randomFileName(String key) {
    // Names are not checked for collisions, so two uploads with the same key can share a name.
    return key + (SUFFIX_BASE + random.nextInt(MAX_SUFFIX - SUFFIX_BASE)) + ".png";
  }

  private static ILengthUnit toLengthUnit(Enum_Page_Units pageUnits) {
    if (pageUnits == null) {
      return null;
    }
    // parse name
    return LengthUnits.fromName(pageUnits.toString());
  }
}
