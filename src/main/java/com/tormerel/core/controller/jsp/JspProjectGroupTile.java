package com.tormerel.core.controller.jsp;

import com.tormerel.core.util.i18n.ELanguage;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom bean class for a group of project tiles on the landing page: identifier, name, font
 * settings and the project tiles of the group.
 */
public class JspProjectGroupTile {

    /**
     * Identifier of the project group
     */
    private String id;

    /**
     * Name of the project group
     */
    private String name = "";

    /**
     * Font color of the group name
     */
    private String fontColor;

    /**
     * Font size of the group name
     */
    private BigInteger fontSize;

    /**
     * Project tiles of the group
     */
    private List<JspProjectTile> projects = new ArrayList<>();

    /**
     * Languages the texts of the group were translated into
     */
    private final List<ELanguage> languages;

    public JspProjectGroupTile() {
        this(new ArrayList<>());
    }

    public JspProjectGroupTile(List<ELanguage> languages) {
        this.languages = languages;
    }

    public List<ELanguage> getLanguages() {
        return languages;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public BigInteger getFontSize() {
        return fontSize;
    }

    public void setFontSize(BigInteger fontSize) {
        this.fontSize = fontSize;
    }

    public List<JspProjectTile> getProjects() {
        return projects;
    }

    public void setProjects(List<JspProjectTile> projects) {
        this.projects = projects;
    }
}
