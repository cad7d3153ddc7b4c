/*
 * Adds map-image handling to the result of an extcall request. The wrapped subaction handler
 * builds the renderer, which is then wrapped together with an image built from the extcall and the
 * query rows. Image requests get a subaction and selection that depend on the subaction. The
 * subaction always comes from the delegate, so every branch here follows the delegate's subaction.
 */
package com.tormerel.functions.controller.results2;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.controller.render.ImageRenderer;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Map;

public class ExtcallResultHandler<Q extends Query2<AbstractQueryResult>> implements ExtcallResponder<Q>{

	private final SubactionResultHandler<Q> delegate;
	private final GET_EXTCALL_RESULTS_Client extcall;
	private final boolean multiSelect;

	public ExtcallResultHandler(final SubactionResultHandler<Q> delegate, final GET_EXTCALL_RESULTS_Client extcall, final boolean multiSelect) {
		super();
		this.delegate = delegate;
		this.extcall = extcall;
		this.multiSelect = multiSelect;
	}
		
	/**
	 * @return the subaction
	 */
	@Override
	public Subaction_List getSubaction() {
		return delegate.getSubaction();
	}

	@Override
	public Renderer buildResult(final Map<Q, RowIterator> qm) {
		final Renderer result = delegate.buildResult(qm);
		// The delegate's renderer is wrapped together with the image instead of being replaced by
		// it.
		return new ImageRenderer(result, buildImage(extcall,qm, multiSelect),isZoomOrPan(), isSelectOnly());
	}

	@Override
	public void addImage(GET_IMAGE_Client image) {
		// Pan-only extcalls ask for the multi-selection pan image; every other subaction asks for
		// the plain multi-selection image.
		if(getSubaction() == Subaction_List.GET___EXTCALL___PAN___ONLY){
			image.setSubaction(Subaction_List.GET___IMAGE___SELECT___MULTI___PAN);
		}
		else{
			image.setSubaction(Subaction_List.GET___IMAGE___SELECT___MULTI);
		}

		// All records of the multi-layer manager are selected before the center point is built
		// from its selection results around the image.
		MultiLayerManager multiLayerManager = MultiLayerManager.refreshMapUpdateFlag();
		multiLayerManager.setAllSelected(true);
	
		image.setCENTERPOINT_SCALE(ExtcallResponder.toCenterPoint(multiLayerManager.getSelectionResults().buildCenter(image)));
	}

	@Override
	public void addImageFor(QUERY_Config queryCfg, GET_IMAGE_Client image) {
		// Select-only is checked first, so a pan-only extcall that is also select-only still gets
		// the plain select subaction.
		if(isSelectOnly()){
			image.setSubaction(Subaction_List.GET___IMAGE___SELECT);
		}
		else if(getSubaction() == Subaction_List.GET___EXTCALL___PAN___ONLY){
			image.setSubaction(Subaction_List.GET___IMAGE___SELECT___PAN);
		}
		else {
			image.setSubaction(Subaction_List.GET___IMAGE___SELECT___ZOOM);	
		}

		ResultSelectionManager manager = ClientRecords.get(); 
		
		// Without a query config, or when no recordset is found for its extcall id, only the
		// subaction is set and the image keeps its selection.
		if(queryCfg != null) {
			AbstractSelectionLayer recordset = manager.missingKeyException(queryCfg.getExtcallid());
			if (recordset != null) {
				recordset.setAllSelected(true);
				image.setSELECTION(manager.collectSelection().buildSelection(recordset.getService(), Identifiers.ofString(recordset.getLayerSource().getSourceInfo().getNewGenIdentifier())));
			}
		}			
	}

	@Override
	public boolean isImageNeeded(boolean queryCfg) {
		return getSubaction() == Subaction_List.GET___EXTCALL___ZOOM || 
			   getSubaction() == Subaction_List.GET___EXTCALL___ZOOM___ONLY||
			   getSubaction() == Subaction_List.GET___EXTCALL___PAN___ONLY ||
			   isSelectOnly();
 	}
}
