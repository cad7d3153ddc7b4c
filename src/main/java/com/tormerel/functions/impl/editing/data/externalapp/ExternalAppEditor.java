/*
 * Wraps an external-app editing configuration for the edit form. The constructor reads the call
 * method, the automatic-call and button flags, and the input fields behind the separated keyset
 * once; the getters then serve those values or read display settings live from the config. Callers
 * can use hasActiveAction to ask whether any pending change would trigger a call. buildRequest
 * then hands the config, layer id and changes to ExternalAppRequestBuilder, which turns them into
 * the request URL. Delete-type changes count only when the config enables calls on delete.
 */
package com.tormerel.functions.impl.editing.data.externalapp;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import com.tormerel.core.authorization.usermgmt.UserManagement;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.KEYSET_EDITING_SEPARATED_Config;
import com.tormerel.core.config.project.KEY_EDITING_Config;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.i18n.Translator;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.action.EditOperationType;
import com.tormerel.functions.impl.externalapp2.CallMethodMapper;
import com.tormerel.functions.impl.externalapp2.DisplayModeMapper;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp2.WindowPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ExternalAppEditor extends ExternalAppBase<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> {

  /**
   * Mapped from the configured call mode once at construction, so later config changes do not
   * affect it.
   */
  private final Enum_Gui5_Externalapp_Method callMethod;
  private final boolean doAutomaticCall;
  private final boolean provideButtons;
  private final List<INPUTFIELD_Config> fieldConfigs;

  public ExternalAppEditor(final EXTERNALAPP_EDITING_Config config) {
    super(config, ResultDisplayTarget.EDITFORM);
    this.callMethod = CallMethodMapper.toHttpMethod(config.getCall_Mode());
    this.doAutomaticCall = config.isDo_Automatic_Call();
    this.provideButtons = config.isProvide_Buttons();
    this.fieldConfigs = buildFieldConfigs(config);
  }

  /**
   * Returns an empty list when no separated keyset is configured. Otherwise it holds one entry per
   * key, in keyset order; keys referencing the same field yield duplicates. Each referenced field
   * is cast to INPUTFIELD_Config, so a reference of another type fails with ClassCastException.
   */
  private static List<INPUTFIELD_Config> buildFieldConfigs(final EXTERNALAPP_EDITING_Config config) {
    final KEYSET_EDITING_SEPARATED_Config keyset = config.getKEYSET_EDITING_SEPARATED();
    if (keyset == null) {
      return new ArrayList<>();
    }
    final List<INPUTFIELD_Config> list2 = new ArrayList<>();
    for (final KEY_EDITING_Config key : keyset.getKEY_EDITINGS()) {
      final INPUTFIELD_Config x = (INPUTFIELD_Config) key.getRef_Inputfield();
      list2.add(x);
    }
    return list2;
  }

  /**
   * Same rule as isActionEnabled in ExternalAppRequestBuilder; keep both in step so
   * hasActiveAction agrees with the actions the builder actually writes into the URL.
   */
  private boolean isCallAllowed(final EditOperationType type) {
    if (type == EditOperationType.DELETE || type == EditOperationType.DELETE_AFTER_CREATE) {
      return getConfig().isDo_Call_On_Delete();
    } else {
      return true;
    }
  }

  public boolean isDoAutomaticCall() {
    return doAutomaticCall;
  }

  @Override
  public String getDisplayName() {
    return Translator.translate(getConfig().getExternappname());
  }

  @Override
  public List<INPUTFIELD_Config> getResultFields() {
    return ListCopier.copy(fieldConfigs);
  }

  @Override
  public Enum_Gui5_Externalapp_Method getHttpMethod() {
    return callMethod;
  }

  @Override
  public WindowPosition getWindowPosition() {
    return DisplayModeMapper.resolveWindowPosition(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
  }

  @Override
  public Url resolveUrl(final AbstractResultColumn<?> resultColumn, final Set<? extends AbstractRecordItem<?>> recordItems) {
    return null;
  }

  /**
   * If at least one action is enabled.
   *
   * @param actions List of change actions to be performed on this service.
   *
   * @return <code>true</code> if at least one action is enabled
   */
  public boolean hasActiveAction(final List<EditChange> actions) {
    // CollectionUtils.isEmpty treats both null and an empty list as empty.
    if (CollectionUtils.isEmpty(actions)) {
      return false;
    }
    // Stops at the first allowed change. For example, with calls on delete switched off, a list
    // holding only DELETE and DELETE_AFTER_CREATE changes gives false, while any change of another
    // type gives true at once.
    for (final EditChange action : actions) {
      if (isCallAllowed(action.getEffectiveType())) {
        return true;
      }
    }
    return false;
  }

  /**
   * A fresh builder is made per call. It filters the changes by the same delete rule, and it does
   * not require hasActiveAction to have returned true.
   */
  public Url buildRequest(final String layerId, final List<EditChange> actions) {
    return new ExternalAppRequestBuilder(getConfig(), layerId, actions).build();
  }

  @Override
  public String getTarget() {
    return resolveTarget(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
  }

  @Override
  public String getPopupOptions() {
    return resolvePopupOptions(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
  }

  @Override
  public boolean isCacheable() {
    // Cacheability follows the provide-buttons flag alone.
    return provideButtons;
  }

  @Override
  public boolean isUserContextRequired() {
    // User context is needed only when configured and a read connection to the user management is
    // present.
    return provideUserContext() && UserManagement.hasReadConnection();
  }

  /**
   * Either of the two user-context flags is enough.
   */
  private boolean provideUserContext() {
    return getConfig().isProvide_Usercontext() || getConfig().isProvide_Usercontext_As_Authorization_Basic_Header_Field();
  }

  @Override
  public String toString() {
    final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
    sb.append("fieldConfigList", fieldConfigs);
    return sb.toString();
  }

  /**
   * The input fields the external app is called with; same as {@link #getResultFields()}.
   */
  public List<INPUTFIELD_Config> getInputFields() {
    // Delegates to getResultFields, so both return the same field list.
    return getResultFields();
  }
}
