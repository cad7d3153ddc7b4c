/*
 * Base holder for an edit request, its response and the target editable layer; subclasses supply
 * execute and read these values through the getters.
 */
package com.tormerel.functions.impl.editing.operation;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

public abstract class EditOperation<Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker>
{
  private final EditableLayer<T> layer;
  private final Q request;
  private final R response;

  protected EditOperation(EditableLayer<T> layer, Q request, R response)
  {
    this.layer = layer;
    this.request = request;
    this.response = response;
  }

  public Q getRequest()
  {
    return this.request;
  }

  public R getResponse()
  {
    return this.response;
  }

  public EditableLayer<T> getLayer()
  {
    return layer;
  }

  /**
   * Returns nothing, so each implementation reports its outcome through the held response or
   * through other side effects.
   */
  public abstract void execute();
}
