/*
 * Serves the /projects REST endpoints for reading one project, reading all projects and removing
 * one. Each handler looks projects up in the collection returned by ProjectRestService, keyed by
 * project identifier. The read handlers stamp each returned DTO with a link derived from the
 * current request URI before wrapping it through StandardResponses. Removal goes through the
 * injector's ResourceManager rather than that collection.
 */
package com.tormerel.rest.api.project.resource;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.holder.ResourceManager;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.rest.api.LinkDtoAdapter;
import com.tormerel.rest.api.project.ProjectRestService;
import com.tormerel.rest.api.project.dto.Project;
import com.tormerel.rest.filter.aaa.AccessibleFromSwaggerUi;
import com.tormerel.rest.response.StandardResponses;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Singleton;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Link;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Singleton
@Path("/projects")
@Api(value = "project")
public class ProjectResource {

	/**
	 * Supplies the URI of the request being handled, which the link builders below read.
	 */
	@Context
	private UriInfo uriInfo;
	@Context
	private Request request;

	@Path("{projectId}")
	@GET
	@Produces({ "application/pjson", "application/gson-json", "application/xml" })
	@ApiOperation(value = "Gets project", notes = "Project with status other than removed", response = Project.class)
	@ApiResponses(value = { @ApiResponse(code = 200, message = "successful operation"),
			@ApiResponse(code = 404, message = "Project not found") })
	public Response getProject(
			@ApiParam(value = "Project identifier", example = "Acme_Standorte") @PathParam(value = "projectId") String projectId) {
		// An unknown identifier yields null here, which selects the 404 branch.
		Project result = ProjectRestService.getInstance().getProjects().get(projectId);
		if (result != null) {
			// The request path already ends in the identifier, so the absolute path itself serves
			// as the project's link, e.g. .../projects/Acme_Standorte.
			attachLink(buildCollectionLink(), result);
			return StandardResponses.ok(result);
		} else {
			return StandardResponses.NOT_FOUND;
		}
	}

	@Path("{projectId}")
	@DELETE
	@Produces({ "application/pjson", "application/gson-json", "application/xml" })
	@ApiOperation(value = "Removes project from cache, if contained", notes = "Project with status other than removed", response = Project.class)
	@ApiResponses(value = { @ApiResponse(code = 200, message = "successful operation"),
			@ApiResponse(code = 404, message = "Project not found") })
	@AccessibleFromSwaggerUi
	public Response deleteProject(
			@ApiParam(value = "Project identifier", example = "Acme_Standorte") @PathParam("projectId") String projectId) {
		// The DTO is fetched before removal so the response can still return it; unlike the GET
		// handlers, no link is attached here.
		Project result = ProjectRestService.getInstance().getProjects().get(projectId);
		if (result != null) {
			ResourceManager resourceManager = InjectorHolder.getInjector().getInstance(ResourceManager.class);
			// Removal is keyed by a ProjectReference built from the same identifier, not by the
			// DTO.
			resourceManager.remove(ProjectReference.of(projectId));
			
			return StandardResponses.ok(result);
		} else {
			return StandardResponses.NOT_FOUND;
		}
	}

	@GET
	@Produces({ "application/pjson", "application/gson-json", "application/xml" })
	@ApiOperation(value = "Gets all projects", notes = "All projects with status other than removed", response = Project.class, responseContainer = "List")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "successful operation") })
	public Response getAllProjects() {
		Collection<Project> projects = ProjectRestService.getInstance().getProjects().values();
		// Copies the values into a list so that links can be attached and the list handed to
		// okWithList.
		List<Project> result = new ArrayList<>(projects);
		addLinks(result);
		return StandardResponses.okWithList(result, Project.class);
	}

	private void addLinks(List<Project> result) {
		for (Project project : result) {
			attachLink(buildProjectLink(project), project);
		}
	}

	private static void attachLink(Link link, Project result) {
		// Converts the JAX-RS Link into the form that the Project DTO stores.
		result.setLink(LinkDtoAdapter.fromLink(link));
	}

	private Link buildCollectionLink() {
		return Link.fromUri(uriInfo.getAbsolutePath()).build();
	}

	/**
	 * Appends the project identifier as a path segment to the request's absolute path, so a
	 * request to .../projects gives .../projects/Acme_Standorte.
	 */
	private Link buildProjectLink(Project project) {
		return Link.fromUri(uriInfo.getAbsolutePathBuilder().path(project.getId()).build()).build();
	}
}
