package com.tormerel.functions.impl.cache;

import com.tormerel.core.client.gui.EGui;

/**
 * reference to an {@link EGui}
 */
public class GuiRef extends EntityRef<EGui> {

    /**
     * instances are created through {@link EntityRef#getOrCreate(Object, Class)}
     */
    protected GuiRef() {
    }

    @Override
    protected Class<EGui> entityClass() {
        return EGui.class;
    }

}
