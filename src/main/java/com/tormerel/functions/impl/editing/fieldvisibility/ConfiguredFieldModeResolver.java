/*
 * Decides a field's edit mode by passing three flags to FieldEditMode.fromFlags: whether the
 * field's domain is editable, whether the field is hidden by its own flag or by the layer rules
 * for the current GUI, and whether it is read-only. Read-only holds when creation is not shown,
 * the layer rules restrict the field or the resolver was built read-only. The hidden and read-only
 * checks run, and may log, even when the domain is not editable.
 */
package com.tormerel.functions.impl.editing.fieldvisibility;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;

public class ConfiguredFieldModeResolver<T extends ServiceMarker> implements FieldModeStrategy<T> {

   /**
    * Editrules belonging to the editlayer
    */
   private final EditableLayer<T> rules;
   private final boolean readOnly;
   private final TimedAction logger;

   /**
    * @param rules
    *           editrules
    * @param readOnly
    *           if set to true, all fields will be readonly
    * @param logger
    *           Used to log stuff
    */
   public ConfiguredFieldModeResolver(final EditableLayer<T> rules,
         final boolean readOnly, final TimedAction logger) {
      this.rules = rules;
      this.readOnly = readOnly;
      this.logger = logger;
   }

   @Override
   public FieldEditMode resolve(final EditField<T> field) {
      final boolean editable = field.getDomain().isEditable();
      final boolean hidden = isHidden(field);
      final boolean readonly = isNotCreatable(field) || readOnly;

      if (!editable && logger.isEnabled()) {
         logger.addMessage(String.format("Skipping non-editable field %s (%s)."
               , field.getName(), field.getDomain().getDescription()));
      }

      // For example, editable and read-only but not hidden gives READONLY, while hidden wins over
      // read-only and gives HIDDEN.
      return FieldEditMode.fromFlags(editable, hidden, readonly);
   }

   protected boolean isNotCreatable(final EditField<T> field) {
      // Read-only is judged against the CREATE action only, so a field shown for creation but
      // restricted by the layer rules is still read-only.
      return !field.evaluateEditability(EditAction.CREATE).getShown()
         || rules.isRestricted(field);
   }

   protected boolean isHidden(final EditField<T> field) {
      // The field's own hidden flag is checked first; when it is set, the GUI lookup and the rule
      // check are skipped.
      if (field.isHiddenField()) {
         if (logger.isEnabled())
            logger.addMessage("Skipping hidden field " + field.getName());
         return true;
      } else if (rules.isHiddenIn(field, InjectorHolder.getInjector().getInstance(GuiResolver.class).getCurrentGui())) {
         if (logger.isEnabled())
            logger.addMessage("Skipping hidden field explicitly hidden for current Gui (" + InjectorHolder.getInjector().getInstance(GuiResolver.class).getCurrentGui() + ") " + field.getName());
         return true;
      }
      return false;
   }
}
