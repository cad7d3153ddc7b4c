/*
 * Builds the routing tool GUI and, when the project's route configuration has a profiles section,
 * fills the "routing_profiles_select" object with one record per enabled routing profile. Each
 * record carries the profile id, its default-language alias and a syn_routingoptions attribute
 * holding a JavaScript object literal that lists the restriction parameters and stop options the
 * client should show. buildRestrictionOptions and buildStopOptions each return a comma-separated
 * run of option objects built by appendOption, which passes every field through quoteOrNull. The
 * select's value is then set to the configured default profile, or to the first enabled profile
 * when that default is blank or does not name an enabled one.
 */
package com.tormerel.gui;

import static java.lang.Boolean.TRUE;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.NETWORK_ANALYSIS_ROUTE_Config;
import com.tormerel.core.config.project.ROUTING_PARAMETER_Config;
import com.tormerel.core.config.project.ROUTING_PROFILE_Config;
import com.tormerel.core.config.project.ROUTING_RESTRICTIONS_Config;
import com.tormerel.core.config.project.ROUTING_RESTRICTION_Config;
import com.tormerel.core.config.project.ROUTING_STOPS_OPTIONS_Config;
import com.tormerel.core.config.project.ROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP_Config;
import com.tormerel.core.config.project.ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP_Config;
import com.tormerel.core.config.project.ROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP_Config;
import com.tormerel.core.config.project.ROUTING_STOPS_OPTIONS_SEQUENCE_Config;
import com.tormerel.core.config.project.Routing_Parameter_Control_Type_List;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoutingComponent extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler>
{
    /**
     * The group project taken from the session supplies the project configuration. Everything past
     * template creation depends on getROUTING_PROFILES() being non-null; without it the bare
     * template is returned.
     */
    @Override
    public RenderedGui buildComponent( final GET_GUICOMPONENT_Client tibcoRequestBean, final DelegatingHandler requestHandler ) {
        // pre-condition
        final GroupProject groupProject = GroupProjectSession.requireGroupProject();

        final RenderedGui rendered = TibcoRenderer.createGui( GuiTemplate.TOOL_ROUTING );

        final NETWORK_ANALYSIS_ROUTE_Config routeConfig = groupProject.getProject().getConfig( NETWORK_ANALYSIS_ROUTE_Config.class );
        if ( routeConfig.getROUTING_PROFILES() != null ) {
            final Object_GUI routingProfilesOg = rendered.findObjectByJsxName( "routing_profiles_select" );
            // The option list is assembled as one XML string: a jsxroot data element that wraps
            // one record per enabled profile.
            String xml = "<data jsxid=\"jsxroot\">";
            // Starts empty and takes the id of the first enabled profile, then keeps it; it is the
            // fallback used when the configured default cannot be used.
            String selectedProfile = "";
            // Holds only enabled profile ids, so the default check below rejects a disabled
            // profile just as it rejects an unknown id.
            final List<String> profileIds = new ArrayList<String>();

            // for all profiles configured...
            for ( final ROUTING_PROFILE_Config profile : routeConfig.getROUTING_PROFILES().getROUTING_PROFILES() ) {
                // add only enabled profiles
                if (profile.isDisabled()) continue;
                final String profileId = profile.getRouting_Profile_Id();
                if (selectedProfile.equals("")) selectedProfile = profileId;
                profileIds.add(profileId);
                // The alias is resolved to its default-language text and shown as the record's
                // jsxtext.
                final String profileName = ResourceLookup.getDefaultValue(profile.getRouting_Profile_Alias());
                final String restrictionOptions = buildRestrictionOptions(profile);
                final String stopOptions = buildStopOptions(profile);
                // Built with &quot; in place of quotes because the text sits inside an XML
                // attribute, e.g. { id: &quot;car&quot;, options: [ ... ]}.
                String profileOptions = "{ " +  "id: &quot;" + profileId + "&quot;, ";
                profileOptions +=  "options: [ ";
                profileOptions += restrictionOptions;
                // A separating comma is added only when both lists are non-void. For example,
                // restrictions "{a}" and stops "{b}" give "options: [ {a},{b}]", while an empty
                // stop list gives "options: [ {a}]".
                profileOptions += (Objects.isVoid(restrictionOptions) || Objects.isVoid(stopOptions)) ? "" : ",";
                profileOptions += stopOptions;
                profileOptions += "]";
                profileOptions += "}";
                // The &quot; entities in profileOptions turn back into plain quotes once the XML
                // attribute is parsed, so the client reads an ordinary object literal.
                xml += "<record jsxid=\"" + profileId + "\" jsxtext=\"" + profileName + "\" syn_routingoptions=\"" + profileOptions +"\"/>";
            } // end FOR profiles

            xml += "</data>";
            // The finished XML becomes the select's list of options before the default value is
            // chosen.
            routingProfilesOg.getStrings().setJsxxml( xml );

            // set default profile
            String defaultProfile = routeConfig.getROUTING_PROFILES().getRef_Routing_Profile();
            // A blank default falls back to the first enabled profile without a warning; a
            // non-blank default is kept only when it names an enabled profile.
            if ( Objects.isVoid( defaultProfile ) )
                defaultProfile = selectedProfile;
            else if ( !profileIds.contains( defaultProfile ) ) {
                // respond to an invalid default value with a warning and selectedProfile
                ThrowableUtil.logWarn( Logs.CONFIG, "The default routing profile value '" + defaultProfile + "' is not valid. " +
                    "Either no profile with this id exists, or that profile has been disabled. " +
                    "The first valid profile entry ('" + selectedProfile + "') will be selected instead.", null );
                // If no profile is enabled at all, selectedProfile still holds its initial value
                // and that value is set.
                defaultProfile = selectedProfile;
            }
            routingProfilesOg.getStrings().setJsxvalue( defaultProfile );
        } // end IF routing profiles exist

        // done
        return rendered;
    } // createComponent


    // builds restriction options in javascript json format
    private static String buildRestrictionOptions( final ROUTING_PROFILE_Config profile )
    {
        // Options accumulate here, and appendOption writes the ", " separators itself. A null
        // restrictions entry, or one where every parameter is skipped, yields an empty string.
        final StringBuffer result = new StringBuffer();

        final ROUTING_RESTRICTIONS_Config restrictions = profile.getROUTING_RESTRICTIONS();
        if ( null != restrictions ) {
            for ( final ROUTING_RESTRICTION_Config restriction : restrictions.getROUTING_RESTRICTIONS() ) {
                // A restriction without parameters adds no controls, so it is skipped.
                if ( Objects.isVoid( restriction.getROUTING_PARAMETERS() ) )
                    continue;
                for ( final ROUTING_PARAMETER_Config parameter : restriction.getROUTING_PARAMETERS().getROUTING_PARAMETERS() ) {
                    // Parameters whose control type is NONE are not shown in the GUI and produce
                    // no option.
                    if ( Routing_Parameter_Control_Type_List.NONE == parameter.getControl_Type() )
                        continue;
                    // The option id joins the restriction attribute and the parameter name with
                    // "@", so attribute "maxweight" and parameter "limit" give "maxweight@limit".
                    // The type is the control type's string form lowercased in the English locale,
                    // which keeps it independent of the server's default locale. The parameter's
                    // list values and default value fill options and value.
                    appendOption(result, restriction.getRestrictionAttributeName() + "@" + parameter.getName(),
                          ResourceLookup.getDefaultValue(parameter.getParameter_Note()),
                          String.valueOf(parameter.getControl_Type()).toLowerCase(Locale.ENGLISH), "",
                          parameter.getListvalues(), parameter.getDefault_Value() );
                } // end FOR parameters of restriction
            } // end FOR restrictions
        } // end IF null

        return result.toString();
    } // buildRestrictionOptions

    // builds stop options in javascript json format
    private static String buildStopOptions( final ROUTING_PROFILE_Config profile )
    {
        // Labels and tips are translated into the current user's language, which is resolved once
        // here through the injector and reused for all four options.
        final LocalizedMessages lm = LocalizedMessages.getInstance();
        final ELanguage userLocale = InjectorHolder.getInjector().getInstance( LanguageResolver.class ).getUserLanguage();

        final StringBuffer result = new StringBuffer();

        final ROUTING_STOPS_OPTIONS_Config stopsOptions = profile.getROUTING_STOPS_OPTIONS();
        // A profile without stop options yields an empty string. The checks run in a fixed order,
        // sequence, preserve first, preserve last and return to first, and that order is the order
        // of the checkboxes. Each option is emitted only when its entry exists and its show-in-GUI
        // flag equals Boolean TRUE, so a null flag counts as hidden.
        if ( null != stopsOptions ) {
            final ROUTING_STOPS_OPTIONS_SEQUENCE_Config sequence = stopsOptions.getROUTING_STOPS_OPTIONS_SEQUENCE();
            if ( null != sequence && TRUE.equals( sequence.isShow_In_Gui() ) )
                appendOption(result, "findBestSequence", lm.translate( userLocale, "ROUTING.OPTION.FINDBESTSEQUENCE", true, new Object[0] ),
                      "checkbox", lm.translate( userLocale, "ROUTING.TIP.FINDBESTSEQUENCE", true, new Object[0] ), null, String.valueOf(TRUE.equals( sequence.isShow_In_Gui_Default_Value() )) );

            final ROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP_Config preserveFirst = stopsOptions.getROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP();
            if ( null != preserveFirst && TRUE.equals( preserveFirst.isShow_In_Gui() ) )
                appendOption(result, "preserveFirstStop", lm.translate( userLocale, "ROUTING.OPTION.PRESERVEFIRSTSTOP", true, new Object[0] ),
                      "checkbox", lm.translate( userLocale, "ROUTING.TIP.PRESERVEFIRSTSTOP", true, new Object[0] ), null, String.valueOf(TRUE.equals( preserveFirst.isShow_In_Gui_Default_Value() ) ));

            final ROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP_Config preserveLast = stopsOptions.getROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP();
            if ( null != preserveLast && TRUE.equals( preserveLast.isShow_In_Gui() ) )
                appendOption(result, "preserveLastStop", lm.translate( userLocale, "ROUTING.OPTION.PRESERVELASTSTOP", true, new Object[0] ),
                      "checkbox", lm.translate( userLocale, "ROUTING.TIP.PRESERVELASTSTOP", true, new Object[0] ), null, String.valueOf(TRUE.equals( preserveLast.isShow_In_Gui_Default_Value() ) ));

            final ROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP_Config returnToFirst = stopsOptions.getROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP();
            if ( null != returnToFirst && TRUE.equals( returnToFirst.isShow_In_Gui() ) )
                appendOption(result, "returnToFirstStop", lm.translate( userLocale, "ROUTING.OPTION.RETURNTOFIRSTSTOP", true, new Object[0] ),
                      "checkbox", lm.translate( userLocale, "ROUTING.TIP.RETURNTOFIRSTSTOP", true, new Object[0] ), null, String.valueOf(TRUE.equals( returnToFirst.isShow_In_Gui_Default_Value() ) ));

        }

        return result.toString();
    } // buildStopOptions


    // appends option to buffer in javascript json format
    private static void appendOption( final StringBuffer buffer, final String id, final String alias, final String type, final String tip, final String options, final String value )
    {
        // A leading ", " is written only when the buffer already holds an option, so repeated
        // calls form a list with no trailing comma, e.g. "{ id: ...}, { id: ...}".
        if ( buffer.length() > 0 )
            buffer.append( ", " );
        buffer.append( "{ " );
        // Keys stay unquoted, which matches a JavaScript object literal rather than strict JSON;
        // each value goes through quoteOrNull, so an absent value appears as bare null.
        buffer.append( "id: " + quoteOrNull( id ) + ", " );
        buffer.append( "alias: " + quoteOrNull( alias ) + ", " );
        buffer.append( "type: " + quoteOrNull( type ) + ", " );
        buffer.append( "tip: " + quoteOrNull( tip ) + ", " );
        buffer.append( "options: " + quoteOrNull( options ) + ", " );
        buffer.append( "value: " + quoteOrNull( value ) );
        buffer.append( "}" );
    } // appendOption


    // helper method to prepare STRINGs to be inlined into javascript in _escaped_ html syntax
    private static String quoteOrNull( final String string )
    {
        // Any string that Objects.isVoid rejects becomes the literal null, so the client receives
        // no value rather than quoted text.
        if ( Objects.isVoid( string ) )
            return "null";

        // The value is wrapped in &quot; but not escaped, so it must not itself contain quotes or
        // markup.
        return "&quot;" + string + "&quot;";
    }
} // ROUTING COMPONENT
