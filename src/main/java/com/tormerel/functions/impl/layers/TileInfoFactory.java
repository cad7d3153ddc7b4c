/*
 * Turns the visible layers of a map frame into tile descriptors for the client, with one
 * TILE_INFO_Client for each layer that resolves a tile level. listTiles, listPrintTiles and
 * getTileInfoList all delegate to buildTileList. buildTileList walks the visible layers in order,
 * calls buildTile for each one and drops null results. buildTile resolves a level-of-detail tile
 * through TileImage. The basic descriptor holds the service id, z-index and transparency; the
 * detailed form adds the URL, offsets, pixel sizes scaled by the resolution ratio, tile indices
 * and, when enabled, a substitution pattern. Each layer that yields a descriptor is marked
 * enabled.
 */
package com.tormerel.functions.impl.layers;

import com.tormerel.comm.beans.wocomm_cs.TILE_INFO_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.geoserver.TileOption;
import com.tormerel.functions.geoserver.tile.Tile;
import com.tormerel.functions.geoserver.tile.TileMath;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.export.image.TileImage;
import com.tormerel.functions.impl.toc.user.UserToc;
import com.tormerel.geom.coordinate.ICoordinate;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;

public final class TileInfoFactory extends AbstractImageLayer<TILE_INFO_Client> {
  /**
   * Resolved once, when the class is initialised, so the injector must already be set up before
   * this class is first used.
   */
  private static final GuiResolver guiSettings = InjectorHolder.getInjector().getInstance(GuiResolver.class);

  TileInfoFactory(final DisplayManager display) {
    super(display);
  }

  @Override
  public List<TILE_INFO_Client> listTiles(final UserToc userToc, final ServiceLayerList serviceLayers, final ExtendedServiceLayerList visibleLayers, final MapFrame mapFrame) {
    // Passes splitTiles=true, so the per-tile geometry block (URL, offsets, sizes and indices) is
    // filled in as well.
    return buildTileList(visibleLayers, mapFrame, true);
  }
  @Override
  public List<TILE_INFO_Client> listPrintTiles(final UserToc userToc, final ServiceLayerList serviceLayers, final ExtendedServiceLayerList visibleLayers, final MapFrame mapPrintArea) {
    // Printing uses the non-detailed form, so print tiles carry only id, z-index and
    // transparency.
    return buildTileList(visibleLayers, mapPrintArea, false);
  }

  @SuppressWarnings("unchecked")
  public List<TILE_INFO_Client> buildTileList(final ExtendedServiceLayerList visibleLayers, final MapFrame mapFrame, final boolean splitTiles) {
    // Validate.notNull throws a NullPointerException for a null frame before any layer is touched.
    Validate.notNull(mapFrame);
    final List<MapDocument<?>> visibleList = visibleLayers.getVisibleLayers();
    final List<TILE_INFO_Client> list = new ArrayList<>(visibleList.size());
    // The loop index becomes the z-index. Because skipped layers are dropped rather than
    // renumbered, z-indices keep each layer's position in the visible list and can have gaps.
    for (int index = 0; index < visibleList.size(); index++) {
      final TILE_INFO_Client imageInfo = buildTile(index, visibleList.get(index), mapFrame, splitTiles);
      CollectionUtils.addIgnoreNull(list, imageInfo);
    }
    return list;
  }

  private static TILE_INFO_Client buildTile(final int index, final MapDocument<?> mapDocument, final MapFrame mapFrame, final boolean detailed) {
    final TileImage tileImage = new TileImage(mapDocument, mapFrame, detailed);
    final Tile lodTile = tileImage.resolveLod();
    // A null tile means no level resolved for this document at this frame, so the layer is left
    // out and is not enabled.
    if (lodTile == null) {
      return null;
    }
    final TILE_INFO_Client tileInfo = new TILE_INFO_Client();
    tileInfo.setId_Mapservice(mapDocument.getLayerTree().getIdentifier());
    tileInfo.setZ_Index(index);
    tileInfo.setTransparency(getTransparency(mapDocument));
    if (detailed) {
      int tileWidth = lodTile.getLod().getSource().getTileWidth();
      int tileHeight = lodTile.getLod().getSource().getTileHeight();
      final double lodResolution = lodTile.getLod().getResolution();
      final double displayResolution = mapFrame.getCenter2().getScale();
      // scale the tile size up when the level's resolution differs from the display scale
      if (NumberFormatter.notApproxEquals(lodResolution, displayResolution)) {
        // The ratio is rounded to the nearest integer before the tile size is multiplied. For
        // example, a level resolution of 2.0 against a display scale of 1.0 gives 2, so a
        // 256-pixel tile becomes 512.
        final int fraction = (int) Math.round(lodResolution / displayResolution);
        tileWidth *= fraction;
        tileHeight *= fraction;
      }
      // Position of the tile relative to the image origin at the display resolution. Its X and Y
      // are cast to Integer, so they must hold Integer values.
      final ICoordinate modTile = TileMath.toTileIndexAtScale(tileImage.getOrigin(), lodTile, displayResolution);
      tileInfo.setUrl(lodTile.getUrl());
      tileInfo.setTile_Offset_X_Px(BigInteger.valueOf(((Integer) modTile.getX()).intValue()));
      tileInfo.setTile_Offset_Y_Px(BigInteger.valueOf(((Integer) modTile.getY()).intValue()));
      tileInfo.setTile_Size_Width_Px(BigInteger.valueOf(tileWidth));
      tileInfo.setTile_Size_Height_Px(BigInteger.valueOf(tileHeight));
      tileInfo.setTransparency(getTransparency(mapDocument));
      tileInfo.setX_Index(lodTile.getIndex().getX());
      tileInfo.setY_Index(lodTile.getIndex().getY());
      tileInfo.setL_Index(lodTile.getLod().getLevel());
      tileInfo.setX_Index_Min(lodTile.getLod().getMinIndex().getX());
      tileInfo.setY_Index_Min(lodTile.getLod().getMinIndex().getY());
      tileInfo.setX_Index_Max(lodTile.getLod().getMaxIndex().getX());
      tileInfo.setY_Index_Max(lodTile.getLod().getMaxIndex().getY());
      tileInfo.setTimeout(mapDocument.getDpi());
      // A pattern is set only when the GUI setting allows substitution. Rotated documents ask for
      // it with SHOW_BLANK_TILE, and all other documents pass null.
      if (guiSettings.isTileSubstitutionEnabled()) {
        if (mapDocument.isRotated()) {
          tileInfo.setSubstitution_Pattern(lodTile.getLod().getSource().getSubstitutionPattern(TileOption.SHOW_BLANK_TILE));
        } else {
          tileInfo.setSubstitution_Pattern(lodTile.getLod().getSource().getSubstitutionPattern(null));
        }
      }
    }
    // Reached in both the basic and the detailed form, so every document that produced a
    // descriptor is marked enabled.
    mapDocument.setEnabled(true);
    return tileInfo;
  }
  private static int getTransparency(final MapDocument<?> mapDocument) {
    // The percentage is converted with intValue, which drops any fractional part.
    return mapDocument.getLegendHolder().getTransparency().getPercentage().intValue();
  }

  /**
   * Same as {@link #buildTileList(ExtendedServiceLayerList, MapFrame, boolean)}.
   */
  public List<TILE_INFO_Client> getTileInfoList(final ExtendedServiceLayerList visibleLayers, final MapFrame mapFrame, final boolean splitTiles) {
    return buildTileList(visibleLayers, mapFrame, splitTiles);
  }
}
