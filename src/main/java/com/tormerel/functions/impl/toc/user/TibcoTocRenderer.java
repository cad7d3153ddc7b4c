/*
 * Converts user TOC nodes into TOC_ELEMENT records for the TIBCO client. Each converter fills the
 * element's id, type, inscale and open flags and, in most cases, a "{toc_x_i}" style token. Its
 * jsxtext is an HTML fragment: a toggle checkbox image, an optional context-menu image and warning
 * marker, the escaped name and an optional metainfo icon. The full variants attach click handlers
 * and recurse through child.toTocElement; the Lite variants disable the checkbox and recurse
 * through toTocElementLite. Child elements go into getRecords(), and the shared TOC_STATE_Client
 * only ever has its has-metainfo flag set to true.
 */
package com.tormerel.functions.impl.toc.user;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.TOC_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocaleUtil;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.csw.CatalogOperation;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.WmsUrlFormat;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.TextSeparator;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;
import com.tormerel.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * This singleton converts the nodes of the user specific TOC
 * into {@link TOC_ELEMENT}s for the TIBCO client.
 */
@Singleton
public class TibcoTocRenderer implements UserTocElementConverter
{
     /**
     * The onclick handler which toggles the visibility of a layer.
     */
    private static final String LAYER_VISIBILITY_ONCLICK = "TOC.setLayerVisibility( this )";

    /**
     * The onclick handler for a cached map service.
     */
    private static final String CACHE_STATE_ONCLICK = "TOC.setCacheState( this )";

    /**
     * The onclick handler for a dynamic map service.
     */
    private static final String DYNAMIC_STATE_ONCLICK = "TOC.setDynamicState( this )";

    /**
     * The path to the thematic mapping icon for layers which are configured with this.
     */
    private static final String THEMATIC_MAPPING_ICON =
        "client_workspace/JSXAPPS/weboffice/images/toc_thematic_mapping.gif";

    /**
     * The path to the "identifiable" icon for wms layers which offer identification information.
     */
    private static final String IDENTIFIABLE_ICON =
        "client_workspace/JSXAPPS/weboffice/images/toc_identifiable.gif";

    /**
     * Guice field injection; only toNodeElement reads it, to pick the language for the loading
     * text, while service error texts use LocaleUtil.getLocale() instead.
     */
    @Inject
    private LanguageResolver languageService;

    /**
     * Builds the interactive element for a layer node and, when isChild is true and the node is
     * visible, its whole subtree. Validate.notNull throws NullPointerException for a null node,
     * writer or request type before anything is built.
     */
    @Override
    public <T extends Request> TOC_ELEMENT toLayerElement( final AUserTocBaseLayerNode<?, ?> node,   // NOPMD
                                                            final TOC_STATE_Client writerArg,
                                                            final Class<T> requestType,
                                                            final boolean isChild )
    {
        Validate.notNull( node );
        Validate.notNull( writerArg );
        Validate.notNull( requestType );

        final TOC_ELEMENT def = new TOC_ELEMENT();

        // The full path serves as the element id and is reused as the checkbox id and as the
        // argument of the context-menu call.
        def.setJsxid( node.getFullPath() );      // id
        // No tree image is set; every icon shown for the node is part of the jsxtext HTML built
        // below.
        def.setJsximg( "" );                     // image
        def.setSyn_Type( node.getNodeType().getValue() );  // type
        // Inscale and the style suffix below both use the same THIS_NODE_ONLY check, so the two
        // always agree for the node.
        def.setInscale( TextUtil.toNumericString( node.isInScale(
                                            NodeScope.THIS_NODE_ONLY ) ) );    // inscale

        // style
        final StringBuilder style = new StringBuilder();
        // The style token is "{" + type prefix + "_i}" when in scale or "_o}" when out of scale,
        // e.g. an in-scale LAYER_USER gives "{toc_l_i}" and an out-of-scale GROUP gives
        // "{toc_g_o}".
        style.append( "{" );

        // True only for the layer and service types. It selects checkbox class "toccb" rather than
        // "toccbs" and decides whether the context-menu image is added.
        boolean addCss = false;
        switch ( node.getNodeType() )
        {
            case LAYER_CONFIG:
                // no break
            case LAYER_USER:
                // no break
            case LAYER_WMS_IDENTIFY:
            {
                style.append( "toc_l" );
                addCss = true;
                break;
            }
            case SERVICE_CONFIG:
                // no break
            case SERVICE_USER_AGSIMAGEREST:
                // no break
            case SERVICE_USER_WMS:
                // no break
            case SERVICE_USER_AGSREST:
                // no break
            case SERVICE_USER_AGSGPREST:
            {
                style.append( "toc_s" );
                addCss = true;
                break;
            }
            case GROUP:
            {
                style.append( "toc_g" );
                break;
            }
            // Any node type not listed above, including future ones, falls back to the "toc_e"
            // prefix and gets no context menu.
            default:
            {
                style.append( "toc_e" );
            }
        }
        if ( !node.isInScale( NodeScope.THIS_NODE_ONLY ) )
        {
            style.append( "_o}" );
        }
        else
        {
            style.append( "_i}" );
        }

        // TextUtil.toNumericString turns the boolean into the numeric string form used for jsxopen
        // and inscale.
        def.setJsxopen( TextUtil.toNumericString( node.isExpanded( ) ) );  // open

        // text (html)
        final ToggleIcon visElem = new ToggleIcon();
        visElem.setAttribute( "id", node.getFullPath() );
        if ( addCss )
        {
            visElem.setAttribute( "class", "toccb" );
        }
        else
        {
            visElem.setAttribute( "class", "toccbs" );
        }

        // A hidden node keeps its checkbox but gets no onclick handler, and the disabled flag
        // switches the image to the "toc_disabled_" variant through refreshSource.
        if ( !node.isHidden() )
        {
            visElem.setAttribute( "onclick", LAYER_VISIBILITY_ONCLICK );
        }
        else
        {
            visElem.setDisabled( true );
        }
        // The visible state picks the visible or hidden image, and "checked" carries the same
        // state as a string attribute for the client script.
        if ( node.isMapVisible() )
        {
            visElem.setVisible( true );
            visElem.setAttribute( "checked", "true" );
        }
        else
        {
            visElem.setVisible( false );
            visElem.setAttribute( "checked", "false" );
        }

        if ( style.length() > 0 )
        {
            def.setJsxstyle( style.toString( ) );
        }

        // Records whether at least one child element was emitted; a layer with emitted children
        // skips the WMS legend lookup further down.
        boolean hasExpandableChildren = false;
        // Children are rendered only for a visible node when isChild is true; isChild is passed on
        // unchanged, so the recursion continues down the whole subtree. Children that are not
        // selectable or are denied are left out.
        if ( node.isVisible( ) && isChild )
        {
            for ( final UserTocNode child : node )
            {
                if ( child.isSelectable( ) && !child.isDenied() )
                {
                    def.getRecords().add( child.toTocElement( writerArg, requestType, isChild ) );
                    hasExpandableChildren = true;
                }
            }
        }

        // checkbox
        visElem.setColored( node.isUniqueChildVisible( ) );

        final StringBuilder text = new StringBuilder();
        // Rendering happens only after setVisible, setDisabled and setColored, because each of
        // them rewrites the src attribute; a setter called after this point would not change the
        // text.
        text.append( visElem.render() );

        if ( addCss )
        {
            // The path sits inside a single-quoted JavaScript string within a double-quoted HTML
            // attribute, so it is escaped for both, e.g. a'b becomes a\'b and a<b becomes a&lt;b.
            text.append( "<img class=\"toccm\" src="
                             + "\"client_workspace/JSXAPPS/weboffice/images/toc_contextmenu.gif\" "
                             + "onclick=\"TOC.showContextMenu( event, '"
                             + toJsStringInAttribute( node.getFullPath() ) + "');\"/>" );
        }

        // name
        text.append( StringEscapeUtils.escapeHtml4( node.getName() ) );

        // metainfo
        if ( node.getMetaInfo() != null )
        {
            // createMetaInfoLink returns null for a UUID metainfo when the group project has no
            // CSW metainfo connection; in that case neither the icon nor the writer flag is set.
            final MetaInfoIcon mdIcon = createMetaInfoLink( this,
                                                            node.getMetaInfo(),
                                                            node.getMetaInfoTitle(),
                                                            node.getNodeType().getValue() );
            if ( mdIcon != null )
            {
                text.append( mdIcon.render( ) );
                // The writer is shared by the whole response, so this flag ends up true as soon as
                // any single rendered node carries a metainfo icon.
                writerArg.setSyn_HasMetainfo( true );
            }
        }

        // wms legend (==legendURL in Capabilities, not the legend itself)
        boolean showWmsLegend = false;
        // The legend is considered only for a node without emitted children whose service
        // description is an AbstractWmsService; every other case leaves showWmsLegend false.
        if ( !hasExpandableChildren &&
             node.getMapServiceRoot().getDescription( ) instanceof AbstractWmsService )
        {
            try
            {
                @SuppressWarnings( "rawtypes" )
                final AbstractWmsService wmsDescr = (AbstractWmsService) node.getMapServiceRoot( )
                    .getDescription( );

                if ( wmsDescr.supportsSpatial( ) )
                {
                    final String layerName = node.getFullPath();
                    // The URL format is looked up for the layer's full path. A null format or one
                    // without a URL means the capabilities carry no legendURL, which is logged at
                    // debug level and leaves the flag false.
                    final WmsUrlFormat format = AbstractWmsService2.resolveUrlFormat( wmsDescr,
                                                                                      layerName );
                    if ( format == null || !format.hasUrl() )
                    {
                        ThrowableUtil.logDebug( Logs.CONFIG,
                            "The WMS layer '" + node.getName()
                            + "' is configured in WebOffice to offer WMS legend information, "
                            + "but there is no legendURL in the capabilities of the service. "
                            + "The WMS legend will therefore not be offered.",
                            null );
                    }
                    else
                    {
                        showWmsLegend = true;
                    }
                }
            }
            catch ( final Exception e )
            {
                // Any exception from the lookup is wrapped with TOC_INCOMPLETE and logged rather
                // than rethrown, so one faulty WMS layer costs only its legend flag and not the
                // whole TOC.
                ThrowableUtil.wrapWithCode( "The value for the attribute showWmsLegend cannot "
                                            + "be determined for the WMS layer '"
                                            + node.getName()
                                            + "', it will therefore be set to 'false'.", e,
                                     LOG_ERROR_CODE.TOC_INCOMPLETE ).log( );
            }
        }
        // The flag is always written, either true or false, so the client never has to deal with a
        // missing value.
        def.setSyn_Wms_Legend( showWmsLegend );

        def.setJsxtext( text.toString() );

        // tip
        def.setJsxtip( node.getTooltip( TextSeparator.TIBCO ) );

        return def;
    }

    /**
     * Post-processes an element built by toLayerElement, so definition must already carry jsxtext.
     * Icons go in right after the first "/>", which closes the toggle checkbox since that is
     * rendered first. When both icons apply, the identifiable icon is inserted second, again after
     * the checkbox, so the order becomes checkbox, identifiable icon, thematic icon. Text without
     * any "/>" is left unchanged.
     */
    @Override
    public TOC_ELEMENT withLayerElement( final UserTocLayerNode node,
                                          final TOC_ELEMENT definition )
    {
        Validate.notNull( node );
        Validate.notNull( definition );

        if ( node.getThematicMappingId() != null )
        {   // Thematic mapping
            // The thematic mapping id is copied onto the element, and the thematic icon is added
            // only when that id is non-null.
            definition.setSyn_Thematic_Mapping_Id( node.getThematicMappingId( ) );
            final String text = definition.getJsxtext();
            final HtmlElement thematicMappingIcon = new HtmlElement( "img" );
            thematicMappingIcon.setAttribute( "class", "tocsym" );
            thematicMappingIcon.setAttribute( "src", THEMATIC_MAPPING_ICON );
            final String newText = text.replaceFirst( "/>", "/>" + thematicMappingIcon.render( ) );
            definition.setJsxtext( newText );
        }

        // Only LAYER_WMS_IDENTIFY nodes get the identifiable icon, whether or not a thematic
        // mapping is present.
        if ( node.getNodeType() == NodeType.LAYER_WMS_IDENTIFY )
        {   // 'Wms Identifiable' flag, WMS layers only
            final String text = definition.getJsxtext( );
            final HtmlElement thematicMappingIcon = new HtmlElement( "img" );
            thematicMappingIcon.setAttribute( "class", "tocsym" );
            thematicMappingIcon.setAttribute( "src", IDENTIFIABLE_ICON );
            final String newText = text.replaceFirst( "/>", "/>" + thematicMappingIcon.render( ) );
            definition.setJsxtext( newText );
        }

        return definition;
    }

    /**
     * Builds the interactive element for a map service root and returns null when the node is
     * disabled or denied. Callers therefore have to handle null. Compared with toLayerElement it
     * also sets transparency, timeout, service name and URL, a cache-dependent click handler and
     * an error marker.
     */
    @Override
    public <T extends Request> TOC_ELEMENT toServiceElement( // NOPMD
            final UserTocMapServiceRootNode node,
            final TOC_STATE_Client writerArg,
            final Class<T> requestType,
            final boolean isChild )
    {
        Validate.notNull( node );
        Validate.notNull( writerArg );
        Validate.notNull( requestType );

        if ( node.isEnabled( ) && !node.isDenied( ) )
        {   // enabled and not denied
            final TOC_ELEMENT def = new TOC_ELEMENT();

            // id
            def.setJsxid( node.getFullPath() );

            // image
            def.setJsximg( "" );

            // type
            def.setSyn_Type( node.getNodeType().getValue( ) );

            // inscale
            def.setInscale( TextUtil.toNumericString( node.isInScale(
                                                NodeScope.THIS_NODE_ONLY ) ) );

            // style
            final StringBuilder style = new StringBuilder();

            boolean addCss = false;
            style.append( "{" );
            switch ( node.getNodeType( ) )
            {
                case LAYER_CONFIG:
                    // no break
                case LAYER_USER:
                    // no break
                case LAYER_WMS_IDENTIFY:
                {
                    style.append( "toc_l" );
                    addCss = true;
                    break;
                }
                case SERVICE_CONFIG:
                    // no break
                case SERVICE_USER_AGSIMAGEREST:
                    // no break
                case SERVICE_USER_WMS:
                    // no break
                case SERVICE_USER_AGSREST:
                    // no break
                case SERVICE_USER_AGSGPREST:
                {
                    style.append( "toc_s" );
                    addCss = true;
                    break;
                }
                case GROUP:
                {
                    style.append( "toc_g" );
                    break;
                }
                default:
                {
                    style.append( "toc_e" );
                }
            }
            if ( !node.isInScale( NodeScope.THIS_NODE_ONLY ) )
            {
                style.append( "_o}" );
            }
            else
            {
                style.append( "_i}" );
            }

            // open
            def.setJsxopen( TextUtil.toNumericString( node.isExpanded( ) ) );

            // text (html)
            final ToggleIcon visElem = new ToggleIcon();
            visElem.setAttribute( "id", node.getFullPath() );
            if ( addCss )
            {
                visElem.setAttribute( "class", "toccb" );
            }
            else
            {
                visElem.setAttribute( "class", "toccbs" );
            }

            String error = null;
            // Transparency is copied as an int. The timeout below is converted from milliseconds
            // to whole seconds with rounding, e.g. 2500 ms gives Math.round(2.5f) = 3 and 400 ms
            // gives 0.
            def.setSyn_Transparency( node.getTransparency( ).getValue( ).intValue( ) );

            // Timeout in seconds
            def.setSyn_Timeout( Math.round( node.getTimeout( ) / 1000.0F ) );

            // Service name and host URL come from the root's MapService description and are set
            // only for node types whose isService() is true.
            if ( node.getNodeType( ).isService( ) )
            {   // Only used for service layers
                final MapService layer = node.getMapServiceRoot().getDescription( );
                def.setService_Name( layer.getName( ) );
                def.setService_Source_Url( layer.getHostUrl() );
            }

            // A null errorCode means no warning marker is shown. doLog decides whether the error
            // is also pushed into the session's StatusTracker as a user message.
            CLIENT_ERROR_CODE errorCode = null;
            boolean doLog = true;

            // For a map-visible, non-hidden service the click handler depends on isCached():
            // cached services get TOC.setCacheState and dynamic ones get TOC.setDynamicState.
            if ( node.isMapVisible() )
            {
                if ( !node.isHidden() )
                {
                    if ( node.isCached() )
                    {
                        visElem.setAttribute( "onclick", CACHE_STATE_ONCLICK );
                    }
                    else
                    {
                        visElem.setAttribute( "onclick", DYNAMIC_STATE_ONCLICK );
                    }
                }
                else
                {
                    visElem.setDisabled( true );
                }

                // error state
                if ( !node.getExportStatus( ).isSuccessful( ) )
                {
                    errorCode = node.getExportStatus( ).getErrorCode( );
                    // A failed export is recorded as a user message only for GET_IMAGE_Client
                    // requests; other request types still show the warning marker but skip the
                    // StatusTracker. The comparison is by exact class, so a subclass of
                    // GET_IMAGE_Client counts as another request type.
                    if ( requestType != GET_IMAGE_Client.class )
                    {
                        doLog = false;
                    }
                }
            }
            else
            {
                // A service that is not map-visible always gets UNAVAILABLE_MAP_SERVICE and a
                // disabled checkbox. doLog stays true on this path, so the message is always
                // recorded.
                errorCode = CLIENT_ERROR_CODE.UNAVAILABLE_MAP_SERVICE;
                visElem.setDisabled( true );
            }

            if ( errorCode != null )
            {
                // The name in the message is found by fallback: the bundle's default value first,
                // then the description's name, then the identifier of the raw layer loaded through
                // GeoServerFacade. If all three fail, hostUrl stays null and the message is built
                // without it.
                String hostUrl = null;
                if ( node.getDescription().getBundle( ) != null )
                {
                    hostUrl = ResourceLookup.getDefaultValue( node.getDescription().getBundle( ) );
                }
                if ( Objects.isVoid( hostUrl ) )
                {
                    hostUrl = node.getDescription( ).getName( );
                }
                if ( Objects.isVoid( hostUrl ) )
                {
                    // The description must be a ServiceDescriptor and the loaded object a
                    // MapServiceLayer, otherwise these casts throw ClassCastException.
                    final MapServiceLayer rawDescr = (MapServiceLayer)
                            GeoServerFacade.INSTANCE.loadRaw( (ServiceDescriptor) node.getDescription() );
                    if ( rawDescr != null )
                    {
                        hostUrl = rawDescr.getIdentifier( );
                    }
                }
                if ( doLog )
                {
                    StatusTracker.getInstanceFromSession( ).setUserMessage( errorCode, hostUrl );
                }
                // The translated text becomes the tooltip of the warning marker built further
                // down.
                error = LocalizedMessages.getInstance( ).translateCode( LocaleUtil.getLocale( ),
                                                                       errorCode,
                                                                       true,
                                                                       hostUrl );
            }

            // Visibility and checked state are set separately from the click-handler branch above
            // but follow the same isMapVisible() result.
            if ( node.isMapVisible( ) )
            {
                visElem.setVisible( true );
                visElem.setAttribute( "checked", "true" );
            }
            else
            {
                visElem.setVisible( false );
                visElem.setAttribute( "checked", "false" );
            }

            if ( style.length() > 0 )
            {
                def.setJsxstyle( style.toString( ) );
            }

            // Unlike toLayerElement, no hasExpandableChildren tracking happens here, because the
            // service element always takes its legend flag from the node.
            if ( node.isVisible( ) && isChild )
            {
                for ( final UserTocNode child : node )
                {
                    if ( child.isSelectable( ) && !child.isDenied() )
                    {
                        def.getRecords().add( child.toTocElement( writerArg, requestType, isChild ) );
                    }
                }
            }

            // checkbox
            visElem.setColored( node.isUniqueChildVisible( ) );
            final StringBuilder text = new StringBuilder();
            text.append( visElem.render() );

            if ( addCss )
            {
                text.append( "<img class=\"toccm\" src="
                                 + "\"client_workspace/JSXAPPS/weboffice/images/toc_contextmenu.gif\" "
                                 + "onclick=\"TOC.showContextMenu( event, '"
                                 + toJsStringInAttribute( node.getFullPath() ) + "');\"/>" );
            }

            // escapeHtml4 leaves apostrophes untouched, and the title attribute is single-quoted,
            // so they are turned into &#39; by hand, e.g. Service 'x' down becomes title='Service
            // &#39;x&#39; down'. The visible text of the marker is "! ".
            if ( error != null )
            {
                text.append( "<span class='tocwarn' title='" )
                    .append( StringEscapeUtils.escapeHtml4( error ).replace( "'", "&#39;" ) )
                    .append( "'>! </span>" );
            }
            text.append( StringEscapeUtils.escapeHtml4( node.getName() ) );  // name

            if ( node.getMetaInfo() != null )
            {   // metainfo
                final MetaInfoIcon mdIcon = createMetaInfoLink( this,
                                                                node.getMetaInfo(),
                                                                node.getMetaInfoTitle(),
                                                                node.getNodeType().getValue() );
                if ( mdIcon != null )
                {
                    text.append( mdIcon.render( ) );
                    writerArg.setSyn_HasMetainfo( true );
                }
            }

            // wms legend (==legendURL in Capabilities)
            def.setSyn_Wms_Legend( node.hasWmsLegend( ) );

            // The text is set only after the marker, name and metainfo icon have been appended.
            // The legend flag set just before comes straight from node.hasWmsLegend() rather than
            // from the capabilities lookup that toLayerElement does.
            def.setJsxtext( text.toString() );

            // tip
            def.setJsxtip( node.getTooltip( TextSeparator.TIBCO ) );

            return def;
        }

        // Disabled or denied services produce no element at all.
        return null;
    }

    /**
     * Always throws AssertionError. Because it is an Error, a catch (Exception) around the call
     * will not catch it; the TIBCO client renders service groups through
     * toServiceGroupElementWithState.
     */
    @Override
    public TOC_ELEMENT toServiceGroupElement( final UserTocMapServiceGroupRootNode node )
    {
        throw new AssertionError( "Service groups are not displayed in the TOC of "
                                  + "the TIBCO client." );
    }

    /**
     * Builds a non-interactive legend entry: an image with the legend URL, width and height,
     * followed by the escaped name. It sets no style, no checkbox and no children, e.g. url a.png,
     * 16x16 and name Roads give <img class="tocsym" src="a.png" width="16" height="16"/> Roads.
     */
    @Override
    public TOC_ELEMENT toLegendElement( final UserTocLegendNode node )
    {
        Validate.notNull( node );
        final TOC_ELEMENT def = new TOC_ELEMENT();

        // id
        def.setJsxid( node.getFullPath() );

        // image
        def.setJsximg( "" );

        // open
        def.setJsxopen( TextUtil.toNumericString( node.isExpanded( ) ) );

        // type
        def.setSyn_Type( node.getNodeType( ).getValue( ) );

        // inscale
        def.setInscale( TextUtil.toNumericString( node.isInScale( NodeScope.THIS_NODE_ONLY ) ) );

        // Insert image text (html):
        final String text = "<img class=\"tocsym\" src=\""
                             + StringEscapeUtils.escapeHtml4( node.getLegendImage().getUrl() ) + "\" "
                             + "width=\"" + node.getLegendImage().getWidth()
                             + "\" height=\"" + node.getLegendImage().getHeight() + "\"/> "
                             + StringEscapeUtils.escapeHtml4( node.getName() );
        def.setJsxtext( text );

        return def;
    }

    /**
     * Builds a loading placeholder with the spinner gif as tree image. Its text is the
     * TOC.SYMBOLOGY.WAIT message in the user's language, taken from the injected LanguageResolver.
     */
    @Override
    public TOC_ELEMENT toNodeElement( final LoaderTocNode node )
    {
        Validate.notNull( node );
        final ELanguage lang = languageService.getUserLanguage();

        final TOC_ELEMENT def = new TOC_ELEMENT();

        // id
        def.setJsxid( node.getFullPath() );

        // image - a loader icon
        final String imgPath = "images/load_16x16_circle.gif";
        def.setJsximg( imgPath );

        // open
        def.setJsxopen( TextUtil.toNumericString( node.isExpanded( ) ) );

        // type
        def.setSyn_Type( node.getNodeType().getValue( ) );

        // inscale
        def.setInscale( TextUtil.toNumericString( node.isInScale( NodeScope.THIS_NODE_ONLY ) ) );

        final String text = LocalizedMessages.getInstance( ).translate( lang, "TOC.SYMBOLOGY.WAIT", true );

        def.setJsxtext( text );

        return def;
    }

    /**
     * Builds the basemap group element. Its id and checkbox id are both BasemapUtils.prefix()
     * rather than a node path. Inscale is forced to true and the legend flag to false, and no
     * style is set. The checkbox stays enabled but has no onclick; its image follows isAssigned()
     * while "checked" is always "true". Children are rendered with toTocElementLite and always
     * receive isChild true, whatever was passed in.
     */
    @Override
    public <T extends Request> TOC_ELEMENT toGroupElement(  // NOPMD
                                final UserTocNode2 nodeRef, final TOC_STATE_Client writerArg,
                                final Class<T> requestType, final boolean isChild )
    {
        Validate.notNull( nodeRef );
        Validate.notNull( writerArg );
        Validate.notNull( requestType );

        final TOC_ELEMENT def = new TOC_ELEMENT();

        // id
        def.setJsxid( BasemapUtils.prefix( ) );

        // image
        def.setJsximg( "" );

        // open
        def.setJsxopen( TextUtil.toNumericString( nodeRef.isExpanded( ) ) );

        // inscale (set to be always visible)
        def.setInscale( TextUtil.toNumericString( true ) );

        // type
        def.setSyn_Type( nodeRef.getNodeType().getValue( ) );

        // no WMS legend associated
        def.setSyn_Wms_Legend( false );

        // text (html)
        final ToggleIcon visElem = new ToggleIcon();
        visElem.setAttribute( "id", BasemapUtils.prefix( ) );
        visElem.setAttribute( "class", "toccbs" );
        visElem.setDisabled( false );

        final boolean isAssignedTo = nodeRef.isAssigned();
        visElem.setVisible( isAssignedTo );
        visElem.setAttribute( "checked", "true" );

        final StringBuilder text = new StringBuilder();
        // insert checkbox
        text.append( visElem.render( ) );
        // Labels are HTML-escaped, like every node name in this renderer, before they go into
        // jsxtext.
        text.append( StringEscapeUtils.escapeHtml4( nodeRef.getLabel( ) ) );  // insert label
        def.setJsxtext( text.toString() );

        // Unlike the other converters, children depend only on visibility here, not on the isChild
        // argument.
        if ( nodeRef.isVisible( ) )
        {
            for ( final UserTocNode child : nodeRef.getChildren( ) )
            {
                if ( child.isSelectable( ) && !child.isDenied() )
                {
                    def.getRecords().add( child.toTocElementLite( writerArg, requestType, true ) );
                }
            }
        }

        return def;
     }

    /**
     * Read-only variant of toLayerElement. The checkbox is always disabled with class "toccbs",
     * and it adds no context menu, WMS legend flag or tooltip. Children are rendered through
     * toTocElementLite.
     */
    @Override
    public <T extends Request> TOC_ELEMENT toLayerElementLite( // NOPMD
            final AUserTocBaseLayerNode<?, ?> node,
            final TOC_STATE_Client writerArg,
            final Class<T> requestType,
            final boolean isChild )
    {
        Validate.notNull( node );
        Validate.notNull( writerArg );
        Validate.notNull( requestType );

        final TOC_ELEMENT def = new TOC_ELEMENT();

        def.setJsxid( node.getFullPath() );      // id
        def.setJsximg( "" );                     // image
        def.setSyn_Type( node.getNodeType().getValue() );  // type
        def.setInscale( TextUtil.toNumericString( node.isInScale(
                                            NodeScope.THIS_NODE_ONLY ) ) );    // inscale

        // style
        final StringBuilder style = new StringBuilder();
        style.append( "{" );

        // Same style token as in toLayerElement, e.g. "{toc_l_i}", but without the addCss switch,
        // because this variant never adds a context menu or the "toccb" class.
        switch ( node.getNodeType() )
        {
            case LAYER_CONFIG:
                // no break
            case LAYER_USER:
                // no break
            case LAYER_WMS_IDENTIFY:
            {
                style.append( "toc_l" );
                break;
            }
            case SERVICE_CONFIG:
                // no break
            case SERVICE_USER_AGSIMAGEREST:
                // no break
            case SERVICE_USER_WMS:
                // no break
            case SERVICE_USER_AGSREST:
                // no break
            case SERVICE_USER_AGSGPREST:
            {
                style.append( "toc_s" );
                break;
            }
            case GROUP:
            {
                style.append( "toc_g" );
                break;
            }
            default:
            {
                style.append( "toc_e" );
            }
        }
        if ( !node.isInScale( NodeScope.THIS_NODE_ONLY ) )
        {
            style.append( "_o}" );
        }
        else
        {
            style.append( "_i}" );
        }

        def.setJsxopen( TextUtil.toNumericString( node.isExpanded( ) ) );  // open

        // text (html)
        final ToggleIcon visElem = new ToggleIcon();
        visElem.setAttribute( "id", node.getFullPath() );
        visElem.setAttribute( "class", "toccbs" );
        // The checkbox is disabled from the start, so only visibility and colour change its image,
        // e.g. a hidden, coloured layer gets toc_disabled_hidden.gif.
        visElem.setDisabled( true );
        if ( node.isMapVisible() )
        {
            visElem.setVisible( true );
            visElem.setAttribute( "checked", "true" );
        }
        else
        {
            visElem.setVisible( false );
            visElem.setAttribute( "checked", "false" );
        }

        if ( style.length() > 0 )
        {
            def.setJsxstyle( style.toString( ) );
        }

        if ( node.isVisible( ) && isChild )
        {
            for ( final UserTocNode child : node )
            {
                if ( child.isSelectable( ) && !child.isDenied() )
                {
                    def.getRecords().add( child.toTocElementLite( writerArg, requestType, isChild ) );
                }
            }
        }

        // checkbox
        visElem.setColored( node.isUniqueChildVisible( ) );

        final StringBuilder text = new StringBuilder();
        text.append( visElem.render() );

        // name
        text.append( StringEscapeUtils.escapeHtml4( node.getName() ) );

        // metainfo
        if ( node.getMetaInfo() != null )
        {
            final MetaInfoIcon mdIcon = createMetaInfoLink( this,
                                                            node.getMetaInfo(),
                                                            node.getMetaInfoTitle(),
                                                            node.getNodeType().getValue() );
            if ( mdIcon != null )
            {
                text.append( mdIcon.render( ) );
                writerArg.setSyn_HasMetainfo( true );
            }
        }

        def.setJsxtext( text.toString() );

        return def;
    }

    /**
     * After the null checks it returns the partial definition unchanged. Unlike withLayerElement,
     * it adds no thematic mapping or identifiable icon.
     */
    @Override
    public TOC_ELEMENT mergeLayerElement( final UserTocLayerNode node,
                                              final TOC_ELEMENT partialDefinition )
    {
        Validate.notNull( node );
        Validate.notNull( partialDefinition );

        return partialDefinition;
    }

    /**
     * Read-only variant of toServiceElement that also returns null for disabled or denied
     * services. It has a disabled checkbox without onclick and sets no service name, URL, legend
     * flag or tooltip. Transparency, timeout and the error marker, including the StatusTracker
     * message, are produced the same way.
     */
    @Override
    public <T extends Request> TOC_ELEMENT toServiceElementLite( // NOPMD
                                                final UserTocMapServiceRootNode node,
                                                final TOC_STATE_Client writerArg,
                                                final Class<T> requestType, final boolean isChild )
    {
        Validate.notNull( node );
        Validate.notNull( writerArg );
        Validate.notNull( requestType );

        if ( node.isEnabled( ) && !node.isDenied( ) )
        {   // enabled and not denied
            final TOC_ELEMENT def = new TOC_ELEMENT();

            // id
            def.setJsxid( node.getFullPath() );

            // image
            def.setJsximg( "" );

            // type
            def.setSyn_Type( node.getNodeType().getValue( ) );

            // inscale
            def.setInscale( TextUtil.toNumericString( node.isInScale(
                                                NodeScope.THIS_NODE_ONLY ) ) );

            // style
            final StringBuilder style = new StringBuilder();
            style.append( "{" );
            switch ( node.getNodeType( ) )
            {
                case LAYER_CONFIG:
                    // no break
                case LAYER_USER:
                    // no break
                case LAYER_WMS_IDENTIFY:
                {
                    style.append( "toc_l" );
                    break;
                }
                case SERVICE_CONFIG:
                    // no break
                case SERVICE_USER_AGSIMAGEREST:
                    // no break
                case SERVICE_USER_WMS:
                    // no break
                case SERVICE_USER_AGSREST:
                    // no break
                case SERVICE_USER_AGSGPREST:
                {
                    style.append( "toc_s" );
                    break;
                }
                case GROUP:
                {
                    style.append( "toc_g" );
                    break;
                }
                default:
                {
                    style.append( "toc_e" );
                }
            }
            if ( !node.isInScale( NodeScope.THIS_NODE_ONLY ) )
            {
                style.append( "_o}" );
            }
            else
            {
                style.append( "_i}" );
            }

            // open
            def.setJsxopen( TextUtil.toNumericString( node.isExpanded( ) ) );

            // text (html)
            final ToggleIcon visElem = new ToggleIcon();
            visElem.setAttribute( "id", node.getFullPath() );
            visElem.setAttribute( "class", "toccbs" );

            def.setSyn_Transparency( node.getTransparency( ).getValue( ).intValue( ) );

            // Timeout in seconds
            def.setSyn_Timeout( Math.round( node.getTimeout( ) / 1000.0F ) );

            String error = null;
            boolean doLog = true;
            CLIENT_ERROR_CODE errorCode = null;
            // The checkbox is disabled before the visibility branch, so it stays disabled whether
            // or not the service is map-visible.
            visElem.setDisabled( true );
            if ( node.isMapVisible() )
            {
                // error state
                if ( !node.getExportStatus( ).isSuccessful( ) )
                {
                    errorCode = node.getExportStatus( ).getErrorCode( );
                    if ( requestType != GET_IMAGE_Client.class )
                    {
                        doLog = false;
                    }
                }
            }
            else
            {
                errorCode = CLIENT_ERROR_CODE.UNAVAILABLE_MAP_SERVICE;
            }

            if ( errorCode != null )
            {
                String hostUrl = null;
                if ( node.getDescription( ).getBundle( ) != null )
                {
                    hostUrl = ResourceLookup.getDefaultValue( node.getDescription( ).getBundle( ) );
                }
                // StringUtils.isBlank treats null, empty and whitespace-only values alike, so any
                // of them moves on to the next fallback for the name in the message.
                if ( StringUtils.isBlank( hostUrl ) )
                {
                    hostUrl = node.getDescription( ).getName( );
                }
                if ( StringUtils.isBlank( hostUrl ) )
                {
                    final MapServiceLayer layer = (MapServiceLayer)
                            GeoServerFacade.INSTANCE.loadRaw( (ServiceDescriptor) node.getDescription( ) );
                    if ( layer != null )
                    {
                        hostUrl = layer.getIdentifier( );
                    }
                }
                if ( doLog )
                {
                    StatusTracker.getInstanceFromSession().setUserMessage( errorCode, hostUrl );
                }
                error = LocalizedMessages.getInstance().translateCode( LocaleUtil.getLocale( ),
                                                                      errorCode,
                                                                      true,
                                                                      hostUrl );
            }

            if ( node.isMapVisible() )
            {
                visElem.setVisible( true );
                visElem.setAttribute( "checked", "true" );
            }
            else
            {
                visElem.setVisible( false );
                visElem.setAttribute( "checked", "false" );
            }

            if ( style.length() > 0 )
            {
                def.setJsxstyle( style.toString( ) );
            }

            if ( node.isVisible( ) && isChild )
            {
                for ( final UserTocNode child : node )
                {
                    if ( child.isSelectable( ) && !child.isDenied() )
                    {
                        def.getRecords().add( child.toTocElementLite( writerArg, requestType, isChild ) );
                    }
                }
            }

            // checkbox
            visElem.setColored( node.isUniqueChildVisible( ) );
            final StringBuilder text = new StringBuilder();
            text.append( visElem.render() );

            if ( error != null )
            {
                text.append( "<span class='tocwarn' title='" )
                    .append( StringEscapeUtils.escapeHtml4( error ).replace( "'", "&#39;" ) )
                    .append( "'>! </span>" );
            }
            text.append( StringEscapeUtils.escapeHtml4( node.getName() ) );  // name

            if ( node.getMetaInfo() != null )
            {   // metainfo
                final MetaInfoIcon mdIcon = createMetaInfoLink( this,
                                                                node.getMetaInfo(),
                                                                node.getMetaInfoTitle(),
                                                                node.getNodeType().getValue() );
                if ( mdIcon != null )
                {
                    text.append( mdIcon.render( ) );
                    writerArg.setSyn_HasMetainfo( true );
                }
            }

            def.setJsxtext( text.toString() );

            return def;
        }

        return null;
    }

    /**
     * Renders a service group together with its services and returns null when the group is
     * disabled or denied. The style prefix is always toc_g. The checkbox is always disabled and
     * follows isSwitchedOn() rather than isMapVisible(). Only node is validated; writerArg and
     * requestType are passed on to the children as they are.
     */
    @Override
    public <T extends Request> TOC_ELEMENT toServiceGroupElementWithState(
            // NOPMD
            final UserTocMapServiceGroupRootNode node,
            final TOC_STATE_Client writerArg,
            final Class<T> requestType,
            final boolean isChild )
    {
        Validate.notNull( node );

        if ( node.isEnabled( ) && !node.isDenied( ) )
        {   // enabled and not denied
            final TOC_ELEMENT def = new TOC_ELEMENT();

            // id
            def.setJsxid( node.getFullPath() );

            // image
            def.setJsximg( "" );

            // type
            def.setSyn_Type( node.getNodeType().getValue( ) );

            // inscale
            def.setInscale( TextUtil.toNumericString( node.isInScale(
                                                NodeScope.THIS_NODE_ONLY ) ) );

            // style
            final StringBuilder style = new StringBuilder();
            style.append( "{" );
            style.append( "toc_g" );
            if ( !node.isInScale( NodeScope.THIS_NODE_ONLY ) )
            {
                style.append( "_o}" );
            }
            else
            {
                style.append( "_i}" );
            }

            // open
            def.setJsxopen( TextUtil.toNumericString( node.isExpanded( ) ) );

            // text (html)
            final ToggleIcon visElem = new ToggleIcon();
            visElem.setAttribute( "id", node.getFullPath() );
            visElem.setAttribute( "class", "toccbs" );
            visElem.setDisabled( true );

            // The switched-on state is checked for this node only, so the group's checkbox does
            // not reflect the state of its member services.
            if ( node.isSwitchedOn( NodeScope.THIS_NODE_ONLY ) )
            {
                visElem.setVisible( true );
                visElem.setAttribute( "checked", "true" );
            }
            else
            {
                visElem.setVisible( false );
                visElem.setAttribute( "checked", "false" );
            }

            if ( style.length() > 0 )
            {
                def.setJsxstyle( style.toString( ) );
            }

            if ( node.isVisible( ) && isChild )
            {
                // Each selectable member is rendered through this renderer's toServiceElementLite
                // directly, which itself returns null for disabled or denied services.
                for ( final UserTocMapServiceRootNode child : node )
                {
                    if ( child.isSelectable( ) )
                    {
                        def.getRecords().add( toServiceElementLite( child, writerArg, requestType, isChild ) );
                    }
                }
            }

            // checkbox
            visElem.setColored( node.isUniqueChildVisible( ) );
            final StringBuilder text = new StringBuilder();
            text.append( visElem.render() );

            text.append( StringEscapeUtils.escapeHtml4( node.getName() ) );  // name

            def.setJsxtext( text.toString() );

            return def;
        }
        else
        {
            return null;
        }
    }

    /**
     * Legend entries have no interactive parts, so the lite form is identical to the full one.
     */
    @Override
    public TOC_ELEMENT toLegendElementLite( final UserTocLegendNode node )
    {
        return this.toLegendElement( node );
    }

    /**
     * The loading placeholder has no interactive parts either, so the lite form delegates to the
     * full one.
     */
    @Override
    public TOC_ELEMENT toNodeElementLite( final LoaderTocNode node )
    {
        return this.toNodeElement( node );
    }

    /**
     * JavaScript escaping comes first, then HTML escaping. The browser decodes HTML entities in
     * the attribute before the script parser reads the string, so reversing the order would break
     * the literal, e.g. a"b becomes a\&quot;b and is read back as a\"b.
     */
    private static String toJsStringInAttribute( final String value )
    {
        return StringEscapeUtils.escapeHtml4( StringEscapeUtils.escapeEcmaScript( value ) );
    }

    /**
     * Static helper that takes the outer instance explicitly so it can create the inner
     * MetaInfoIcon through that.new. A UUID-formatted value needs a METAINFO CSW connection in the
     * current group project; without one it logs a warning and returns null. Any other value
     * yields an icon with toc_datasource false.
     */
    private static MetaInfoIcon createMetaInfoLink( final TibcoTocRenderer that, // NOPMD
                                                    final String uuid,
                                                    final String title,
                                                    final String nodeType )
    {
        if ( StringUtil.isUuidFormat( uuid ) )
        {
            // UUID metainfo requires a CSW connection
            final boolean hasCsw = GroupProjectSession.requireGroupProject().getConnections()
                                                .getConnection( CatalogOperation.METAINFO ) != null;
            if ( hasCsw )
            {
                return that.new MetaInfoIcon( uuid, title, true, nodeType );
            }
            else
            {
                ThrowableUtil.logWarn( Logs.CONFIG,
                                "UUID metainfo encountered (" + uuid + "), but no CSW connection, "
                                + "the metainfo link will therefore not be added",
                                null );
                return null;   // no link
            }
        }
        else
        {
            return that.new MetaInfoIcon( uuid, title, false, nodeType );
        }
    }

    /**
     * This element contains two types of icons at once,
     * depending on whether the layer is visible or not.
     */
    private class ToggleIcon extends HtmlElement
    {
        /**
         * With the defaults visible, coloured and enabled, the constructor's first refreshSource
         * sets src to .../toc_visible.gif.
         */
        private boolean visible = true;
        private boolean colored = true;
        private boolean disabled = false;

        ToggleIcon()
        {
            super( "img" );
            this.refreshSource();
        }

        /**
         * Every value is HTML-escaped here, including the src, id and onclick values, because
         * HtmlElement.render inserts attribute values as they are.
         */
        @Override
        void setAttribute( final String name, final String value )
        {
            super.setAttribute( name, StringEscapeUtils.escapeHtml4( value ) );
        }

        void setVisible( final boolean isVisible )
        {
            this.visible = isVisible;
            refreshSource();
        }

        void setColored( final boolean isColored )
        {
            this.colored = isColored;
            refreshSource();
        }

        void setDisabled( final boolean isDisabled )
        {
            this.disabled = isDisabled;
            refreshSource();
        }

        /**
         * The file name is built from the three flags in the order disabled_, visible or hidden,
         * _grey, which gives eight possible names, e.g. disabled, hidden and uncoloured give
         * toc_disabled_hidden_grey.gif.
         */
        private void refreshSource()
        {
            final StringBuilder fileName = new StringBuilder("client_workspace/JSXAPPS/weboffice/images/toc_");

            if ( disabled )
            {
                fileName.append( "disabled_" );
            }
            if ( visible )
            {
                fileName.append( "visible" );
            }
            else
            {
                fileName.append( "hidden" );
            }
            if ( !colored )
            {
                fileName.append( "_grey" );
            }

            fileName.append( ".gif" );
            // This goes through the escaping override, and because the map keeps one value per
            // key, each refresh replaces the previous src.
            setAttribute( "src", fileName.toString() );
        }
    }

    /**
     * This element renders the onclick and title attribute
     * of the metadata icon.
     */
    private class MetaInfoIcon extends HtmlElement
    {
        /**
         * Constructor of the MetaInfoIcon.
         *
         * @param uuid the uuid or address of the metainfo; shown as mouse tip if the title is null
         * @param title the title of the metainfo, shown as mouse tip; may be null
         * @param toc_datasource whether the metainfo is given as UUID of a CSW connection
         * @param layerType the type of the layer which this metainfo refers to
         */
        MetaInfoIcon( final String uuid, final String title, final boolean toc_datasource,
                      final String layerType )
        {
            // Builds onclick as components.CompMetaInfo.showMetaInfo( 'uuid', 'type',
            // 'title',true|false); the final boolean is the toc_datasource flag printed as a Java
            // boolean. This class does not override setAttribute, so every value is escaped by
            // hand before it is stored.
            super( "img" );
            this.setAttribute( "src", "client_workspace/JSXAPPS/weboffice/images/metainfo_toc.gif" );
            this.setAttribute( "class", "mit" );
            final StringBuilder onclick = new StringBuilder();
            onclick.append( "components.CompMetaInfo.showMetaInfo( '" );
            onclick.append( toJsStringInAttribute( uuid ) );
            onclick.append( "', '" + layerType + "', '" );

            // The title is embedded in a JavaScript string literal,
            // so its apostrophes have to be escaped:
            if ( title != null )
            {   // user tip, mouse tip
                // Quotes and angle brackets become entities first; the apostrophe is then
                // backslash-escaped only for the JavaScript literal. For the title attribute, the
                // two-character sequence backslash-n becomes &#13;, e.g. A's\nB shows as A's then
                // B on a new line in the tooltip.
                final String replaceTitle = title.replace( "\"", "&quot;" )
                                                .replace( "<", "&lt;" )
                                                .replace( ">", "&gt;" );
                onclick.append( replaceTitle.replace( "'", "\\'" ) );
                this.setAttribute( "title", replaceTitle.replace( "\\n", "&#13;" ) );
            }
            else
            {   // not nice, but better than nothing
                // Without a title, the uuid or address is used both as the onclick title argument
                // and as the mouse tip.
                onclick.append( toJsStringInAttribute( uuid ) );
                this.setAttribute( "title", StringEscapeUtils.escapeHtml4( uuid ) );
            }
            onclick.append( "'," );
            onclick.append( toc_datasource );
            onclick.append( ");" );

            this.setAttribute( "onclick", onclick.toString() );
        }
    }

    /**
     * A html tag, such as <b>img</b> or <b>table</b>.
     */
    private class HtmlElement
    {
        /**
         * attributes is a HashMap, so render emits attributes in hash order rather than in the
         * order they were set, and setting a name again replaces its earlier value.
         */
        private final String tagName;
        private String content;
        private Map<String, String> attributes;

        HtmlElement( final String tagName )
        {
            this.tagName = tagName;
            this.attributes = new HashMap<String, String>( );
        }

        void setAttribute( final String name, final String value )
        {
            this.attributes.put( name, value );
        }

        /**
         * Values are written as they are between double quotes, so callers have to escape them.
         * Without content the tag closes as " />", which is the "/>" marker that withLayerElement
         * searches for.
         */
        String render()
        {
            // e.g.: <img class="tocsym" src="symbologies/greenball.gif" />
            final StringBuffer str = new StringBuffer();
            str.append( "<" ).append( tagName );
            for ( final String key : attributes.keySet() )
            {
                str.append( " " ).append( key )
                   .append( "=\"" ).append( attributes.get( key ) ).append( "\"" );
            }
            if ( content != null )
            {
                str.append( ">" );
                str.append( content );
                str.append( "</" ).append( tagName ).append( ">" );
            }
            else
            {
                str.append( " />" );
            }
            return str.toString( );
        }
    }
}
