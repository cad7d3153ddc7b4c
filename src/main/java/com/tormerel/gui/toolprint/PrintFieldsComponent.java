/*
 * Builds the panel of editable print fields for one print template, looked up in the legacy print
 * tool by the page id in the request. Each string field of the template except syn_mapview becomes
 * a row built from a field template and hooked into the panel, as does the layout selection field
 * when it is present and visible. The height of each row is collected into a comma-separated row
 * list. countTextFields runs before any row is built, so the panel height and the choice of scroll
 * width are already known.
 */
package com.tormerel.gui.toolprint;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.authorization.toolbar.GroupProjectToolbar;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.gui.GuiComponentRequestHandler;
import com.tormerel.gui.propertyhandler.PrintHandler;

import java.util.List;

public final class PrintFieldsComponent
    extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, PrintHandler>
{

    private static final String PRINTFIELDS_NAME = "printfields";
    private static final String FIELD_VALUE_NAME = "fieldvalue";
    /**
     * Height of one field row; it is both each entry in the row list and the unit of the panel
     * height.
     */
    private static final int FIELD_HEIGHT = 35;
    /**
     * When more than this many text fields are present, the panel and each field take their width
     * from SCROLL_WIDTH_REF instead.
     */
    private static final int FIELD_THRESHOLD = 4;
    private static final String SCROLL_WIDTH_REF = "@syn_printfieldwidth_scroll";

    @Override
    public RenderedGui buildComponent ( final GET_GUICOMPONENT_Client client, final PrintHandler pHandler )
    {
        final PrintSectionList printSectionList = GroupProjectToolbar.getLegacyPrintTool();

        if ( printSectionList == null )
        {
            throw ThrowableUtil.wrap(
                    "received a TOOLPRINT___DYNFIELDS request, while there is no printService available",
                    (Throwable) null );
        }
        // The template must exist; a missing print tool or an unknown page id stops the request
        // with a wrapped error instead of rendering an empty panel.
        final PrintTemplate pTemplate = (PrintTemplate) printSectionList
                .findSection( pHandler.getPrintPageId( client ) );
        if ( pTemplate == null )
        {
            throw ThrowableUtil.wrap( "failed to get template (" + pHandler.getPrintPageId( client ) + ") from print service",
                    (Throwable) null );
        }
        final RenderedGui pGUI = TibcoRenderer.createGui( GuiTemplate.PRINTFIELDS );
        pGUI.addHookin( 2, null );

        final StringBuilder sbRows = new StringBuilder( "" );

        List<? extends PrintField> listItems = pTemplate.listItems();
        int numberOfTextFields = countTextFields( pTemplate, listItems );

        // Example: six text fields give 6 > 4, so useWidth is true and every field row is built
        // with the scroll width.
        final boolean useWidth = numberOfTextFields > FIELD_THRESHOLD;

        for ( PrintField pField : listItems )
        {
            appendFieldRow( pGUI, sbRows, useWidth, pField );
        }

        // check for association to plot layout
        if ( pTemplate.getLayoutSelectionField() != null && pTemplate.getLayoutSelectionField().isVisible() )
        {
            appendFieldRow( pGUI, sbRows, useWidth, pTemplate.getLayoutSelectionField() );
        }

        pGUI.findObjectByJsxName( "dynfields_layout" ).getStrings().setJsxrows( sbRows.toString() );
        // Panel height is the text field count times the row height, so 3 fields give 105.
        pGUI.findObjectByJsxName( PRINTFIELDS_NAME ).getStrings()
                .setJsxheight( Integer.toString( numberOfTextFields * FIELD_HEIGHT ) );

        if ( useWidth )
        {
            pGUI.findObjectByJsxName( PRINTFIELDS_NAME ).getStrings().setJsxwidth( "" );
            pGUI.findObjectByJsxName( PRINTFIELDS_NAME ).getDynamics().setJsxwidth( SCROLL_WIDTH_REF );
        }

        return pGUI;
    }

    /**
     * Counts the rows that appendFieldRow adds: string fields other than syn_mapview, plus one for
     * a visible layout selection field, which is counted without checking its type.
     */
    private static int countTextFields ( PrintTemplate pTemplate, List<? extends PrintField> listItems )
    {
        int count = 0;

        for ( PrintField pField : listItems )
        {
            if ( pField.getType() != ElementTypeMapping.STRING )
            {
                continue;
            }

            if ( !"syn_mapview".equals( pField.getName() ) )
            {
                count++;
            }
        }

        // check for association to plot layout
        if ( pTemplate.getLayoutSelectionField() != null && pTemplate.getLayoutSelectionField().isVisible() )
        {
            count = count + 1;
        }
        return count;
    }

    /**
     * Adds one hooked field component and one row height for each string field except syn_mapview;
     * image fields add nothing, and other types only log a configuration warning. A comma goes
     * before every height except the first, so three fields give 35,35,35.
     */
    private static void appendFieldRow ( final RenderedGui pGUI, final StringBuilder sbRows, final boolean useWidth,
            PrintField pField )
    {
        if ( pField.getType() == ElementTypeMapping.STRING )
        {
            if ( "syn_mapview".equals( pField.getName() ) )
            {
                // skip mapview field
            }
            else
            {
                pGUI.addHookin( 2, buildFieldComponent( pField, useWidth ) );
                if ( !"".equals( sbRows.toString() ) )
                    sbRows.append( "," );
                sbRows.append( FIELD_HEIGHT );
            }
        }
        else if ( pField.getType() == ElementTypeMapping.IMAGE )
        {
            // skip image elements
        }
        else
        {
            ThrowableUtil.warn( Logs.CONFIG, "unhandled text field type: " + pField.getType(), null );
        }
    }

    private static Object_GUI buildFieldComponent ( final PrintField pField, final boolean addWidth )
    {
        final RenderedGui fieldGUI = TibcoRenderer.createGui( GuiTemplate.PRINTFIELD );

        // value and type are taken from the field info
        final String strValue = pField.getValue();
        if ( strValue != null )
        {
            // The value is split on literal pipe characters, and String.split drops trailing empty
            // parts, so A|B gives two choices while A| yields one part and is kept as the plain
            // value A|.
            final String[] values = strValue.split( "\\|" );

            if ( values.length > 1 )
            {
                // several values: select box
                fieldGUI.findObjectByJsxName( FIELD_VALUE_NAME ).setType( "jsx3.gui.Select" );

                // create dynamic element for listbox
                final StringBuilder sXmlData = new StringBuilder( "<data jsxid=\"jsxroot\">" );

                // Each part becomes a record whose jsxid is its index, so A|B|C gives records 0, 1
                // and 2. The caption escapes &, <, > and the double quote, with & replaced first
                // so the entities added afterwards are not escaped again.
                for ( int i = 0, length = values.length; i < length; i++ )
                {
                    String sCaption = values[i].replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" )
                            .replace( "\"", "&quot;" );

                    sXmlData.append( "<record jsxid=\"" );
                    sXmlData.append( i );
                    sXmlData.append( "\" jsxtext=\"" );
                    sXmlData.append( sCaption );
                    sXmlData.append( "\" syn_fieldtype=\"" );
                    sXmlData.append( "string" );
                    sXmlData.append( "\"/>" );
                }
                sXmlData.append( "</data>" );

                // setup combo-box (select)
                fieldGUI.findObjectByJsxName( FIELD_VALUE_NAME ).getStrings().setJsxxml( sXmlData.toString() );

                fieldGUI.findObjectByJsxName( FIELD_VALUE_NAME ).getStrings().setJsxvalue( "0" );
            }
            else
            {
                fieldGUI.findObjectByJsxName( FIELD_VALUE_NAME ).getStrings().setJsxvalue( strValue );
            }
        }

        // Max length and label are set whether or not a value exists; a null value leaves the
        // value control as the template defines it.
        fieldGUI.findObjectByJsxName( FIELD_VALUE_NAME ).getVariants()
                .setJsxmaxlength( String.valueOf( pField.getMaxLength() ) );
        fieldGUI.findObjectByJsxName( "fieldlabel" ).getStrings()
                .setJsxtext( pField.getLabel( (OutputSpec) null ) );

        if ( addWidth )
        {
            // use scroll width
            fieldGUI.findObjectByJsxName( "field_blk" ).getDynamics().setJsxwidth( SCROLL_WIDTH_REF );
            fieldGUI.findObjectByJsxName( "fieldlabel" ).getDynamics().setJsxwidth( SCROLL_WIDTH_REF );
            fieldGUI.findObjectByJsxName( FIELD_VALUE_NAME ).getDynamics().setJsxwidth( SCROLL_WIDTH_REF );
        }

        fieldGUI.findObjectByJsxName( FIELD_VALUE_NAME ).getStrings().setJsxname( pField.getName() );

        return (Object_GUI) fieldGUI.getComponent();
    }

}
