/*
 * Lets a key supplier produce a handler of its own type that is bound to a given edit request.
 */
package com.tormerel.functions.impl.editing.topology;

import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.functions.impl.editing.NameSetSupplier;

public interface EditRequestHandler<T extends EditRequestHandler<T>> extends NameSetSupplier {

    T forRequest(Edit_Request request);
}
