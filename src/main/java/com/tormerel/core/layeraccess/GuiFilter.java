/*
 * Passes a user layer through only when the layer reports itself as visible in the given GUI, and
 * identifies each layer by its quoted name.
 */
package com.tormerel.core.layeraccess;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;

import java.util.List;
import java.util.Optional;

public class GuiFilter implements ResourceFilter<AuthorizableUserLayer> {

    private final EGui gui;

    public GuiFilter(EGui gui) {
        this.gui = gui;
    }

    @Override
    public Class<AuthorizableUserLayer> getResourceClass() {
        return AuthorizableUserLayer.class;
    }

    @Override
    public String getResourceId(AuthorizableUserLayer rez) {
        return rez.getQuotedName();
    }

    @Override
    public Optional<AuthorizableUserLayer> findMatch(AuthorizableUserLayer rez) {
        // A null layer throws from Optional.of, and a non-null layer is kept only when matchesGui
        // returns true.
        return Optional.of(rez).filter(this::matchesGui);
    }

    /**
     * Protected, so a subclass can override this test to change which layers pass while keeping
     * findMatch unchanged.
     */
    protected boolean matchesGui(AuthorizableUserLayer rez) {
        return rez.isVisibleIn(gui);
    }

    @Override
    public Optional<AuthorizableUserLayer> findFirstIn(List<AuthorizableUserLayer> matches) {
        return Optional.empty();
    }
}
