package com.tormerel.functions.impl.scale;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.DISPLAY_Config;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.impl.querying.result.QueryResult;
import com.tormerel.measure.ScaleRange;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.tuple.Pair;

/**
 * The scale snapping happens as expected: A zoom or restriction to a specific
 * scope is snapped to the next configured scale level if it is within a snap
 * range. If the navigation ends outside the snap range, nothing happens.
 *
 * Example: the scales 1000 and 3000 and 20000 have been configured. The
 * configuration string is "1000|3000|20000". There is no default scale. The
 * threshold is 10%.
 * <p>
 * <ul>
 * <li>scale, snap, result is outside any threshold</li>
 * </ul>
 * </p>
 * <b>0 &lt; ] (1100..900( 1000 [ 1100 ) ] 2700..3300( 3000 [ 3300 ( 18000..22000 [ 20000 )] 22000..infinity</b>
 * </p>
 * <p>
 * <ul>
 * <li>1000 | no snap = 1000</li>
 * <li>999 | snapped to 1000</li>
 * <li>2950 | snapped to 3000</li>
 * </ul>
 * </p>
 *
 */
public final class DiscreteScales
{
	private DiscreteScales()
	{
	}

	/** percentage: 0.1 for 10% */
	private static final float SNAP_RATIO = 0.1f;
	private static final double EPSILON = 0.000000001; // 0.0000001%

	/**
	 * @param scales
	 *            configuration values, expected to be separated with '|'
	 *
	 * @see #filterScales(DiscreteScale[], double)
	 *
	 * @return scales and modified default scale
	 */
	public static Pair<DiscreteScale[], Double> parseScales(final String scales, final double defaultScale)
	{
		if (StringUtils.isBlank(scales))
		{
			return Pair.of(new DiscreteScale[0], defaultScale);
		}
		try
		{
			return filterScales(parseScaleArray(scales.split("\\|")), defaultScale);
		}
		catch (Exception e)
		{
			throw ThrowableUtil.wrapWithCode("failed to parse the discrete scales provided (" + scales + ")", e,
					LOG_ERROR_CODE.DISCRETE_SCALES_UNKNOWN);
		}
	}

	/**
	 * @param configScales
	 *            array of positive scale values. Sorted ascending, without
	 *            duplicates
	 * @return converted scales, malformed values are skipped; null if no value
	 *         could be converted. Not sorted
	 */
	public static DiscreteScale[] parseScaleArray(final String[] configScales)
	{
		// Stays null if no entry parses, so filterScales then returns an empty array.
		DiscreteScale[] scales = null;
		for (int i = 0; i < configScales.length; i++)
		{
			try
			{
				final Double scale = Double.parseDouble(configScales[i]);
				scales = ArrayUtils.add(scales, new DiscreteScale(scale, true));
			}
			catch (NumberFormatException e)
			{
				ThrowableUtil
						.logWarn(
								Logs.CLIENT,
								"failed to handle map scale ("
										+ configScales[i]
										+ "), ignoring that value. The malformed configuration can probably be found at MAPCOLLECTION",
								null);
			}
		}
		return scales;
	}

	/**
	 * @param accuracy
	 *            expected accuracy, pick minimum scale of that unit
	 * @param scales
	 *            sorted scales array
	 * @param mapScale
	 *            the default scale for the associated mapset or current scale,
	 *            must be larger then accuracy scale
	 * @param withFittingEpsilon
	 *            return scale if is lower then fitting scale and upper threshold
	 *
	 * @return upper scale if the accuracy scale is larger then defaultScale otherwise
	 *         lower scale.
	 */
	public static double resolveScale(final double accuracy, final DiscreteScale[] scales, final double mapScale, final boolean withFittingEpsilon)
	{
		// The effective target scale is the larger of the accuracy and map scales.
		final double defaultScale = Math.max(accuracy, mapScale);
		if (ArrayUtils.isEmpty(scales))
		{
			return defaultScale;
		}
		double lowerScale = scales[0].getValue();
		for (int i = 0; i < scales.length - 1; i++)
		{
			final double currentScale = scales[i].getValue();
			// Snap ceiling is the current level plus 10% of the gap to the next level. Example:
			// for levels 1000 and 3000 this is 1000 + 2000*0.1 = 1200.
			final double uppperScale = currentScale + (scales[i + 1].getValue() - scales[i].getValue()) * SNAP_RATIO;
			if (uppperScale >= defaultScale)
			{
				if (withFittingEpsilon)
				{
					return currentScale;
				}
				// Takes the current level if it does not exceed the target, otherwise the previous
				// level. On the first step the previous level is the current one.
				return (currentScale <= defaultScale) ?
						currentScale :
						lowerScale; // must only be the first element if larger then accuracy scale
			}
			lowerScale = currentScale;
		}
		// The target lies above every snap ceiling, so the choice comes from the last levels.
		return resolveLastScale(scales, withFittingEpsilon, defaultScale, lowerScale);
	}

	/**
	 * Use the last scale, max, or the defaultScale (upper), the provided
	 * exact default scale (exact), or the second last form configuration as
	 * lower bound
	 */
	private static double resolveLastScale(final DiscreteScale[] scales, final boolean withFittingEpsilon, final double defaultScale,
			final double lowerScale)
	{
		double lastScale;
		if (withFittingEpsilon)
		{
			lastScale = scales[scales.length - 1].getValue(); // must be the last
		}
		else if (scales[scales.length - 1].getValue() <= defaultScale)
		{
			lastScale = scales[scales.length - 1].getValue(); // must be the last
		}
		else
		{
			// Falls back to the second-to-last level, or to the target itself if that level is
			// larger.
			lastScale = (lowerScale <= defaultScale) ? lowerScale : defaultScale; // must be the second-last element if larger then accuracy scale
		}
		return lastScale;

	}

	/**
	 * @param discreteScales
	 *            list with all scales
	 *
	 * @return concatenated discrete scales separated with '|' or empty string
	 */
	public static String formatScales(final DiscreteScale[] discreteScales)
	{
		if (ArrayUtils.isEmpty(discreteScales))
		{
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (final DiscreteScale discreteScale : discreteScales)
		{
			// Whole numbers are written without the ".0" so they parse back the same way, e.g.
			// 3000.0 becomes "3000".
			if (NumberFormatter.approxEquals(discreteScale.getValue() % 1, 0))
			{
				sb.append((int) discreteScale.getValue());
			}
			else
			{
				sb.append(discreteScale.getValue());
			}
			sb.append("|");

		}
		// Drops the trailing separator; the array is known to be non-empty at this point.
		sb.setLength(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * @param defaultScale
	 *            the default scale for the associated mapset. If that scale is in the tolerance of a configured scale, that scale
	 *            entry is not removed.
	 *            No scale is removed if defaultScale <= 0.
	 *
	 * @return scales without scales smaller then defaultScale (zoom or inverted
	 *         scale)
	 */
	public static Pair<DiscreteScale[], Double> filterScales(final DiscreteScale[] scales, final double defaultScale)
	{
		if (ArrayUtils.isEmpty(scales))
		{
			return Pair.of(new DiscreteScale[0], defaultScale);
		}
		// Sorts the caller's array in place, so the caller also sees it sorted.
		Arrays.sort(scales);
		// remove items
		final List<DiscreteScale> validScales = new ArrayList<>();
		for (final DiscreteScale discreteScale : scales)
		{
			// Keeps levels at or above the default, plus those within relative tolerance of it.
			// With default 0 or less, every level is kept.
			if (discreteScale.getValue() >= defaultScale || isWithinTolerance(discreteScale.getValue(), defaultScale))
			{
				validScales.add(discreteScale);
			}
		}
		final DiscreteScale[] result = new DiscreteScale[validScales.size()];
		int i = 0;
		for (final DiscreteScale scale : validScales)
		{
			result[i++] = scale;
		}
		// A default below the smallest configured level is raised to that level.
		return Pair.of(result, (defaultScale < scales[0].getValue()) ? scales[0].getValue() : defaultScale);
	}

	/**
	 * @return true if there is a scale with no more then {@link #EPSILON} as
	 *         relative difference to the provided scale
	 */
	public static boolean containsScale(final Set<DiscreteScale> scales, final double scale)
	{
		for (final DiscreteScale discreteScale : scales)
		{
			if (isWithinTolerance(scale, discreteScale.getValue()))
			{
				return true;
			}
		}
		return false;
	}

	public static MatchType matchScale(final DiscreteScale[] scales, final double scale)
	{
		// Relies on ascending order: the scan stops at the first level above the scale.
		for (final DiscreteScale discreteScale : scales)
		{
			if (NumberFormatter.approxEquals(discreteScale.getValue(), scale))
			{
				return MatchType.EXACT_MATCH;
			}
			else if (isWithinTolerance(discreteScale.getValue(), scale))
			{
				return MatchType.TOLERANCE_MATCH;
			}
			else if (discreteScale.getValue() > scale)
			{
				return MatchType.NO_MATCH;
			}
		}
		return MatchType.NO_MATCH;
	}

	/**
	 * @return provided scale or the largest reference scale from the
	 *         recordsets of the elements of the selection
	 */
	public static double scaleFromLayers(final double scale, final SelectionContainer<?> selection)
	{
		// The layer maximum starts at 0, so when no layer has a reference scale withDefaultScale
		// falls back to the display configuration.
		double defaultScale = 0;
		for (final Object record : selection.getAllRecords())
		{
			final AbstractRecordItem item = (AbstractRecordItem) record;
			final BigInteger plainScale = getReferenceScale(item.getRecordSet());
			if (plainScale != null)
			{
				defaultScale = Math.max(defaultScale, plainScale.doubleValue());
			}
		}
		return withDefaultScale(scale, defaultScale);
	}

	public static BigInteger getReferenceScale(final AbstractRecordset<?, ?> recordSet)
	{
		BigInteger plainScale = null;
		ConfigParameter recordSetConfig = recordSet.getConfig();
		if (recordSetConfig instanceof LAYER_Config)
		{
			plainScale = ((LAYER_Config) recordSetConfig).getLayer_Scale();
		}
		else if (recordSetConfig instanceof GEOLOCATOR_Config)
		{
			plainScale = ((GEOLOCATOR_Config) recordSetConfig).getScale();
		}
		else if (recordSetConfig instanceof TABLE_Config)
		{
			final TABLE_Config tableConfig = (TABLE_Config) recordSetConfig;
			if (tableConfig.isUse_Joined_Layer())
			{
				final Set<LAYER_Config> layers = QueryResult.getLayers(tableConfig);
				// Joined tables contribute a scale only when they join exactly one layer.
				if (layers.size() == 1)
				{
					plainScale = layers.iterator().next().getLayer_Scale();
				}
				else
				{
					ThrowableUtil.logDebug(Logs.SELECTION, "Ignoring layer reference scale because multiple joined layers have been found on a table.", null);
				}
			}
		}
		return plainScale;
	}

	/**
	 * @param scale
	 *            tested scale
	 * @param defaultScale
	 *            default or largest scale
	 * @return defaultScale if larger then scale; if defaultScale is not
	 *         positive, the configured display scale if larger then scale;
	 *         otherwise scale
	 */
	public static double withDefaultScale(final double scale, final double defaultScale)
	{
		if (defaultScale > scale)
		{
			return defaultScale;
		}
		else if (defaultScale <= 0)
		{
			// Requires an active group project session with a display scale configured.
			DISPLAY_Config display_Config = GroupProjectSession.requireGroupProject().getConfigProvider().getConfig(DISPLAY_Config.class);
			if (display_Config.getScale().doubleValue() > scale)
			{
				return display_Config.getScale().doubleValue();
			}
		}
		return scale;
	}

	/**
	 * Return true if the relative scale difference is lesser then EPSILON
	 */
	public static boolean isWithinTolerance(final double scale1, final double scale2)
	{
		// With both values positive, the comparison is relative. Example: 1000 and 1000.0000005
		// differ by 5E-10 and match.
		if (scale1 > 0 && scale2 > 0)
		{
			return ((Math.abs((scale1 / scale2) - 1)) < EPSILON);
		}
		else
		{
			// When either value is 0 or less, they match unless one of them is negative, so 0
			// against any non-negative value counts as a match.
			return false == (scale1 < 0 | scale2 < 0);
		}
	}

	public static Pair<Double, Double> toScaleBounds(final ScaleRange<Double> scale)
	{
		if (scale == null)
		{
			return Pair.of(null, null);
		}
		Double min = null;
		Double max = null;
		// 0 on either bound and 1E300 as the maximum are treated as no bound and returned as null.
		if (scale.getMin() != null && NumberFormatter.notApproxEquals(scale.getMin(), 0))
		{
			min = scale.getMin();
		}
		if (scale.getMax() != null && NumberFormatter.notApproxEquals(scale.getMax(), 0) && NumberFormatter.notEqualsNullSafe(scale.getMax(), Double.valueOf(1E300)))
		{
			max = scale.getMax();
		}
		return Pair.of(min, max);
	}

	public static double[] toScaleArray(final List<? extends CenteredPolygon> applicableBounds)
	{
		Validate.notNull(applicableBounds);
		// Scales stay in the same order as the input polygons.
		final double[] scale = new double[applicableBounds.size()];
		for (int i = 0; i < applicableBounds.size(); i++)
		{
			scale[i] = applicableBounds.get(i).getScale();
		}
		return scale;
	}
}
