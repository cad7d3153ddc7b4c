/*
 * Holds a map document's properties: antialiasing modes for the map and for text, and the
 * descriptive texts author, category, comments, credits, keywords, subject and title. JAXB fills
 * all nine fields directly in propOrder order, and the class offers getters only. Every value
 * therefore comes from parsed input, and any absent element reads as null.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Document_Info", propOrder = {"antialiasingMode", "textAntialiasingMode", "author", "category", "comments", "credits", "keywords", "subject", "title"})
public class Type_Document_Info extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Map and text antialiasing use two different enum types, Enum_Antialiasing_Map and
    // Enum_Antialiasing_Text, so a value of one cannot be assigned to the other.
    @XmlElement(name = "antialiasingMode")
    protected Enum_Antialiasing_Map antialiasingMode;

    @XmlElement(name = "textAntialiasingMode")
    protected Enum_Antialiasing_Text textAntialiasingMode;

    @XmlElement(name = "author")
    protected String author;

    @XmlElement(name = "category")
    protected String category;

    @XmlElement(name = "comments")
    protected String comments;

    @XmlElement(name = "credits")
    protected String credits;

    // Keywords are held as one string rather than a list, and any splitting into separate words is
    // left to the caller.
    @XmlElement(name = "keywords")
    protected String keywords;

    @XmlElement(name = "subject")
    protected String subject;

    @XmlElement(name = "title")
    protected String title;

    public Enum_Antialiasing_Map getAntialiasingMode() {
        return antialiasingMode;
    }

    public Enum_Antialiasing_Text getTextAntialiasingMode() {
        return textAntialiasingMode;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getComments() {
        return comments;
    }

    public String getCredits() {
        return credits;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

}
