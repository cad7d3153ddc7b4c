/*
 * Packs a GeoTIFF export into a zip and sends it to an output service as a raster fragment.
 * transferGeoTiff names the zip after the result's base name and asks DataShareHandshake for a
 * data share. It either writes the zip into that share and references its path, or embeds the zip
 * as Base64. It then runs ExtractDownloadRasterTask and returns its link. A missing endpoint or
 * result yields null instead of an exception.
 */
package com.tormerel.functions.controller.rasterexport;

import com.tormerel.comm.beans.ssc.Enum_Upload_Format;
import com.tormerel.comm.beans.ssc.Type_Data_Ref_File64;
import com.tormerel.comm.beans.ssc.Type_Data_Ref_Fileshare;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment_Raster;
import com.tormerel.core.util.ArchiveUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.file.UploadMimeType;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.extract.ExtractDownloadRasterTask;
import com.tormerel.functions.geoserver.agsrest.map.tool.ResourceLink;
import com.tormerel.functions.impl.extract.RasterExtractTask;
import com.tormerel.functions.impl.share.DataShare;
import com.tormerel.functions.impl.share.DataShareHandshake;
import com.twelvemonkeys.lang.Validate;

import java.util.Base64;
import java.util.ArrayList;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class RasterTransfer {
  private RasterTransfer() {
  }

  public static ResourceLink transferGeoTiff(
      PingableRestService endpoint, RasterFileResult fileResult, RasterExtractTask task, TimedAction action) {
    // Null inputs are logged and answered with null.
    if (endpoint == null) {
      logStep(action, "no output service found: can not transfer geoTIFF resource.");
      return null;
    } else if (fileResult == null) {
      logStep(action, "no local raster resource found: can not transfer geoTIFF resource.");
      return null;
    } else {
      // For example, base name "plan" with extension "zip" gives "plan.zip"; the same name is used
      // in the share and passed to the download task.
      String zipName = appendExtension(fileResult.getBaseName(), UploadMimeType.ZIP);
      // A null share selects the inline Base64 path in buildRasterResource.
      DataShare dataShare = resolveDataShare(endpoint, action);
      Type_Map_Fragment_Raster raster = buildRasterResource(fileResult, dataShare, zipName, action);
      // The upload format is set after the data reference and is the same for shared and inline
      // data.
      raster.setUploadFormat(Enum_Upload_Format.RASTER);
      logStep(action, "processing raster extract download operation...");
      ExtractDownloadRasterTask downloadTask = new ExtractDownloadRasterTask(endpoint, raster, zipName);
      downloadTask.execute();
      logStep(action, "extract raster download done.");
      // Returns whatever the download task produced after execute().
      return downloadTask.getResult();
    }
  }

  private static Type_Map_Fragment_Raster buildRasterResource(
      RasterFileResult fileResult, DataShare dataShare, String zipName, TimedAction action) {
    Type_Map_Fragment_Raster mapFragmentRaster = new Type_Map_Fragment_Raster();
    // The zip is built before the transport is chosen, so both paths send the same bytes.
    byte[] zipBytes = collectRasterBytes(fileResult);
    if (dataShare != null) {
      mapFragmentRaster.setData_Ref(shareRasterData(zipBytes, zipName, dataShare, action));
    } else {
      mapFragmentRaster.setData_Ref(inlineRasterData(zipBytes, action));
    }
    return mapFragmentRaster;
  }

  private static byte[] collectRasterBytes(RasterFileResult fileResult) {
    Validate.notNull(fileResult);
    // Holds at most two names: the result's world-file name and, when present, the file name of
    // the world-file resource; addIgnoreNull skips null entries.
    ArrayList<String> files = new ArrayList<String>(2);
    CollectionUtils.addIgnoreNull(files, fileResult.getWorldFileName());
    CollectionUtils.addIgnoreNull(files, fileResult.getWorldFileData().map(wf -> wf.getFile().getName()).orElseGet(() -> null));
    // The names are passed with the absolute path of the raster file to ArchiveUtil.zipFiles,
    // whose archive comes back as bytes.
    return ArchiveUtil.zipFiles(fileResult.getFile().getAbsolutePath(), files.toArray(new String[files.size()]));
  }

  private static Type_Data_Ref_File64 inlineRasterData(byte[] zipBytes, TimedAction action) {
    logStep(action, "transfering geoTIFF raster as Base64 string...");
    Type_Data_Ref_File64 files = new Type_Data_Ref_File64();
    // Base64 grows the data by a third: a 3,000,000-byte zip becomes a 4,000,000-character string
    // held in memory.
    files.setData(Base64.getEncoder().encodeToString(zipBytes));
    return files;
  }

  private static Type_Data_Ref_Fileshare shareRasterData(byte[] zipBytes, String zipName, DataShare dataShare, TimedAction action) {
    logStep(action, String.format("geoTIFF data for share: %s", zipName));
    logStep(action, String.format("transfering to data share %s...", dataShare.getIdentifier()));
    // The zip is written under the share's cleanup path but referenced through its share path
    // joined with the same zip name. A null result from writeResource ends the transfer with an
    // exception naming the cleanup path.
    if (FileUtil2.writeResource(dataShare.getCleanupPath(), zipName, zipBytes) != null) {
      logStep(action, "transfer done.");
      Type_Data_Ref_Fileshare fileshare = new Type_Data_Ref_Fileshare();
      fileshare.setData(dataShare.getSharePath().resolve(zipName).toString());
      return fileshare;
    } else {
      throw ThrowableUtil.create(
          "FAILED :: create geoTIFF file in data share (data share: " + dataShare.getCleanupPath() + ")");
    }
  }

  private static String appendExtension(String name, UploadMimeType contentType) {
    return name + "." + contentType.getExtension();
  }

  private static DataShare resolveDataShare(PingableRestService endpoint, TimedAction action) {
    return DataShareHandshake.INSTANCE.getShare(endpoint, action);
  }

  /**
   * Same format as GeoTiffWriter.logStep, with this class name as the prefix.
   */
  private static void logStep(TimedAction action, String txt) {
    if (StringUtils.isNotBlank(txt)) {
      action.addMessage(String.format("%s: %s", RasterTransfer.class.getSimpleName(), txt));
    }
  }
}
