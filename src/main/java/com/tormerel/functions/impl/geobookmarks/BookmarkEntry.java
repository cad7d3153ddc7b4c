/*
 * Holds a named bookmark made of a resource bundle and a rectangular extent stored as four
 * doubles. The one name field serves as both the template file name and the project identifier.
 * Bounds can be set one edge at a time, all four together, or from an envelope's min and max
 * corners.
 */
package com.tormerel.functions.impl.geobookmarks;

import com.tormerel.core.authorization.ProjectIdentifiable;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.connectivity.TemplateSource;
import com.tormerel.geom.EnvelopeSyn;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BookmarkEntry implements ProjectIdentifiable, TemplateSource {

    private String name;

    private RESOURCE_BUNDLE bundle;
    /**
     * Edges are stored exactly as given, with no check that a min is at or below its max.
     */
    private double minX;
    private double minY;
    private double maxX;
    private double maxY;

    public BookmarkEntry() {

    }

    //copy constructor
    public BookmarkEntry(BookmarkEntry bookmark) {
        // defaultString turns a null name into an empty string, so a copy never has a null name
        // even when the source does.
        this.name = StringUtils.defaultString(bookmark.name);
        this.bundle = bookmark.bundle;
        this.minX = bookmark.minX;
        this.minY = bookmark.minY;
        this.maxX = bookmark.maxX;
        this.maxY = bookmark.maxY;
    }

    public void setBounds(double minX, double minY, double maxX, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    /**
     * The envelope and both of its corners must be non-null, or a NullPointerException is thrown.
     */
    public void setEnvelope(EnvelopeSyn envelope) {
        this.minX = envelope.getMin().getX();
        this.minY = envelope.getMin().getY();
        this.maxX = envelope.getMax().getX();
        this.maxY = envelope.getMax().getY();
    }

    public RESOURCE_BUNDLE getBundle() {
        return bundle;
    }

    public void setBundle(RESOURCE_BUNDLE bundle) {
        this.bundle = bundle;
    }

    public double getMinX() {
        return this.minX;
    }

    public void setMinX(double minX) {
        this.minX = minX;
    }

    public double getMinY() {
        return this.minY;
    }

    public void setMinY(double minY) {
        this.minY = minY;
    }

    public double getMaxX() {
        return this.maxX;
    }

    public void setMaxX(double maxX) {
        this.maxX = maxX;
    }

    public void setMaxY(double maxY) {
        this.maxY = maxY;
    }

    public double getMaxY() {
        return this.maxY;
    }

    @Override
    public String getFileName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getIdentifier() {
        // Delegates to the file name, so calling setName changes the identifier too.
        return getFileName();
    }

    @Override
    public String toString() {
        // Lists every field by reflection under the simple class name, for example
        // BookmarkEntry[name=a,bundle=...,minX=0.0,...].
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
