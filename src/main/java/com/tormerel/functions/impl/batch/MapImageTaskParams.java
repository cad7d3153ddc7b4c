/*
 * Mutable holder for the inputs that a MapImageBatchTask reads when it executes. No setter
 * validates its argument, and any field never set stays null; in the task code only the request
 * holder is checked for null before use. toString covers every field except the request holder.
 */
package com.tormerel.functions.impl.batch;

import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.toc.user.UserToc2;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Parameters of a {@link MapImageBatchTask}.
 */
public final class MapImageTaskParams {
	/**
	 * Supplies the force-update flag passed to DisplayManager by the BUILD_MAP_IMAGE subtask.
	 */
	private GET_IMAGE_Client clientRequest;
	/**
	 * Both subtasks write into this response: one appends image infos, the other hands it to the
	 * overview generator.
	 */
	private RES_Client clientResponse;
	private UserToc2 userToc;
	private DisplayManager displayManager;
	/**
	 * This list and the basemap-inclusive one below are both passed to
	 * DisplayManager.getImageInfoList.
	 */
	private ServiceLayerList mapServiceStack;
	private ExtendedServiceLayerList mapServiceStackBasemapInclusive;
	/**
	 * Optional; applyUserMessage skips the message transfer when this is null.
	 */
	private StatusTracker<? extends Request> requestHolder;
	/**
	 * Used by both subtasks: as the display for the image infos and as the frame for the overview.
	 */
	private MapFrame requestDisplay;

	public GET_IMAGE_Client getClientRequest() {
		return clientRequest;
	}
	public void setClientRequest(GET_IMAGE_Client clientRequest) {
		this.clientRequest = clientRequest;
	}
	public RES_Client getClientResponse() {
		return clientResponse;
	}
	public void setClientResponse(RES_Client clientResponse) {
		this.clientResponse = clientResponse;
	}
	public UserToc2 getUserToc() {
		return userToc;
	}
	public void setUserToc(UserToc2 userToc) {
		this.userToc = userToc;
	}
	public DisplayManager getDisplayManager() {
		return displayManager;
	}
	public void setDisplayManager(DisplayManager displayManager) {
		this.displayManager = displayManager;
	}
	public ServiceLayerList getMapServiceStack() {
		return mapServiceStack;
	}
	public void setMapServiceStack(ServiceLayerList mapServiceStack) {
		this.mapServiceStack = mapServiceStack;
	}
	public void setMapServiceStackBasemapInclusive(
			ExtendedServiceLayerList mapServiceStackBasemapInclusive) {
		this.mapServiceStackBasemapInclusive = mapServiceStackBasemapInclusive;
	}
	public ExtendedServiceLayerList getMapServiceStackBasemapInclusive() {
		return mapServiceStackBasemapInclusive;
	}
	public MapFrame getRequestDisplay() {
		return requestDisplay;
	}
	public void setRequestDisplay(MapFrame requestDisplay) {
		this.requestDisplay = requestDisplay;
	}
	public StatusTracker<? extends Request> getRequestHolder() {
		return requestHolder;
	}
	public void setRequestHolder(StatusTracker<? extends Request> requestHolder) {
		this.requestHolder = requestHolder;
	}
	@Override
	public String toString() {
		final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		toStringBuilder.append("clientRequest", clientRequest);
		toStringBuilder.append("clientResponse", clientResponse);
		toStringBuilder.append("displayManager", displayManager);
		toStringBuilder.append("mapServiceStack", mapServiceStack);
		toStringBuilder.append("mapServiceStackBasemapInclusive", mapServiceStackBasemapInclusive);
		toStringBuilder.append("requestDisplay", requestDisplay);
		toStringBuilder.append("userToc", userToc);
		return toStringBuilder.toString();
	}	
}
