/*
 * Leaf node of a user TOC that shows one legend entry under a layer node and carries the label and
 * image shown for it. The constructor chooses the label. When translation is requested and the
 * service root describes an AbstractMapService, it looks up localized text for the node
 * identifier, then for the identifier with its selection stripped, and otherwise falls back to the
 * project legend's display name. Serialization goes to the shared converter and serializer, which
 * build the beans from this node alone and ignore the client state.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.functions.controller.MultilangLegendController;
import com.tormerel.functions.geoserver.LegendEntry;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.impl.toc.project.LegendNode;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UserTocLegendNode
    extends UserTocLeafNode<AUserTocBaseNode<?,?>, LegendNode>
{

  private static final UserTocElementConverter tocElementHelper = InjectorHolder.getInjector().getInstance(UserTocElementConverter.class);
  private static final UserTocNodeSerializer tocNodeHelper = InjectorHolder.getInjector().getInstance(UserTocNodeSerializer.class);

  private String displayName;
  /**
   * True only when a non-blank translation was found; rebuildLegendNodes uses it to report
   * untranslated entries.
   */
  private final boolean multilangLegend;

  UserTocLegendNode(final UserTocContext context, final UserTocLayerNode parent, final LegendNode legendNode,
          final boolean lookupLabelTranslation)
  {
    super(context, parent, legendNode);
    final LegendNode legend = this.getProject();
    String translated = null;
    // A map server client is created from the service description on each construction and is used
    // only for these lookups.
    if (lookupLabelTranslation && this.getMapServiceRoot().getDescription() instanceof AbstractMapService)
    {
      final MapServerService mapServer =
          DefaultServiceFactory.INSTANCE.createMapServiceFromConfig((AbstractMapService) this.getMapServiceRoot().getDescription()).getMapServer();
      translated = MultilangLegendController.getLocalizedText(mapServer, this.getIdentifier());
      if (translated == null)
      {
        // When the full identifier has no text, the second lookup uses the identifier without its
        // selection part.
        translated = MultilangLegendController.getLocalizedText(mapServer, LegendEntry.stripSelection(this.getIdentifier()));
      }
    }
    this.multilangLegend = StringUtils.isNotBlank(translated);
    // A blank translation counts as missing, so the legend's own display name is used instead.
    this.displayName = StringUtils.isNotBlank(translated) ? translated : legend.getDisplayName();
  }

  public boolean isMultilangLegend()
  {
    return multilangLegend;
  }

  @Override
  public TOC_5_NODE toTocNode(TOC_STATE_Client state, boolean authorized)
  {
    // Client state and authorization are not used; the legend bean depends only on this node.
    return tocNodeHelper.toLegendNode(this);
  }

  @Override
  public TOC_5_NODE toTocNodeFull(TOC_STATE_Client state, boolean authorized)
  {
    return tocNodeHelper.toLegendNodeLite(this);
  }

  @Override
  public <T extends Request> TOC_ELEMENT toTocElement(TOC_STATE_Client state, Class<T> requestType, boolean updateRequestSent)
  {
    return tocElementHelper.toLegendElement(this);
  }

  @Override
  public <T extends Request> TOC_ELEMENT toTocElementFull(TOC_STATE_Client state, Class<T> requestType, boolean updateRequestSent)
  {
    return tocElementHelper.toLegendElementLite(this);
  }

  @Override
  public String getNodeLabel()
  {
    return this.displayName;
  }

  @Override
  public void setName(String name)
  {
    // Blank or null names are ignored, and the current label is kept.
    if (StringUtils.isNotBlank(name))
    {
      this.displayName = name;
    }
  }

  @Override
  public NodeType getNodeType()
  {
    return this.isBasemap() ? NodeType.BASEMAP_LEGEND : NodeType.LEGEND;
  }

  @Override
  public boolean isSelectable()
  {
    // Selectable only when the parent group allows legends and the GUI is not flexjs.
    return this.getParentGroup().isAllowLegend(true) && this.context.getGui() != EGui.flexjs;
  }

  @Override
  public boolean isGroupNode()
  {
    return false;
  }

  @Override
  public String getServiceUrl()
  {
    // Legend nodes have no service URL of their own, so an empty string is returned.
    return "";
  }

  @Override
  public String getDebugLabel()
  {
    // For example, with an empty base label and a translated name "Roads", the result is "L Roads
    // (translated)".
    return String.format("%sL %s", super.getDebugLabel(), String.format("%s%s", this.displayName, this.multilangLegend ? " (translated)" : StringUtils.EMPTY));
  }

  @Override
  public String getTitle()
  {
    return String.format("%sL %s", super.getTitle(), this.getIdentifier());
  }

  @Override
  public String toString()
  {
    final ToStringBuilder ts = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    ts.appendSuper(super.toString());
    ts.append("name", this.displayName);
    ts.append("multilangLegend", this.multilangLegend);
    return ts.toString();
  }

  /**
   * Same as {@link #getNodeLabel()}.
   */
  @Override
  public String getLabel2()
  {
    return getNodeLabel();
  }

  /**
   * Same as {@link #getNodeLabel()}.
   */
  public String getName()
  {
    return getNodeLabel();
  }

  /**
   * The legend image of the node: its source (a data URL) and its display size.
   */
  public LegendImage getLegendImage()
  {
    final LegendNode legend = this.getProject();
    // The values are read from the project legend at call time, so each call returns a new image
    // object.
    return new LegendImage(legend.getImageSource(), legend.getImageWidth(), legend.getImageHeight());
  }

  /**
   * The legend symbol of the node as the TOC shows it; same as {@link #getLegendImage()}.
   */
  public LegendImage getLegendInfo()
  {
    return getLegendImage();
  }

  /**
   * The source and display size of a legend image.
   */
  public static final class LegendImage
  {
    private final String url;
    private final int width;
    private final int height;

    LegendImage(final String url, final int width, final int height)
    {
      this.url = url;
      this.width = width;
      this.height = height;
    }

    public String getUrl()
    {
      return url;
    }

    public int getWidth()
    {
      return width;
    }

    public int getHeight()
    {
      return height;
    }

    /** Same as {@link #getUrl()}. */
    public String getIconSrc()
    {
      return url;
    }

    /** The width as the TOC node bean takes it; see {@link #getWidth()}. */
    public String getIconWidth()
    {
      // For example, a width of 20 becomes "20".
      return String.valueOf(width);
    }

    /** The height as the TOC node bean takes it; see {@link #getHeight()}. */
    public String getIconHeight()
    {
      return String.valueOf(height);
    }
  }
}
