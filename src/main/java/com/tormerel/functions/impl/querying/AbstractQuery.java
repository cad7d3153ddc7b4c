/*
 * Supplies shared behavior for queries on a data table: finding the session user's authorized
 * query source for that table, choosing the geometry mode, deriving the row limit, building result
 * objects and building the condition for a subtract selection. Subclasses provide the container,
 * field set, result description and source type that these methods read at call time. Several
 * helpers use session-bound objects such as current users, client recordsets and the status
 * tracker, so they need an active session.
 */
package com.tormerel.functions.impl.querying;

import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.project.instance.ProjectResolver;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultQueryFactory;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Base implementation of a {@link Query2} on a data container. If the container implements {@link Queryable} it can
 * be queried.
 */
public abstract class AbstractQuery<R extends AbstractResultColumn<?>> implements Query2<R>
{
	@Override
	public UserQuerySource getAuthorizedUser()
	{
		// The search makes two passes over the current user's authorized sources. It first looks
		// for a usable one whose data source equals this container, then for any one on the
		// container. If neither exists, the assertion fires when assertions are enabled and null
		// is returned otherwise.
		DataTable container = getContainer();
		/* search for a usable object */
		for (UserQuerySource current : SessionUsers.getCurrentOrThrow().getAuthorized(EAuthorizableAction.ANY))
		{
			if (current.isUsable() && current.getDataSource().equals(container))
			{
				return current;
			}
		}

		/* if no usable object is found, take the first one of the container */
		for (UserQuerySource current : SessionUsers.getCurrentOrThrow().getAuthorized(EAuthorizableAction.ANY))
		{
			if (current.getDataSource().equals(container))
			{
				return current;
			}
		}

		assert false : "Mantis 17152 : check the rights of the current user on " + getContainer();
		return null;
	}

	@Override
	public GeometryMode getGeometryMode()
	{
		// Tables that cannot be shown on a map never have geometry; otherwise input field sets get
		// exact geometry and all others generalizable geometry.
		return getContainer().canBeVisualizedOnMap()
				? GeometryMode.fromEntityClass(getFieldSet().getClass())
				: GeometryMode.NO_GEOMETRY;
	}

	private boolean hasNoColumns()
	{
		return getFieldSet() == null || getFieldSet().getColumns().isEmpty();
	}

	@Override
	public final boolean handleUnavailable()
	{
		// For a queryable container, its text form is stored as the log resource and true is
		// returned; other containers return false and leave the log context unchanged.
		Queryable source = asQueryable();
		if (source != null)
		{
			LogContext.setValue(LogContextKey.RESOURCE, source.toString());
			return true;
		}
		return false;
	}

	@Override
	public long getLimit()
	{
		ResultDescription query = getQuery();
		// Without a result description there is no limit, reported as Long.MAX_VALUE.
		return query == null ? Long.MAX_VALUE : toLimit(query);
	}

	private static long toLimit(ResultDescription limit)
	{
		// Example: a max-rows value of 500 yields 500, and an unset value yields Long.MAX_VALUE.
		return limit.getMaxRows() != null ? limit.getMaxRows().intValue() : Long.MAX_VALUE;
	}

	protected AbstractQueryResult createResult(QUERYRESULT_Config queryResultConfig, RESOURCE_BUNDLE resourcePitResults,
			VisibilityMode useSeperate)
	{
		return ResultQueryFactory.create(queryResultConfig, resourcePitResults, getContainer(), getSourceType(), isPaged(),
				useSeperate);
	}

	protected void applyMaxSuggestions()
	{
		// The suggestion limit comes from the common defaults of the project selected by this
		// query's configuration parameter, and it is set on the result description before that
		// description is marked read-only.
		ProjectResolver configResolver = ProjectResolver.create(getConfigParameter());
		DEFAULTS_COMMON_Config defaultsCommon = configResolver.resolve(DEFAULTS_COMMON_Config.class);
		int maxSuggestions = defaultsCommon.getMax_Suggestions().intValue();
		getQuery().setMaxRows(maxSuggestions);
		getQuery().setReadOnly();
	}

	protected Condition createSubtractCondition(final Selection_Type_List requestType)
	{
		Condition condition = null;

		// Any other request type, or a calculated primary column, returns null, meaning no extra
		// condition.
		if (requestType == Selection_Type_List.SUBTRACT)
		{
			final DataColumn recordIdColumn = getContainer().getPrimaryColumn();
			/* an SUBTRACT operation is only possible for records */
			if (!recordIdColumn.isCalculated())
			{
				final List<AbstractSelectionLayer> recordsets = ClientRecords.get()
						.findRecordsets(getContainer().getNewGenIdentifier());

				assert recordsets.size() <= 1 : "expected to find only not more than one recordset referring to view: "
						+ getContainer().getNewGenIdentifier().toString() + ", found:" + recordsets.size();

				// try to find the recordset matching the id of our resource
				if (recordsets.size() == 1)
				{
					// yes we found it - get access to the ids
					final AbstractSelectionLayer currentRecordset = recordsets.get(0);
					final String[] ids = currentRecordset.getSelectedIds();
					// With selected ids such as 7 and 9, the condition is a choice on the record
					// id column over those two values; an empty selection instead posts a user
					// message and matches nothing.
					if (ids.length > 0)
					{
						condition = CompChoice.create(recordIdColumn, ids);
					}
					else
					{
						// nothing to do - no error - but never return anything
						StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_REDUCE_RECORDSET);
						condition = CompConstant.alwaysFalse();
					}
				}
				else
				{
					// probably this resource is not member of any existing recordset
					StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_REDUCE_RECORDSET);
					// Finding no recordset, or more than one when assertions are off, also posts
					// the message and yields an always-false condition.
					condition = CompConstant.alwaysFalse();
				}
			}
		}

		return condition;
	}

	/**
	 * The context is an entity that implements {@link Queryable}. If it doesn't this method returns <code>null</code>.
	 */
	private Queryable asQueryable()
	{
		DataTable container = getContainer();
		return container instanceof Queryable ? (Queryable) container : null;
	}

	@Override
	public Optional<ProjectionSelection> findHighlight()
	{
		// Each getAuthorizedUser call repeats the session search, so this expression may run it up
		// to three times. A highlight is offered only for single-valued field sets whose
		// authorized source has filter info.
		return getFieldSet().isSingleValued() && getAuthorizedUser() != null && getAuthorizedUser().getFilterInfo() != null
				? Optional.of(getAuthorizedUser().getFilterInfo())
				: Optional.empty();
	}

	@Override
	public String toString()
	{
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		sb.append("container", getContainer());
		sb.append("targetDisplay", getSourceType());
		sb.append("geometryOptions", getGeometryMode());
		sb.append("condition", getCondition());
		return sb.toString();
	}

}
