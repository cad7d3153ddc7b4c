package com.tormerel.functions.geoserver.tile;

import com.tormerel.comm.beans.wocomm_cs.Cache_Pattern_List;
import com.tormerel.comm.beans.wocomm_cs.Cache_Type_List;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.Identifiable;
import com.tormerel.functions.geoserver.ScaleAware;
import com.tormerel.functions.geoserver.TileOption;
import com.tormerel.functions.geoserver.cache.TileCacheConfig;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReferenceAware;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * A tiled layer: its origin, its LOD pyramid and how its tiles are cached and addressed.
 */
public interface TileLayer extends Identifiable, ScaleAware, ISpatialReferenceAware, TileCacheConfig {

	/**
	 * Placeholders that can appear in tile URL templates.
	 */
	public static String SUBDOMAIN_PLACEHOLDER = "${subdomain}";
	public static String LEVEL_PLACEHOLDER = "${level_decimal_plain}";
	public static String ROW_PLACEHOLDER = "${row_decimal_plain}";
	public static String COL_PLACEHOLDER = "${col_decimal_plain}";
	public static String QUADKEY_PLACEHOLDER = "${quadkey}";


	public static enum StorageMode {
		EXPLODED
	}

	public static enum LodMode {

		/**
		 * The LOD description contains discrete but not necessarily continuous LODs, for instance the list <code>{0, 1, 2, 4, 5, 6, 7, 8}</code>.
		 */
		MIXED,
		/**
		 * The LOD description contains discrete and hence continuous LODs, for instance the list <code>{1, 2, 3, 4, 5, 6, 7, 8}</code>.
		 */
		UNIFORM
	}

	public StorageMode getStorageMode();

	public LodMode getLodMode();

	List<String> getSubdomains();

	/**
	 * The cache types of this {@link TileLayer}.
	 * 
	 * @return The {@link Cache_Type_List cache types}.
	 */
	public Cache_Type_List getCacheTypes();

	public String getCacheName();

	/**
	 * All available {@link Cache_Pattern_List patterns} for this {@link TileLayer}.
	 * 
	 * @return The patterns of this layer.
	 */
	public Cache_Pattern_List getCachePatterns();

	/**
	 * The cache key of this {@link TileLayer} for the specified {@link TileOption}.
	 * 
	 * @return The cache key.
	 */
	public String getCacheKey(TileOption tileOption);

	/**
	 * The resolution instance of the underlying {@link TileLayer}'s pyramid.
	 * 
	 * @return The {@link IResolution}.
	 */
	public IResolution getResolution();

	/**
	 * The unit of the underlying {@link TileLayer}'s pyramid units which are the reference for all {@link Lod lods} in the pyramid.
	 * 
	 * @return The {@link ILengthUnit unit}.
	 */
	public ILengthUnit getLengthUnit();

	public Integer getTileWidth();

	public Integer getTileHeight();

	/**
	 * All {@link Tile tiles} are generated based on this origin; a {@link Tile tile}'s {@link Tile#getOrigin() origin} is calculated using {@link Tile#getLod() Lod}'s {@link Lod#getXResolution() xResolution} and {@link Lod#getYResolution() yResolution} and a {@link Tile tile}'s {@link Tile#getIndex() index}.
	 * 
	 * @return The origin {@link ICoordinate}.
	 */
	public ICoordinate<Double> getOrigin();

	public Optional<EnvelopeSyn> getExtent();

	public Iterator<? extends Lod<?>> getLods();

	/**
	 * The testAvailability flag asks the implementation to check that tile content exists at the
	 * center.
	 */
	Lod<?> getLodAt(Center center, boolean testAvailability);

	/**
	 * The type of {@link EImageFormat image format} to be used.
	 * 
	 * @return The {@link EImageFormat image type}.
	 */
	public EImageFormat getImageFormat();

	public String getBaseUrl();

	/**
	 * The max argument bounds how many subdomains are returned.
	 */
	String[] getSubdomains(int max);
	/**
	 * By default a template is returned unchanged; implementations may fill in placeholders.
	 */
	default String resolveTemplate(String urlTemplate) {
		return urlTemplate;
	}

	/**
	 * The level of detail for the center, as {@link #getLodAt(Center, boolean)}.
	 */
	default Lod<?> getLodLevels(Center center, boolean testAvailability) {
		return getLodAt(center, testAvailability);
	}

	/**
	 * The level of detail for the center, as {@link #getLodAt(Center, boolean)}.
	 */
	default Lod<?> getLevelOfDetail(Center center, boolean testAvailability) {
		return getLodAt(center, testAvailability);
	}

	/**
	 * The URL pattern of the tiles with the placeholders of the layer, as
	 * {@link #getCacheKey(TileOption)}.
	 */
	default String getSubstitutionPattern(TileOption tileOption) {
		return getCacheKey(tileOption);
	}

	/**
	 * The cache type of the layer, as {@link #getCacheTypes()}.
	 */
	default Cache_Type_List getCacheType() {
		return getCacheTypes();
	}

	/**
	 * Whether the tile cache can be used: it has levels of detail.
	 */
	default boolean isAvailable() {
		final Iterator<? extends Lod<?>> lods = getLods();
		return lods != null && lods.hasNext();
	}
}
