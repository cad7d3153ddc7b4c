/*
 * Answers a resources-status request by turning the requested type into a list of resource
 * classes, optionally reloading each one, and filling the response with one entry per resource
 * reference. populate drives the loop over the classes. For each class, fillResources decides
 * whether to reload, and buildResources gathers the references, converts them into status entries
 * and adds the project init time. Project, GisService and Database all use the project references
 * from ProjectManager, while every other type asks the ResourceManager. Every step writes progress
 * into one TimedAction logger held by the handler, and populate closes it when it finishes.
 */
package com.tormerel.functions.controller.action;

import com.tormerel.comm.beans.wocomm_cs.GET_RESOURCES_Client;
import com.tormerel.comm.beans.wocomm_cs.RESOURCES_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Resource;
import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.info.RightsAggregationStore;
import com.tormerel.core.config.ConfigProvider;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.config.project.WEBGIS_Config;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.connectivity.error.MessageFormatter;
import com.tormerel.core.holder.IdentifiableResource;
import com.tormerel.core.holder.ManagedResource;
import com.tormerel.core.holder.ResourceManager;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.holder.ResourceReloader;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.impl.jdbc.Database;

import java.util.Arrays;
import java.util.List;

import org.xml.sax.SAXParseException;

public class ResourcesHandler extends AbstractActionHandler {
	
	/**
	 * Every step of a request writes to this logger. Most messages are built only when isEnabled
	 * reports true, so disabled logging costs no string building.
	 */
	private final TimedAction logger = new TimedAction("HandlerResources, processing...", Logs.CONTROLLER);
	
	
	/**
	 * Any exception is recorded in the log and rethrown unchanged. The finally block closes the
	 * logger whether the loop ended normally or not. Rethrowing a plain Exception compiles because
	 * the try body throws no checked exceptions.
	 */
	public void populate(GET_RESOURCES_Client request, RES_Client result) {
		try {
			for (Class resourceClass : resolveTypes(request)) {
				fillResources(resourceClass, request, result);
			}
		} catch (Exception e) {
			logger.addMessage("Failed: " + e.toString());
			throw e;
		} finally {
			if (logger.isEnabled()) {
				logger.addMessage("Done!");
			}
			logger.close();
		}
	}
	
	private void fillResources(Class<? extends IdentifiableResource> resourceClass,
							   GET_RESOURCES_Client request,
							   RES_Client result) {
		try {
			// The reload runs before the list is built, so the returned statuses reflect the
			// reloaded state.
			if (Subaction_List.RELOAD == request.getSubaction()) {
				requestReload(resourceClass, request);
			}
			RESOURCES_Client resources = buildResources(resourceClass);
			result.setRESOURCES(resources);
		} catch (UncheckedException e) {
			if (e.getCode() == CLIENT_ERROR_CODE.INVALID_PROJECT_CONFIG) {
				result.setRESOURCES(buildResources(resourceClass));
			}
			throw e;
		}
	}
	
	private RESOURCES_Client buildResources(Class<? extends IdentifiableResource> resourceClass) {
		List<ResourceReference> references = fetchReferences(resourceClass);
		RESOURCES_Client resources = buildResourceList(resourceClass, references);
		// The init time is added last and only changes lists built for Project.
		applyProjectInitTime(resourceClass, resources);
		return resources;
	}
	
	private void applyProjectInitTime(Class<? extends IdentifiableResource> resourceClass,
									  RESOURCES_Client resources) {
		if (resourceClass != Project.class) {
			return;
		}
		Long initProjectTimeMs = Application.getInstance().getInitProjectTimeMs();
		// A null init time means none is known, and Load_Time is left unset.
		if (initProjectTimeMs == null) {
			return;
		}
		if (logger.isEnabled()) {
			logger.addMessage("Adding project init time to the response: " + initProjectTimeMs);
		}
		resources.setLoad_Time(ControllerTrace.formatTimestamp(initProjectTimeMs.longValue()));
	}
	
	/**
	 * Creates one entry per reference; references without a loaded resource are marked as reloadable.
	 */
	private RESOURCES_Client buildResourceList(Class<? extends IdentifiableResource> resourceClass,
											   List<ResourceReference> references) {
		if (logger.isEnabled()) {
			logger.addMessage("Preparing status response of the referenced resources...");
		}
		RESOURCES_Client response = new RESOURCES_Client();
		for (ResourceReference reference : references) {
			Resource resource = new Resource();
			// Id and name both take the string form of the reference key, since the name has no
			// separate source here.
			resource.setId(reference.getKey().toString());
			resource.setName(resource.getId());
			if (reference.getResource() != null) {
				fillResourceStatus(resourceClass, reference, resource);
			} else {
				// With no loaded resource there is no status, load time or error, only the reload
				// flag.
				resource.setCan_Reload(true);
			}
			response.getRESOURCES().add(resource);
		}
		if (logger.isEnabled()) {
			logger.addMessage("Preparing status response of the referenced resources, done!");
		}
		return response;
	}
	
	private void fillResourceStatus(Class<? extends IdentifiableResource> resourceClass,
					 				ResourceReference<?> reference,
					 				Resource resource) {
		IdentifiableResource resourceObject = reference.getResource();
		// Resources that are not a ManagedResource keep just the id and name set by the caller.
		if (!(resourceObject instanceof ManagedResource)) {
			return;
		}
		ManagedResource managed = (ManagedResource)resourceObject;
		// The load time comes from the ResourceManager's timestamp for this reference, not from
		// the resource object itself.
		long timestamp = InjectorHolder.getInjector().getInstance(ResourceManager.class).getTimestamp(reference);
		resource.setLoadtime(ControllerTrace.formatTimestamp(timestamp));
		resource.setStatus(managed.getStatus());
		resource.setCan_Reload(managed.isUsable());
		if (logger.isEnabled()) {
			logger.addIndentedMessage("Resource " + managed.getIdentifier() + ", status: " + managed.getStatus());
		}
		if (managed.getLastError() != null) {
			setErrorDetails(managed.getLastError(), resource);
		}
		// For these three types the managed resource is cast to ConfigProvider, so it must
		// implement that interface or the cast throws ClassCastException.
		if (usesProjectReferences(resourceClass)) {
			// The flags come from element 0 of SYNXML_Config, so both WEBGIS_Config and
			// SYNXML_Config must be present for them to be read.
			if (!Objects.isVoid(((ConfigProvider)managed).getParameters(WEBGIS_Config.class))
					&& !Objects.isVoid(((ConfigProvider)managed).getParameters(SYNXML_Config.class))) {
				// Each Allowed flag inverts the matching Disable flag: a config with
				// Disable_Flex_Client true yields Allowed_Flex false.
				resource.setAllowed_Flex(!((ConfigProvider)managed).getParameters(SYNXML_Config.class)[0].isDisable_Flex_Client());
				resource.setAllowed_Mobile(!((ConfigProvider)managed).getParameters(SYNXML_Config.class)[0].isDisable_Mobile_Client());
				resource.setAllowed_Mapwidget(!((ConfigProvider)managed).getParameters(SYNXML_Config.class)[0].isDisable_Mapwidget_Client());
				resource.setDescription("weboffice");
			} else if (managed.getStatus() != Resource_Status.INVALID) {
				resource.setDescription("N/A");
			}
		}
		if (resourceClass == Project.class) {
			// This runs after setErrorDetails, so a resource whose last error set an Error_Id
			// keeps that message. Otherwise a PENDING or INITIALIZING project gets its status
			// name, such as "PENDING", as its error message.
			if (Objects.isVoid(resource.getError_Id()) && (resource.getStatus() == Resource_Status.PENDING || resource.getStatus() == Resource_Status.INITIALIZING)) {
				resource.setError_Message(resource.getStatus().name());
			}
		}
	}
	
	/**
	 * Builds the error text from the exception's cause. For a nested UncheckedException with a
	 * non-default code C and id 7, the text starts "C - # 7 - ", then its formatted message, then
	 * "<br>", CAUSED_BY and its own cause. A SAXParseException cause contributes toString, which
	 * includes the class name; any other cause contributes only its message. A cause that is not
	 * an UncheckedException is reduced by ThrowableUtil.toSimpleMessage.
	 */
	private static void setErrorDetails(UncheckedException uncheckedException,
										Resource resource) {
		resource.setError_Id(uncheckedException.getId());
		resource.setError_Time(uncheckedException.getClientDate());
		Throwable cause = uncheckedException.getCause();
		StringBuilder errorMessage = new StringBuilder();
		if (cause != null) {
			if (cause instanceof UncheckedException) {
				UncheckedException nestedUncheckedException = (UncheckedException)cause;
				ErrorCode code = nestedUncheckedException.getCode();
				if (code != CLIENT_ERROR_CODE.DEFAULT) {
					errorMessage.append(code.toString()).append(" - ");
				}
				errorMessage.append("# ").append(nestedUncheckedException.getId()).append(" - ");
				errorMessage.append(MessageFormatter.formatWithCause(nestedUncheckedException));
				Throwable nestedCause = nestedUncheckedException.getCause();
				// The identity checks skip a cause that refers back to the exception itself.
				if (nestedCause instanceof SAXParseException && nestedCause != nestedUncheckedException) {
					errorMessage.append("<br>")
							.append(UncheckedException.CAUSED_BY)
							.append(nestedCause.toString());
				} else if (nestedCause != null && nestedCause != nestedUncheckedException) {
					errorMessage.append("<br>")
							.append(UncheckedException.CAUSED_BY)
							.append(nestedCause.getMessage());
				}
			} else {
				errorMessage.append(ThrowableUtil.toSimpleMessage(cause));
			}
		}
		// When there is no cause, or the cause produced no text, the outer exception's own
		// formatted message is used instead.
		if (errorMessage.length() == 0) {
			errorMessage.append(MessageFormatter.formatWithCause(uncheckedException));
		}
		resource.setError_Message(errorMessage.toString().trim());
	}
	
	private List<ResourceReference> fetchReferences(Class<? extends IdentifiableResource> resourceClass) {
		if (usesProjectReferences(resourceClass)) {
			return ensureAuthorized();
		}
		return fetchTypeReferences(resourceClass);
	}
	
	/**
	 * These three types are served from project references and also get the config flags in
	 * fillResourceStatus, so adding a type here changes both.
	 */
	private static boolean usesProjectReferences(Class<? extends IdentifiableResource> resourceClass) {
		return resourceClass == Project.class
				|| resourceClass == GisService.class
				|| resourceClass == Database.class;
	}
	
	private List<ResourceReference> ensureAuthorized() {
		if (logger.isEnabled()) {
			logger.addMessage("Getting project references...");
		}
		// Returns the references of all project configs loaded by ProjectManager, whichever of the
		// three classes was requested.
		return ProjectManager.getInstance().loadAllConfigs();
	}
	
	private List<ResourceReference> fetchTypeReferences(Class<? extends IdentifiableResource> resourceClass) {
		if (logger.isEnabled()) {
			logger.addMessage("Getting references for the resources of type " + resourceClass.getSimpleName() + "...");
		}
		// Arrays.asList yields a fixed-size view of the array: callers can read and iterate it but
		// cannot add or remove entries.
		return Arrays.asList(InjectorHolder.getInjector().getInstance(ResourceManager.class).getReferences(resourceClass));
	}
	
	private void requestReload(Class<? extends IdentifiableResource> resourceClass,
							   GET_RESOURCES_Client request) {
		// The log context is tagged as a server reload. The resource key is set only when an id
		// was given, and a null id is still passed on to the reload.
		LogContext.setValue(LogContextKey.ACTION, EServerAction.SERVER_RELOAD.name());
		String id = request.getId();
		if (id != null) {
			LogContext.setValue(LogContextKey.RESOURCE, id);
		}
		reloadResourceOfType(resourceClass, id);
	}
	
	private static List<Class<? extends IdentifiableResource>> resolveTypes(GET_RESOURCES_Client request) {
		// Without a type the default list is used, and its order, GisService then Database then
		// Project, is the order in which populate handles them.
		if (request.getType() == null) {
			return Arrays.asList(GisService.class, Database.class, Project.class);
		}
		return typesForRequest(request);
	}
	
	private static List<Class<? extends IdentifiableResource>> typesForRequest(GET_RESOURCES_Client request) {
		switch (request.getType()) {
			case PROJECT: 
				return Arrays.asList(Project.class);
			case APPLICATION: 
				return Arrays.asList(Application.class);
			case USERMANAGEMENT:
				return Arrays.asList(RightsAggregationStore.class);
			case DATABASE___CONNECTION:
				// A database connection request also covers Project.
				return Arrays.asList(Database.class, Project.class);
			default: 
				return Arrays.asList(GisService.class, Database.class, Project.class);
		}
	}
	
	
	
	private void reloadResourceOfType(Class<? extends IdentifiableResource> resourceClass,
									  String id) {
		if (logger.isEnabled()) {
			logger.addMessage("Reloading " + resourceClass.getSimpleName() + " resource " + id + "...");
		}
		// The specific class checks come before the generic ManagedResource check, so these five
		// types never reach ResourceReloader.reloadResource, even if they implement
		// ManagedResource. A type matching no branch gets an IllegalArgumentException, which
		// populate logs and rethrows.
		if (resourceClass == Application.class) {
			ResourceReloader.reloadApplication();
		} else if (resourceClass == RightsAggregationStore.class) {
			ResourceReloader.reloadAllResources();
		} else if (resourceClass == GisService.class) { 
			reloadProjectServices(id);
		} else if (resourceClass == Database.class) {
			reloadProjectDatabases(id);
		} else if (resourceClass == Project.class) {
			reloadProject(id);
		} else if (ManagedResource.class.isAssignableFrom(resourceClass)) {
			ResourceReloader.reloadResource(id, (Class<? extends ManagedResource>)resourceClass);
		} else {
			throw new IllegalArgumentException("Resource identified with " + id + " of type " 
												+ resourceClass.getCanonicalName() 
												+ " cannot be reloaded. Only Application.class, UserGroup.class, IGisService.class, Project.class and classes extending ILiveResources interface are supported!");
		}
		if (logger.isEnabled()) {
			logger.addMessage("Reloading " + resourceClass.getSimpleName() + " resource " + id + ", done!");
		}
	}
	
	private void reloadProjectServices(String id) {
		// Calls ResourceReloader.isProjectAvailable for the id and logs its boolean result;
		// nothing else happens here.
		boolean result = ResourceReloader.isProjectAvailable(id);
		if (logger.isEnabled()) {
			logger.addIndentedMessage("Reloading project service resources (map services, geoprocessing services, GEONIS net trace services, ... of project " + id + ", done with result: " + result);
		}
	}
	
	private void reloadProjectDatabases(String id) {
		// Calls ResourceReloader.isProjectEnabled for the id and only logs its boolean result.
		boolean result = ResourceReloader.isProjectEnabled(id);
		if (logger.isEnabled()) {
			logger.addIndentedMessage("Reloading project database resources (database connections, tables), ... of project " + id + ", done with result: " + result);
		}
	}
	
	private void reloadProject(String id) {
		// Calls ResourceReloader.isProjectSupported for the id and logs the result with %b, which
		// prints true or false.
		boolean result = ResourceReloader.isProjectSupported(id);
		if (logger.isEnabled()) {
			logger.addIndentedMessage(String.format("Reloading project %s, done with result: %b", id, result));
		}
	}
	
	
	@Override
	public void process(Request request, RES_Client result) {
		// Any other Request subtype fails this cast with ClassCastException.
		populate((GET_RESOURCES_Client)request, result);
	}
}
