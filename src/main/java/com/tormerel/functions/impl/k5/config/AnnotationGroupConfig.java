package com.tormerel.functions.impl.k5.config;

import com.tormerel.functions.impl.k5.model.ContributionInfo;

import java.util.Objects;

/**
 * An annotation group of the configuration: its id, name and scale.
 */
public class AnnotationGroupConfig implements ContributionInfo {
    private final int id;
    private final String name;
    private final int scale;

    public AnnotationGroupConfig(final int id, final String name, final int scale) {
        this.id = id;
        this.name = name;
        this.scale = scale;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * @return the scale of the annotation group
     */
    @Override
    public int getScale() {
        return scale;
    }

    /**
     * Groups are equal by id, so a group configured twice is read once.
     */
    @Override
    public boolean equals(final Object o) {
        return o instanceof AnnotationGroupConfig && ((AnnotationGroupConfig) o).id == id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "AnnotationGroup[" + id + ", " + name + ", 1:" + scale + "]";
    }
}
