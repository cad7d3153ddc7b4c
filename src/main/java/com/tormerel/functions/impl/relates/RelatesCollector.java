/*
 * Builds the relates bean sent for one layer and value source. When the layer configuration
 * enables show-relates, each free label result of the layer becomes a query result. Each query
 * result that has relate sources is queried, and every returned row is turned into a data entry.
 * The layer and value source are fixed at construction and shared by every step.
 */
package com.tormerel.functions.impl.relates;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.RELATE_Client;
import com.tormerel.comm.beans.wocomm_cs.Relates;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.results.RelatedResultsFactory;
import com.tormerel.functions.impl.querying.results.ResultsQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultQueryFactory;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class RelatesCollector
{

	private final AuthorizableUserLayer layer;
	private final ValueSource dataSource;

	public RelatesCollector(AuthorizableUserLayer layer, ValueSource dataSource)
	{
		this.layer = layer;
		this.dataSource = dataSource;
	}

	/**
	 * Returns an empty Relates when show-relates is off. A query result without relate sources
	 * adds no entry. One whose query returns no rows still adds a RELATE_Client, with an empty
	 * data list.
	 */
	public Relates buildRelates()
	{
		final Relates relates = new Relates();

		if (isShowRelates())
		{
			for (final AbstractQueryResult queryResult : loadResults(layer))
			{
				final List<RelateSource> queryRelates = queryResult.getDataFields();
				if (CollectionUtils.isNotEmpty(queryRelates))
				{
					final RELATE_Client currentRelate = new RELATE_Client();
					currentRelate.setQueryresult_Id(queryResult.getKey());
					// Only the first relate source of each query result is queried; any later ones
					// in the list are not read here.
					final RelateSource queryResultField = queryRelates.get(0);
					final ResultsQuery resultQuery = RelatedResultsFactory.createFromQuery(queryResultField, this.layer,
							this.dataSource);
					final RowIterator iteratorFields = resultQuery.getQueryable().query(resultQuery);
					// The iterator is reset before reading because current() is used before the
					// first next(); the do-while then reads every row, including the first.
					if (!iteratorFields.isEmpty2())
					{
						iteratorFields.reset();
						do
						{
							// Each row is labelled with the result columns of the related query,
							// and the layer's enabled flag is passed through to the builder.
							final LabelDataBuilder builder = new LabelDataBuilder(iteratorFields.current(),
									resultQuery.getResults(), this.layer.isEnabled());
							final Data_Client relatesData = builder.buildData();
							currentRelate.getDatas().add(relatesData);
						} while (iteratorFields.next());
					}
					relates.getRELATES().add(currentRelate);
				}
			}
		}
		return relates;
	}

	protected boolean isShowRelates()
	{
		return this.layer.getConfig().isUse_ShowRelates();
	}

	private static List<AbstractQueryResult> loadResults(AuthorizableUserLayer layer)
	{
		final List<AbstractQueryResult> result = new ArrayList<>();
		for (final QUERYRESULT_Config queryResult : layer.getFreeLabelResults())
		{
			// Every free label result is built for the LABEL display target with visibility mode
			// DONT_USE, using the layer's resource.
			result.add(ResultQueryFactory.create(queryResult, null, layer.getResource(), ResultDisplayTarget.LABEL,
					VisibilityMode.DONT_USE));
		}
		return result;
	}

}
