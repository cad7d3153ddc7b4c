package com.tormerel.core.modelandview;

import com.tormerel.gui5.QueryPair;

/**
 * Pairs with GuiForwardView, which reads the QueryPair directly from the model.
 */
public class GuiViewModel extends ViewModel<QueryPair> {

    public GuiViewModel(QueryPair queryPair) {
        super(queryPair);
    }

    /**
     * Gui5 data cannot be rendered. It will be forwarded.
     *
     * @see ViewModel#toRenderString(Object)
     */
    @Override
    String toRenderString(QueryPair object) {
        // Null keeps KEY_RENDER out of the model, so ABaseView subclasses would write nothing for
        // it.
        return null;
    }
}
