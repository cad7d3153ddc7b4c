/*
 * Mutable holder for a file's bytes, name and media type. The constructor sets all three, and the
 * setters change them one at a time. The byte array is stored as passed, not copied, so later
 * changes made by the caller show through.
 */
package com.tormerel.functions.geoserver.agsrest.map.tool;

public class Attachment {
    private byte[] content;
    private String name;
    private String type;


    public Attachment(byte[] bytes, String fileName,
	    String mediaType) {
	this.content  = bytes;
	this.name     = fileName;
	this.type     = mediaType;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
