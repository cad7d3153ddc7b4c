/*
 * Wraps another SubactionResultHandler for external calls. The subaction and the base rendering
 * come from the wrapped handler. The subaction then decides whether results are cleared, whether
 * an image is needed, and which image subaction and center point the image request gets.
 * buildResult hands these decisions to an ExtcallRenderer, which applies them after the base
 * output is written.
 */
package com.tormerel.functions.controller.extcallquery;

import static com.tormerel.comm.beans.wocomm_cs.Subaction_List.*;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CenterPointUtil;
import com.tormerel.functions.controller.extcallrender.ExtcallRenderer;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.controller.results2.ExtcallResponder;
import com.tormerel.functions.controller.results2.SubactionResultHandler;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Map;

public class ExtcallQueryResultHandler<Q extends Query2<AbstractQueryResult>> implements ExtcallResponder<Q> {
  private final SubactionResultHandler<Q> queryFactory;
  private final GET_EXTCALL_RESULTS_Client extcallResults;
  /**
   * The factory supplies its inherited queryActive flag here, and the flag is only passed on to
   * buildImage.
   */
  private final boolean extendResults;

  public ExtcallQueryResultHandler(SubactionResultHandler<Q> factory, GET_EXTCALL_RESULTS_Client postData,
      boolean extendResults) {
    queryFactory = factory;
    this.extcallResults = postData;
    this.extendResults = extendResults;
  }

  @Override
  public Subaction_List getSubaction() {
    return queryFactory.getSubaction();
  }

  @Override
  public Renderer buildResult(Map<Q, RowIterator> queryResults) {
    final Renderer target = queryFactory.buildResult(queryResults);
    // isZoomOrPan becomes the renderer's refreshData flag, so a zoom or pan makes the renderer
    // clear the current selection after rendering.
    return new ExtcallRenderer(target, buildImage(extcallResults, queryResults, extendResults), isZoomOrPan(),
        shouldClearResults());
  }

  /**
   * True for six subactions: zoom, zoom only, pan only, select only, locate features and clear.
   * When true, the renderer removes the RESULTS block from the response.
   */
  private boolean shouldClearResults() {
    return getSubaction() == GET___EXTCALL___ZOOM || getSubaction() == GET___EXTCALL___ZOOM___ONLY
        || getSubaction() == GET___EXTCALL___PAN___ONLY || getSubaction() == GET___EXTCALL___SELECT___ONLY
        || getSubaction() == GET___EXTCALL___LOCATE___FEATURES || getSubaction() == GET___EXTCALL___CLEAR;
  }

  @Override
  public boolean isImageNeeded(boolean zoomOrPan) {
    // The caller's zoomOrPan flag alone is enough to require an image, even when the subaction is
    // none of the listed ones.
    return getSubaction() == GET___EXTCALL___ZOOM || getSubaction() == GET___EXTCALL___ZOOM___ONLY
        || getSubaction() == GET___EXTCALL___PAN___ONLY || isSelectOnly() || zoomOrPan;
  }

  @Override
  public void addImage(GET_IMAGE_Client getImage) {
    // Pan-only gets the pan variant of the multi-layer image subaction, and every other subaction
    // gets the plain one.
    if (getSubaction() == GET___EXTCALL___PAN___ONLY) {
      getImage.setSubaction(GET___IMAGE___SELECT___MULTI___PAN);
    } else {
      getImage.setSubaction(GET___IMAGE___SELECT___MULTI);
    }

    final MultiLayerManager layerManager = MultiLayerManager.refreshMapUpdateFlag();
    layerManager.setEnabled(true);
    final SelectionContainer selection = layerManager.getSelectionContainer();
    // A center point that is already complete in the request is kept. Only an incomplete one is
    // replaced by the image center of the multi-layer selection.
    if (CenterPointUtil.isIncomplete(getImage.getCENTERPOINT_SCALE())) {
      getImage.setCENTERPOINT_SCALE(ExtcallResponder.toCenterPoint(selection.getImageCenter(getImage)));
    }
  }

  @Override
  public void addImageFor(QUERY_Config layersContent, GET_IMAGE_Client getImage) {
    // Select-only is checked before pan-only, and any other subaction falls through to the zoom
    // variant.
    if (isSelectOnly()) {
      getImage.setSubaction(GET___IMAGE___SELECT);
    } else if (getSubaction() == GET___EXTCALL___PAN___ONLY) {
      getImage.setSubaction(GET___IMAGE___SELECT___PAN);
    } else {
      getImage.setSubaction(GET___IMAGE___SELECT___ZOOM);
    }
    final ResultSelectionManager currentSelection = ClientRecords.get();

    // With no layer config, or no layer found for its extcall id, only the image subaction is set
    // and the center point stays untouched.
    if (null != layersContent) {
      final AbstractSelectionLayer targetLayer = currentSelection.missingKeyException(layersContent.getExtcallid());
      if (targetLayer != null) {
        targetLayer.setAllSelected(true);

        // Marks every record of the layer as selected, then applies that selection for the layer's
        // target, identified by its descriptor's new-gen identifier.
        currentSelection.applyClientSelection(currentSelection.collectSelection()
            .toSelectionClient(targetLayer.getTargetLayer(),
                Identifiers.ofString(targetLayer.getLayerDefinition().getDescriptor().getNewGenIdentifier())));

        final SelectionContainer selection = currentSelection.collectSelection();
        if (CenterPointUtil.isIncomplete(getImage.getCENTERPOINT_SCALE())) {
          getImage.setCENTERPOINT_SCALE(ExtcallResponder.toCenterPoint(selection.getImageCenter(getImage)));
        }
      }
    }
  }
}
