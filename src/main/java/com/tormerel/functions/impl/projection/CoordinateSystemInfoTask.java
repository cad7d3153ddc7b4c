package com.tormerel.functions.impl.projection;

import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionHolders;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.thread.SafeRunnableTask;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.thread.execution.MaintenanceJob;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.impl.toc.project.ProjectLegend;
import com.tormerel.geom.ISpatialReference;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Queries the output service for the spatial references used by the
 * project's TOC.
 *
 */
public class CoordinateSystemInfoTask extends SafeRunnableTask
{
	private final String projectName;
	private final ProjectLegend tocProject;
	private final MapServiceGroup<?> geoServer;
	private final WebSession session;

	/**
	 * Create a new CoordinateSystemInfoTask.
	 *
	 * @param project
	 *            needed to add some information to create meaningful error messages.
	 * @param tocProject
	 *            to get the spatial references to query from.
	 * @param geoServer
	 *            whose resolver queries the spatial references.
	 * @param callerSession
	 *            to create a subsession from. May be null.
	 */
	public CoordinateSystemInfoTask(final Project project, final ProjectLegend tocProject,
			final MapServiceGroup<?> geoServer, final WebSession callerSession)
	{
		super("delayed call to coordinate system info");
		projectName = project.getTitle();
		this.tocProject = tocProject;
		this.geoServer = geoServer;
		// A copy of the caller's subsession is taken for the delayed run; null makes execute
		// return without querying.
		session = SubsessionManager.copySubsession(callerSession);
	}

	@Override
	public JobKind getExecutionType() {
		return MaintenanceJob.PROJECT_PARSING;
	}

	@Override
	protected void execute()
	{
		try
		{
			if (session == null)
			{
				return;
			}
			SubsessionManager.setHolder(SessionHolders.createUncheckedHolder(session));
			List<ISpatialReference> spatialReferences = tocProject.getSpatialReferences();
			ProjectionResolver resolver = geoServer.getResolver();

			try {
				resolver.querySpatialReferences(spatialReferences);

			} catch ( Exception e) {

				// Wraps the failure with the project name and the EPSG codes queried, so the log
				// shows which project and codes were involved.
				throw ThrowableUtil.wrap("project " + projectName + " failed to query the output service for the spatial references for the following EPSG codes: " +
										 describeEpsgCodes(spatialReferences), e);
			}
		}
		finally
		{
			SubsessionManager.clearCurrent();
		}
	}

	private static String describeEpsgCodes(List<ISpatialReference> spatialReferences)
	{
		// Null or empty input gives an empty string.
		if (CollectionUtils.isEmpty(spatialReferences))
		{
			return "";
		}

		List<Integer> codeStrings = new ArrayList<>();
		// The HashSet removes duplicate references, and the order of the codes is unspecified.
		// Example: references for 25832, 25832 and 4326 give two codes.
		for (ISpatialReference reference : new HashSet<>(spatialReferences))
		{
			codeStrings.add( reference.getEPSGCode() );
		}
		return codeStrings.toString();
	}
}
