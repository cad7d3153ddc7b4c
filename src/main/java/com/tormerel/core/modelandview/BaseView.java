/*
 * Shared base for this package's Spring views. It adds a helper that pulls the single response
 * record out of a SYN_CS_Client stored as the model object.
 */
package com.tormerel.core.modelandview;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.util.ThrowableUtil;

import java.util.List;
import java.util.Map;

import org.springframework.web.servlet.view.AbstractView;

/**
 * Abstract base class for view which provides static class method to extract the {@link RES_Client} from
 * <code>model</code> map.
 */
public abstract class BaseView extends AbstractView {

    protected static RES_Client extractResponse(final Map<?, ?> model) {
        if (model.get(ViewModel.KEY_OBJECT) != null) {
            final Object obj = model.get(ViewModel.KEY_OBJECT);
            if (obj instanceof SYN_CS_Client) {
                final SYN_CS_Client root = (SYN_CS_Client) obj;
                final List<RES_Client> response = root.getRES();
                // Exactly one RES entry is accepted. Zero or several entries, a missing object or
                // another object type all reach the exception below.
                if (response.size() == 1) {
                    return response.get(0);
                }
            }
        }
        throw ThrowableUtil.wrap("no parseable xml (no response) in view", null);
    }
}
