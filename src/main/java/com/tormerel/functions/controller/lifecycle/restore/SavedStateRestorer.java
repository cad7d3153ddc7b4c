package com.tormerel.functions.controller.lifecycle.restore;

import com.tormerel.comm.beans.wocomm_cs.INIT_Client;
import com.tormerel.comm.beans.wocomm_cs.SAVED_STATE_Client;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.CenterPointUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

/**
 * Restores a saved state named by an external call into the init response of the project: its
 * view (the centre and scale that the display starts at, the layers' visibility in the user's TOC),
 * its markup, its tools and the layers uploaded for it, in this order.
 */
public class SavedStateRestorer {

	private final GetInitHandler context;
	private CallParameters connection;

	/**
	 * @param context the init handler whose response the saved state is restored into
	 */
	public SavedStateRestorer(final GetInitHandler context) {
		this.context = context;
	}

	/**
	 * @param connection the parameters of the external call that names the saved state
	 * @return this restorer
	 */
	public SavedStateRestorer withConnection(final CallParameters connection) {
		this.connection = connection;
		return this;
	}

	/**
	 * @return the init handler the saved state is restored for
	 */
	public GetInitHandler getContext() {
		return context;
	}

	/**
	 * @return the init response the saved state is restored into
	 */
	public INIT_Client getClientState() {
		return context.getInitResponse();
	}

	/**
	 * Restores the saved state of the external call; without one (or without external call)
	 * nothing changes.
	 */
	public void restore() {
		final SAVED_STATE_Client savedState = connection == null ? null : connection.getSavedState();
		if (savedState == null) {
			return;
		}
		final TimedAction log = context.getLogger();
		log.addMessage("Restoring saved state...");
		restoreView(savedState);
		new MarkupRestorer(this, savedState, log).restore();
		new ToolRestorer(this, savedState, log).restore();
		new DynamicLayerRestorer(this, savedState, MapServiceGroup.fromCurrentSession(),
				SubsessionManager.getCurrent().getIdentifier(), log).restore();
		log.addMessage("Saved state restored.");
	}

	/** The saved centre and scale become the display's initial centre, the saved TOC state the user's TOC. */
	private static void restoreView(final SAVED_STATE_Client savedState) {
		if (!CenterPointUtil.isIncomplete(savedState.getCENTERPOINT_SCALE())) {
			PrintDisplayHolder.getDisplay().setCenterPointScale(savedState.getCENTERPOINT_SCALE());
		}
		if (savedState.getSTATE_REPMODEL() != null) {
			UserTocServiceLocator.locateUserTocService().getCurrentToc().setRepState(savedState.getId_Repmodel(), savedState.getSTATE_REPMODEL());
		}
	}
}
