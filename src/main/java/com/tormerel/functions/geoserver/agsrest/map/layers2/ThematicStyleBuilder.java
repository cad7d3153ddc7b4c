package com.tormerel.functions.geoserver.agsrest.map.layers2;

import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.comm.beans.ssc.Type_Data_Ref;
import com.tormerel.comm.beans.ssc.Type_Data_Ref_File64;
import com.tormerel.comm.beans.ssc.Type_Data_Ref_Fileshare;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.ssc.Type_Static_Thematic_Style;
import com.tormerel.comm.beans.ssc.Type_Style_Refs;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.project.instance.CurrentProject;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectContext;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.LegendService;
import com.tormerel.functions.geoserver.agsrest.host.HostBound;
import com.tormerel.functions.geoserver.agsrest.host.HostUtils;
import com.tormerel.functions.geoserver.agsrest.map.requests.LegendLoader;
import com.tormerel.functions.geoserver.agsrest.map.requests.ThematicStyleRequest;
import com.tormerel.functions.geoserver.agsrest.map.DynamicLayer;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.holder.RendererHolder;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.share.DataShare;
import com.tormerel.functions.impl.share.DataShareHandshake;
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;
import com.tormerel.measure.ScaleRange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;

/**
 * Prepares the thematic mapping for one resource layer through a WebOffice SOE enabled service.
 * <p>
 * The {@link ThematicStyleBuilder} prepares the thematic style data, the {@link DynamicLayer}s and their legends.
 *
 * @param <T>
 *        See {@link ThematicStyleEntry}
 */
public class ThematicStyleBuilder<T extends ServiceMarker> extends RendererHolder<MapServiceRest>
{

	/**
	 * Creates a new {@link ThematicStyleBuilder} that is based on the given {@code rendererService}.
	 *
	 * @param rendererService
	 *        The {@link MapServiceRest} hosting the resource layers.
	 */
	public ThematicStyleBuilder(final MapServiceRest rendererService)
	{
		super(rendererService);
	}

	/**
	 * Prepares the given thematic mapping data {@code thematicStylesRaw} of the given {@code resourceLayer}.
	 * <p>
	 * The style files are passed to the WebOffice SOE enabled service, which returns the dynamic layers of the thematic styles. Styles that could not be
	 * initialized by the service are logged and not returned.
	 *
	 * @param resourceLayer
	 *        The layer the thematic styles belong to.
	 * @param thematicStylesRaw
	 *        A list of thematic styles.
	 * @return A list (maybe empty) of the prepared thematic styles. Empty on any error. Not null.
	 */
	public List<ThematicStyleEntry<T>> buildThematicStyles(final MapLayer<T> resourceLayer,
			final List<ThematicStyleEntry<T>> thematicStylesRaw)
	{
		try (final TimedAction ta = new TimedAction("Thematic Styles :: Resource layer: " + resourceLayer.getName(),
				Logs.GEOSERVER))
		{
			if (CollectionUtils.isEmpty(thematicStylesRaw))
			{	//No data...
				return Collections.emptyList();
			}

			// Style files that are missing or unreadable are skipped while the references are
			// built, so the reference count can be lower than the raw count.
			ta.addMessage(
				String.format("Building data references of the %s raw style(s)", thematicStylesRaw.size()));
			//Data references to the style files:
			final Type_Style_Refs thematicStyleImages = this.buildStyleRefs(thematicStylesRaw, ta);
			// Only when no style file at all could be referenced is the whole mapping dropped; a
			// partial set still goes on to the service.
			if (thematicStyleImages.getData_Reves().isEmpty())
			{
				//no data...
				logIgnoredStyles(thematicStylesRaw, resourceLayer.getName());
				return Collections.emptyList();
			}
			ta.addMessage(
				String.format("%s data reference(s) built.", thematicStyleImages.getData_Reves().size()));

			//Get the WebOffice SOE enabled service:
			final MapServiceRest tmpSOE = Optional.ofNullable(this.findSoeService()).orElseThrow(
				() -> ThrowableUtil.wrap(
					"No WebOffice SOE enabled service available :: skipping thematic mapping evaluation...", null));
			ta.addMessage(String.format("Requesting styles through the WebOffice SOE: %s", tmpSOE.getIdentifier()));

			// Casting the target to HostBound throws ClassCastException if it does not implement
			// it; that is also caught below and yields an empty list.
			if (!HostUtils.isSameHost(tmpSOE, (HostBound) getTarget()))
			{
				throw ThrowableUtil.wrap(String.format(
					"The service hosting the layer '%s' is not WebOffice SOE enabled AND does not reside on the same host as the SOE-enabled extension service '%s'",
					getTarget().getService().getIdentifier(), tmpSOE.getService().getIdentifier()), null);
			}

			//Run the request-operation:
			final ThematicStyleRequest thematicMappingOperation = new ThematicStyleRequest(tmpSOE, getTarget(),
					Integer.valueOf(resourceLayer.getIdentifier()),
					thematicStyleImages);
			thematicMappingOperation.execute();

			ta.addMessage("Collecting dynamic layer(s) for a legend request...");
			//Thematic styles returned by the SOE:
			final List<Type_Static_Thematic_Style> cypherStyles = thematicMappingOperation.getThematicStyles();
			ta.addMessage(String.format("%s dynamic style(s) found.", cypherStyles.size()));
			//Dynamic layers without style errors:
			final List<Type_Dynamic_Layer_Syn> dynamicLayers = new ArrayList<>(cypherStyles.size());
			// Only error-free dynamic layers are sent to the legend request; a failed style would
			// otherwise break or pollute the legend call.
			for (final Type_Static_Thematic_Style e : cypherStyles)
			{
				final Type_Dynamic_Layer_Syn syn = e.getDynamic_Layer();
				if (syn != null && syn.getStyle_Error() == null)
				{
					dynamicLayers.add(syn);
				}
			}

			//Determine Legends:
			final Map<Integer, Type_Layer_Legend> colors = new HashMap<>();
			if (CollectionUtils.isNotEmpty(dynamicLayers))
			{
				ta.addMessage("Getting legends for the dynamic legends...");
				//Get the legend for each dynamic layer:
				colors.putAll(LegendLoader.createWithSources(getTarget(), dynamicLayers).getLegendsById());
				ta.addMessage(String.format("Getting %s legend item(s) for the dynamic layers, done!", colors.size()));
			}

			//Build the resulting thematic styles of this layer:
			ta.addMessage("Preparing the feature renderers for the thematic styles...");
			final List<ThematicStyleEntry<T>> ret = new ArrayList<>(cypherStyles.size());
			final List<Type_Dynamic_Layer_Syn> rendererLayerError = new ArrayList<>(0);
			// Styles with no dynamic layer are dropped silently; those with a style error are
			// collected for logging; those whose style ID matches no raw style are also dropped.
			for (final Type_Static_Thematic_Style cypherStyle : cypherStyles)
			{
				final Type_Dynamic_Layer_Syn syn = cypherStyle.getDynamic_Layer();
				if (syn == null)
				{
					continue;
				}
				if (syn.getStyle_Error() != null)
				{
					rendererLayerError.add(syn);
					continue;
				}
				// A missing legend gives a null legend here, for example when the legend request
				// returned no entry for this layer ID.
				final DynamicLayer dl = DynamicLayer.create(syn, ScaleRange.NO_LIMIT, colors.get(syn.getId()));

				final ThematicStyleEntry<T> thems = this.findStyleById(syn.getStyle_Id(), thematicStylesRaw);
				if (thems == null)
				{
					continue;
				}
				final ThematicStyleEntry<T> entry = new ThematicStyleEntry<T>(thems.getAnalysisStyle(), dl, syn);
				ret.add(entry);
			}
			ta.addMessage("Preparing the feature renderers for the thematic styles, done!");
			this.logFailedStyles(resourceLayer, rendererLayerError, thematicStylesRaw, ta);
			return ret;
		}
		catch (final Throwable e)
		{
			if (Logs.CONFIG.isEnabledFor(Level.WARN))
			{
				ThrowableUtil.logWarn(Logs.CONFIG, "Ignoring thematic mapping (resourceLayer: " + resourceLayer.getName() + ")", e);
			}
			return Collections.emptyList();
		}
	}

	/**
	 * Logs that none of the style files of the given {@code thematicStylesRaw} is available.
	 */
	private void logIgnoredStyles(final List<ThematicStyleEntry<T>> thematicStylesRaw, final String resourceLayerName)
	{
		final StringBuilder msgBuilder = new StringBuilder();
		msgBuilder.append(
			"Ignoring thematic mapping (resourceLayer: " + resourceLayerName + "), because none of the configured layer style files is available:"
					+ FileUtil.NEW_LINE);
		for (final ThematicStyleEntry<T> style : thematicStylesRaw)
		{
			msgBuilder.append("Style '" + style.getDisplayName() + "' (id=" + style.getIdentifier() + ") "
					+ style.getAnalysisStyle().getLayer_File_Path() + FileUtil.NEW_LINE);
		}
		ThrowableUtil.logWarn(Logs.CONFIG, msgBuilder.toString(), null);
	}

	/**
	 * Missing or unreadable files give no reference and are skipped, so the result may be empty
	 * but is never null.
	 */
	public Type_Style_Refs buildStyleRefs(final List<ThematicStyleEntry<T>> thematicStylesRaw, final TimedAction ta)
	{
		//Write the layer files:
		final Type_Style_Refs ret = new Type_Style_Refs();
		// The share is looked up once for all styles; when there is none, each file is sent inline
		// as base 64.
		final DataShare dataShare = DataShareHandshake.INSTANCE.getShare(this.findSoeService(), ta);
		for (final ThematicStyleEntry<T> thems : thematicStylesRaw)
		{
			final Type_Data_Ref data_ref = writeStyleRef(thems, dataShare, ta);
			CollectionUtils.addIgnoreNull(ret.getData_Reves(), data_ref);
		}
		return ret;
	}

	private MapServiceRest findSoeService()
	{
		final Project p = findActiveProject();
		if (p != null)
		{
			// orElseGet(() -> null) turns an empty Optional into null for callers that check for
			// null.
			return MapServiceGroup.findPrimaryMapService(p).orElseGet(() -> null);
		}
		return null;
	}

	/**
	 * Finds the {@link Project} of the current project instance or, if there is none, of the active group project session.
	 *
	 * @return A running {@link Project} or null.
	 */
	private static Project findActiveProject()
	{
		// A current project with a project wins; otherwise a running group project session is
		// marked as started and used.
		final Optional<? extends ProjectContext> project = CurrentProject.current();
		if (project.isPresent() && project.get().getProject() != null)
		{
			return project.get().getProject();
		}
		else if (GroupProjectSession.isGroupProjectActive())
		{
			return GroupProjectSession.requireGroupProject().markStarted();
		}
		else
		{
			//No CurrentProject:
			return null;
		}
	}

	/**
	 * Returns the first raw style whose identifier equals styleId, or null; a null styleId never
	 * matches.
	 */
	public ThematicStyleEntry<T> findStyleById(final String styleId,
			final List<ThematicStyleEntry<T>> thematicStylesRaw)
	{
		for (final ThematicStyleEntry<T> thems : thematicStylesRaw)
		{
			if (thems.getIdentifier().equals(styleId))
			{
				return thems;
			}
		}
		return null;
	}


	private void logFailedStyles(final MapLayer<T> resourceLayer, final List<Type_Dynamic_Layer_Syn> rendererLayerError,
			final List<ThematicStyleEntry<T>> thematicStylesRaw, final TimedAction ta)
	{
		if (CollectionUtils.isEmpty(rendererLayerError))
		{
			return;
		}
		final StringBuilder sb = new StringBuilder();
		for (final Type_Dynamic_Layer_Syn failedStyle : rendererLayerError)
		{
			final String styleId = failedStyle.getStyle_Id();
			String styleInfo = styleId;
			final ThematicStyleEntry<T> thems = this.findStyleById(styleId, thematicStylesRaw);
			if (thems != null)
			{
				styleInfo = thems.getAnalysisStyle().getLayer_File_Path();
			}

			sb.append(String.format(
				"FAILED :: could not initialize style '%s' of layer '%s' :: cause: %s%n",
				styleInfo, resourceLayer.getName(), String.valueOf(failedStyle.getStyle_Error().getDetails())));
		}

		ta.addMessage(sb.toString());
		ThrowableUtil.logWarn(Logs.GEOSERVER, sb.toString(), null);
	}

	/**
	 * Returns null when the file is missing, unreadable or cannot be copied to the share; callers
	 * drop such entries.
	 */
	static private Type_Data_Ref writeStyleRef(final ThematicStyleEntry<? extends ServiceMarker> thematicStyleRaw,
			final DataShare share, final TimedAction ta)
	{
		if (thematicStyleRaw == null)
		{
			throw new NullPointerException("thematicStyleRaw");
		}
		final Path p = Paths.get(thematicStyleRaw.getAnalysisStyle().getLayer_File_Path());

		//Resolve the file instance:
		final File f = FileUtil2.getExistingFile(p);
		if (f == null)
		{
			ta.addMessage(String.format("Style not found @ path: '%s'", p));
			return null;
		}

		//Extract binary layer file content
		byte[] fileContent = null;
		try
		{
			fileContent = FileUtils.readFileToByteArray(f);
		}
		catch (final IOException e)
		{
			final String msg = String.format("Unable to read layer file '%s'", f);
			ThrowableUtil.logWarn(Logs.CONFIG, msg, e);
			ta.addMessage(msg);
			return null;
		}

		//Write either a local file or base-64.
		if (share != null)
		{
			// The file is copied into the share's cleanup directory, and the SOE gets its path as
			// seen from the share's own root.
			final File writtenShareFile = FileUtil2.writeResource(share.getCleanupPath(), f.getName(), fileContent);
			if (writtenShareFile == null)
			{
				ta.addMessage(
					String.format("Unable to create layer file at '%s' with file name '%s'", share.getCleanupPath(),
						f.getName()));
				return null;
			}
			final Type_Data_Ref_Fileshare fnAttr = new Type_Data_Ref_Fileshare();
			fnAttr.setData_Id(thematicStyleRaw.getIdentifier());
			//Give SOE Engine the full path on the share
			fnAttr.setData(share.getSharePath().resolve(writtenShareFile.getName()).toString());
			return fnAttr;
		}
		else
		{
			ta.addMessage(
				String.format("No data share available :: using base 64 file encoding for file: '%s'", f.getName()));
			final Type_Data_Ref_File64 fAttr = new Type_Data_Ref_File64();
			fAttr.setData_Id(thematicStyleRaw.getIdentifier());
			fAttr.setData(fileContent);
			return fAttr;
		}
	}

}
