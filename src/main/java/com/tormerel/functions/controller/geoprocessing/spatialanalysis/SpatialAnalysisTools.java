/*
 * Reads the spatial analysis tool's configuration and turns its tasks into geoprocessing tool
 * configs and service definitions. Tasks are found by reflection: every public no-argument getter
 * on the task list config whose name starts with "get" and that returns a Spatial_Analysis_Task is
 * called, and null results are dropped. getTasks, findTask and buildGpServices start from that
 * task stream, and findConfig hands the same task list to the given service.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.core.config.project.AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config;
import com.tormerel.core.config.project.SPATIAL_ANALYSIS_TASK_LIST_Config;
import com.tormerel.core.config.project.Spatial_Analysis_Task;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.config.project.TOOL_SPATIAL_ANALYSIS_Config;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.configs.SpatialAnalysisFactory;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.geoprocessing.GeoprocessingController;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Helper class for retrieving {@link TOOL_GEOPROCESSING_Config} from
 * {@link Spatial_Analysis_Task}.
 *
 */
public class SpatialAnalysisTools {
	private final TOOL_SPATIAL_ANALYSIS_Config config;

	protected SpatialAnalysisTools(TOOL_SPATIAL_ANALYSIS_Config config) {
		this.config = config;
	}

	/**
	 * Yields an empty Optional when the project has no such config, when it is disabled, or when
	 * it is not marked for use; a null project throws, as Optional.of does.
	 */
	public static Optional<SpatialAnalysisTools> fromProject(Project project) {
		return Optional.of(project) //
				.map(p -> p.getConfig(TOOL_SPATIAL_ANALYSIS_Config.class)) //
				.filter(Objects::nonNull) //
				.filter(c -> !c.isDisabled()) //
				.filter(Tool_Base::isUse) //
				.map(SpatialAnalysisTools::new);
	}

	public static SpatialAnalysisTools of(TOOL_SPATIAL_ANALYSIS_Config config) {
		return new SpatialAnalysisTools(config);
	}

	public AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config getAgsRestSpatialAnalysisService() {
		return config.getAGS_REST_SPATIAL_ANALYSIS_SERVICE();
	}

	public List<Spatial_Analysis_Task> getTasks() {
		return streamTasks().collect(Collectors.toList());
	}

	public Stream<Spatial_Analysis_Task> streamTasks() {
		return streamTaskList(getAgsRestSpatialAnalysisService().getSPATIAL_ANALYSIS_TASK_LIST());
	}

	/**
	 * Works only on the task and its enclosing TOOL_SPATIAL_ANALYSIS_Config and uses no instance
	 * state. The service definition is built before any field is copied, so a failure in
	 * ServiceFactory stops the whole conversion.
	 */
	public static TOOL_GEOPROCESSING_Config toGeoprocessingConfig(Spatial_Analysis_Task task) {
		TOOL_SPATIAL_ANALYSIS_Config ancestor = task.getAncestor(TOOL_SPATIAL_ANALYSIS_Config.class);
		GpServiceDefinition gpService = ServiceFactory.forSpatialAnalysis( //
				ancestor, task);
		TOOL_GEOPROCESSING_Config config = new TOOL_GEOPROCESSING_Config();
		config.setAGS_REST_GPSERVICE(gpService.getConfig());
		config.setId_Tool_Base(task.getId_Tool_Base());
		config.setAlways_Show_Gpmessages(task.isAlways_Show_Gpmessages());
		config.setExtcallid(task.getExtcallid());
		config.setShow_In_Toolbar(task.isShow_In_Toolbar());
		config.setUm_Acc_Flag_Id(task.getUm_Acc_Flag_Id());
		// The result is in use only if both the enclosing tool and the task are.
		config.setUse(isUsable(ancestor, task));
		return config;
	}

	/**
	 * Find a {@link Spatial_Analysis_Task} by the given tool key.
	 *
	 * @param toolKey a string that references a {@link Spatial_Analysis_Task}.
	 * @return an {@link Optional} that may contain the matching
	 *         {@link Spatial_Analysis_Task}.
	 */
	public Optional<Spatial_Analysis_Task> findTask(String toolKey) {
		// The key is first turned into a tool id, and the first task with an equal id is returned.
		String toolId = GeoprocessingController.fromToolKey(toolKey);
		return streamTasks().filter(task -> task.getId_Tool_Base().equals(toolId)).findFirst();
	}

	private static boolean isUsable(TOOL_SPATIAL_ANALYSIS_Config config, Spatial_Analysis_Task task) {
		return config.isUse() && task.isUse();
	}

	private static Stream<Spatial_Analysis_Task> streamTaskList(SPATIAL_ANALYSIS_TASK_LIST_Config config) {
		// Class.getMethods returns methods in no particular order, so the order of tasks, and
		// which one findTask picks when ids repeat, is not fixed.
		return taskGetters() //
				.map(m -> invokeGetter(m, config)) //
				.filter(Objects::nonNull);
	}

	private static Spatial_Analysis_Task invokeGetter(Method method, SPATIAL_ANALYSIS_TASK_LIST_Config config) {
		try {
			return (Spatial_Analysis_Task) method.invoke(config);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			// Reflection failures, including an exception thrown inside the getter, surface as one
			// wrapped unchecked exception.
			throw ThrowableUtil.wrap("Failed to invoke getter on spatial analysis service by reflection", e);
		}
	}

	private static Stream<Method> taskGetters() {
		// The return type must equal Spatial_Analysis_Task exactly, so a getter declared with a
		// subtype is not matched.
		return Arrays.stream(SPATIAL_ANALYSIS_TASK_LIST_Config.class.getMethods()) //
				.filter(m -> m.getReturnType().equals(Spatial_Analysis_Task.class)) //
				.filter(m -> m.getParameterCount() == 0) //
				.filter(m -> m.getName().startsWith("get"));
	}

	public Optional<TOOL_GEOPROCESSING_Config> findConfig(SpatialAnalysisService service) {
		// The given service picks the task to convert from the task list.
		return service.resolve(getSpatialAnalysisTaskList()).map(SpatialAnalysisTools::toGeoprocessingConfig);
	}

	public List<GpServiceDefinition> buildGpServices() {
		List<GpServiceDefinition> list = new ArrayList<>();
		for (Spatial_Analysis_Task task : streamTasks().collect(Collectors.toList())) {
			try {
				list.add(ServiceFactory.forSpatialAnalysis(config, task));
			} catch (UncheckedException e) {
				String s = "The Spatial Analysis Tool '" + SpatialAnalysisFactory.findTaskNameOf(task) //
						+ "' will be disabled, because the underlying GPService is not available.";
				ThrowableUtil.logAt(Logs.CONFIG, s, e, ELogLevel.WARN);
			}
		}
		return list;
	}

	private SPATIAL_ANALYSIS_TASK_LIST_Config getSpatialAnalysisTaskList() {
		return config.getAGS_REST_SPATIAL_ANALYSIS_SERVICE().getSPATIAL_ANALYSIS_TASK_LIST();
	}

}
