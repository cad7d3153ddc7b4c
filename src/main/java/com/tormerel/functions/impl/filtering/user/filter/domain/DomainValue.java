/*
 * A choosable entry of a domain filter: fixed value text, a changeable selection flag and an
 * identifier from StringUtil.createUID. Because the identifier does not depend on the value,
 * DomainFilter looks entries up by it rather than by text.
 */
package com.tormerel.functions.impl.filtering.user.filter.domain;

import com.tormerel.core.util.Identifiable;
import com.tormerel.util.StringUtil;

public class DomainValue implements Identifiable {

    private final String identifier;

    private boolean selected;

    private final String value;

    public DomainValue(String value, boolean selected) {

        this.identifier = StringUtil.createUID();

        this.value = value;
        this.selected = selected;

    }

    public void setSelected(boolean selected) {

        this.selected = selected;

    }

    public String getValue() {

        return this.value;

    }

    @Override
    public String getIdentifier() {

        return this.identifier;

    }

    public boolean isSelected() {

        return this.selected;

    }

}
