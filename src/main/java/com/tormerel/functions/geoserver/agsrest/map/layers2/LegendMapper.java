package com.tormerel.functions.geoserver.agsrest.map.layers2;

import com.tormerel.comm.util.Objects;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.holder.RendererHolder;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.clustering.ClusterPoint;
import com.tormerel.functions.impl.clustering.ClusterPoints;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the cluster points of layer results through ClusterPoints.
 */
public class LegendMapper extends RendererHolder<PingableRestService>
{
	private LegendMapper(final PingableRestService rendererService)
	{
		super(rendererService);
	}

	public static LegendMapper create(final PingableRestService rendererService)
	{
		return new LegendMapper(rendererService);
	}

	/**
	 * Queries the {@link ClusterPoint}s of each of the given {@code results} through {@link ClusterPoints}.
	 *
	 * @param results
	 *        The {@link LayerResultQuery}s to query the cluster points for.
	 * @return The cluster points by layer result, in the order of the given {@code results}. Empty if {@code results} is void. Not null.
	 */
	public Map<LayerResultQuery, List<ClusterPoint>> mapLegends(final List<LayerResultQuery> results)
	{
		// A LinkedHashMap keeps the order of the given results; if a result appears twice, the
		// later query replaces the earlier one but the first position is kept.
		final Map<LayerResultQuery, List<ClusterPoint>> colors = new LinkedHashMap<>();
		if (Objects.isVoid(results))
		{
			return colors;
		}

		for (final LayerResultQuery lrq : results)
		{
			final List<ClusterPoint> clusterPoints = ClusterPoints.queryClusterPoints(lrq);

			colors.put(lrq, clusterPoints);
		}

		return colors;
	}
}
