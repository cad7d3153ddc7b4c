/*
 * Holds the metadata of a "Web Map" item: identifier, title, description, snippet, tags and a
 * folder given as ClientCredentials. Tags are collected one at a time through addTag and read back
 * only as a single query string, while every other field is a plain setter and getter pair.
 */
package com.tormerel.functions.impl.webmap;

import com.tormerel.functions.impl.portal.identity.ClientCredentials;
import com.tormerel.functions.impl.portal.items.Identifier;
import com.tormerel.functions.impl.portal.items.params.TagList;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WebMap implements Identifier
{
    /**
     * Used only as the "type" entry in toString; it is not stored per instance.
     */
    private static final String TYPE_NAME = "Web Map";

    private String identifier;

    private String title;
    private String description;
    private String snippet;

    /**
     * Created eagerly, so addTag works on a new instance without any setup.
     */
    private TagList tags = new TagList();
    private ClientCredentials folder;

    @Override
    public String getIdentifier()
    {
        return this.identifier;
    }

    public void setIdentifier(final String identifier)
    {
        this.identifier = identifier;
    }

    public void setTitle(final String title)
    {
        this.title = title;
    }

    public void setDescription(final String description)
    {
        this.description = description;
    }

    public void setSnippet(final String snippet)
    {
        this.snippet = snippet;
    }

    public void setFolder(final ClientCredentials folder)
    {
        this.folder = folder;
    }

    public void addTag(final String tag)
    {
        this.tags.addTag(tag);
    }

    public String getTitle()
    {
        return this.title;
    }

    /**
     * Returns the TagList rendered by toQueryString, not the list itself, so callers get the form
     * built from every tag added so far.
     */
    public String getTags()
    {
        return this.tags.toQueryString();
    }

    public String getDescription()
    {
        return this.description;
    }

    public String getSnippet()
    {
        return this.snippet;
    }

    public ClientCredentials getFolder()
    {
        return this.folder;
    }

    @Override
    public String toString()
    {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("type", WebMap.TYPE_NAME);
        builder.append("identifier", this.identifier);
        builder.append("title", this.title);
        builder.append("description", this.description);
        builder.append("snippet", this.snippet);
        // Appends the TagList object, so this output comes from its own toString, which may differ
        // from the query string getTags returns.
        builder.append("tags", this.tags);
        builder.append("folder", this.folder);
        return builder.toString();
    }
}
