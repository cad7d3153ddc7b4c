/*
 * Restricts some edit actions to one GUI: three actions map to the coresyn GUI, and every other
 * action is allowed everywhere. It also logs such removals and gives an action's lower-case label.
 */
package com.tormerel.functions.impl.editing.action;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.logging.Logs;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

public class EditActionGui
{
    private final static Map<EditAction, EGui> handledActions = new EnumMap<>(EditAction.class);
    static {
        handledActions.put(EditAction.COPY_FROM_TEMPLATE, EGui.coresyn);
        handledActions.put(EditAction.COPY_FROM_M, EGui.coresyn);
        handledActions.put(EditAction.EDIT_BY_M, EGui.coresyn);
    }

    private EditActionGui() { }

    public static void logRemoval(final EditAction editAction)
    {
        if (Logs.FUNCTIONS_EDITING.isDebugEnabled())
        {
            // The GUI lookup runs only when debug logging is on, so the injector is not touched
            // otherwise.
            final GuiResolver ginInjector = InjectorHolder.getInjector().getInstance(GuiResolver.class);
            final String currentGuiName = String.valueOf(ginInjector.getCurrentGui());
            Logs.FUNCTIONS_EDITING.debug(editAction + " removed from the " + currentGuiName + " GUI, reason: supported only in the " + handledActions.get(editAction));
        }
    }

    public static boolean isSupportedIn(final EditAction someAction, final EGui someGui)
    {
        // Unlisted actions are allowed in any GUI, while COPY_FROM_M, for example, is allowed only
        // when someGui is coresyn.
        if (handledActions.containsKey(someAction) == false)
        {
            return true;
        }
        return handledActions.get(someAction) == someGui;
    }

    public static String getEditActionName(final EditAction action)
    {
        // Locale.ENGLISH keeps the lower-casing independent of the default locale.
        return action.getEditAction().value().toLowerCase(Locale.ENGLISH);
    }

}
