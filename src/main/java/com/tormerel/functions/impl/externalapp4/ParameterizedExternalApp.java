/*
 * An external application whose call URL is the configured base URL plus key parameters taken from
 * result records. The constructor picks the keyset builder from the configuration. resolveUrl and
 * resolveUrlWithPrinter let that builder turn records or a single value source into NvParameters,
 * which are put onto a fresh URL from createUrlResult. The resolveResult variants wrap resolveUrl,
 * fall back to createWarningResult when it yields null, and add language and client parameters as
 * configured. The remaining flags are read from the configuration or the keyset builder.
 */
package com.tormerel.functions.impl.externalapp4;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.project.EXTERNALAPP_PARAMETERIZED_Config;
import com.tormerel.core.config.project.Externalapp_Use_List;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.Translator;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.HttpUrl;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.externalapp2.CallMethodMapper;
import com.tormerel.functions.impl.externalapp2.DisplayModeMapper;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp2.iter.IIterExternalApp;
import com.tormerel.functions.impl.externalapp2.WindowPosition;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ParameterizedExternalApp extends ExternalAppBase<EXTERNALAPP_PARAMETERIZED_Config, RESULTFIELD_Config> implements IIterExternalApp {

  /**
   * Chosen once in the constructor and used for every URL build and for the result field list.
   */
  private final KeysetParameterBuilder<?> keysetBuilder;
  private final Enum_Gui5_Externalapp_Method callMode;
  /**
   * Matches the literal text {dynextcallid}; compiled in the static block.
   */
  private static final Pattern DYNAMIC_CALL_ID_PATTERN;
  /**
   * Charset set on HTTP URLs created by createUrlResult.
   */
  private final CharsetType urlEncoder;

  public ParameterizedExternalApp(final EXTERNALAPP_PARAMETERIZED_Config external, final ResultDisplayTarget displayWindow) {
    super(external, displayWindow);
    this.urlEncoder = CharsetType.fromUrlEncoding(external.getExternappurl_Encoding());
    // createKeysetBuilder throws when neither keyset is configured, so construction fails instead
    // of producing an app without keys.
    this.keysetBuilder = createKeysetBuilder();
    this.callMode = CallMethodMapper.toHttpMethod(external.getCall_Mode());
  }

  private KeysetParameterBuilder<?> createKeysetBuilder() {
    // When both keysets are configured, only the concatenated one is used.
    if (getConfig().getKEYSET_CONCATENATED() != null) {
      return new ConcatenatedKeyset(getConfig().getKEYSET_CONCATENATED());
    } else if (getConfig().getKEYSET_SEPARATED() != null) {
      return new SeparatedKeyset(getConfig().getKEYSET_SEPARATED());
    } else {
      throw ThrowableUtil.wrap("no keyset available to work with in parametrized externalapp", (Throwable) null);
    }
  }

  @Override
  public Enum_Gui5_Externalapp_Method getHttpMethod() {
    return callMode;
  }

  @Override
  public WindowPosition getWindowPosition() {
    return DisplayModeMapper.resolveWindowPosition(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
  }

  @Override
  public String getTarget() {
    return ExternalAppBase.resolveTarget(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
  }

  @Override
  public String getPopupOptions() {
    return ExternalAppBase.resolvePopupOptions(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
  }

  @Override
  public boolean isVisible() {
    // Visible for single hits, configured either alone or together with multiple hits.
    return (getConfig().getExternalapp_Use() == Externalapp_Use_List.SINGLE___HIT ||
      getConfig().getExternalapp_Use() == Externalapp_Use_List.SINGLE___AND___MULTIPLE___HIT);
  }

  @Override
  public boolean isDownloadable() {
    // Downloadable for multiple hits, alone or together with single hits; isOptional additionally
    // requires the multihit autocall flag.
    return (getConfig().getExternalapp_Use() == Externalapp_Use_List.MULTIPLE___HIT ||
      getConfig().getExternalapp_Use() == Externalapp_Use_List.SINGLE___AND___MULTIPLE___HIT);
  }

  @Override
  public boolean isOptional() {
    return (isDownloadable() && getConfig().isMultihit_Autocall());
  }

  public boolean isExternalUse() {
    return (getConfig().getExternalapp_Use() == Externalapp_Use_List.EXTERNAL);
  }

  @Override
  public boolean isEditable() {
    return getConfig().isUse_Result_Header();
  }

  @Override
  public int getPriority() {
    return (int) getConfig().getColumnsize();
  }

  @Override
  public List<RESULTFIELD_Config> getResultFields() {
    return keysetBuilder.getResultFields();
  }

  @Override
  public boolean isResultBased() {
    return keysetBuilder.isShowFieldNames();
  }

  @Override
  public String getDisplayName() {
    return Translator.translate(getConfig().getExternappname());
  }

  /**
   * Builds the URL to call for all records of the given selection layer. Falls back to the plain configured URL
   * when no key parameters could be built.
   */
  public static Url resolveResult(ParameterizedExternalApp source, final AbstractSelectionLayer result) {
    // Every item of the layer must be a CliRecordItem, as each is cast; collecting into a HashSet
    // drops items that are equal and keeps no particular order.
    final Set<CliRecordItem> cliItems = new HashSet<>();
    final Iterator<?> iterator = result.getItemIterator();
    while (iterator.hasNext()) {
      cliItems.add((CliRecordItem) iterator.next());
    }
    Url url = source.resolveUrl(result.getDefinition(), cliItems);
    // resolveUrl returns null only when the keyset built no parameters at all.
    if (url == null) {
      url = source.createWarningResult();
    }
    if (source.isAddLanguageParam()) {
      UrlFactory.setLanguageParam(url);
    }
    if (source.isAddClientParam()) {
      UrlFactory.setClientParam(url);
    }
    return url;
  }

  /**
   * Builds the URL to call for the given records of a result, as {@link #resolveResult(ParameterizedExternalApp,
   * AbstractSelectionLayer)} does for all records of a selection layer: the plain configured URL (with a
   * missing-key warning) when no key parameters could be built, plus the language and client parameters when
   * configured.
   */
  public Url resolveResult(final AbstractResultColumn<?> definition, final Set<? extends AbstractRecordItem<?>> items) {
    Url url = resolveUrl(definition, items);
    if (url == null) {
      url = createWarningResult();
    }
    if (isAddLanguageParam()) {
      UrlFactory.setLanguageParam(url);
    }
    if (isAddClientParam()) {
      UrlFactory.setClientParam(url);
    }
    return url;
  }

  @Override
  public Url resolveUrlWithPrinter(final AbstractResultColumn<?> columnCodes, final ValueSource valueBag) {
    Url urlResult = createUrlResult();
    final EXTERNALAPP_PARAMETERIZED_Config config = getConfig();
    // The builder's parameters are put as they are; this path has neither the dynamic call id
    // replacement nor the null result of resolveUrl.
    for (final NvParameter it: keysetBuilder.buildParameters(columnCodes, valueBag, config.getDelimiter(), config.isUse_Delimiter_At_End())) {
      urlResult.putParameter(it);
    }
    return urlResult;
  }

  @Override
  public Url resolveUrl(final AbstractResultColumn<?> columnCodes, final Set<? extends AbstractRecordItem<?>> cliItems) {
    Url urlResult = createUrlResult();
    final EXTERNALAPP_PARAMETERIZED_Config config = getConfig();
    // isPrintable (coordinates configured) tells the builder whether coordinate parameters are
    // wanted.
    final List<NvParameter> nvParameters = keysetBuilder.buildParametersForSet(columnCodes, cliItems, config.getDelimiter(), config.isUse_Delimiter_At_End(), isPrintable());
    // An empty list means no key, coordinate or pseudo field parameters; the null returned then
    // makes resolveResult fall back to the warning URL.
    if (CollectionUtils.isNotEmpty(nvParameters)) {
      for (final NvParameter it: nvParameters) {
        urlResult.putParameter(it);
      }
    } else {
      return null;
    }

    // check the existing parameters for {dynextcallid}
    NvParameter nvParam = urlResult.findParameterByValue(DYNAMIC_CALL_ID_PATTERN);
    if (nvParam != null) {
      // and replace its value with the dynamic external call id
      final String extCallId = columnCodes.getLabel();

      // The result definition's label serves as the call id. The placeholder parameter is removed
      // by name before the id is put under that name. With no label, the placeholder stays and
      // only a warning is logged.
      if (extCallId != null) {
        urlResult.removeParameters(nvParam.getName(), false);
        urlResult.putParameter(new NvParameter(nvParam.getName(), extCallId));
      } else {
        ThrowableUtil.logWarn(Logs.CLIENT, "the parametrized url contains a parameter meant to be equipped with a dynamic " +
          "extcallID, however such an ID could not be resolved", null);
      }
    }
    return urlResult;
  }

  @Override
  public boolean isCacheable() {
    // Cacheable when buttons are provided or more than one result field is configured.
    return (getConfig().isProvide_Buttons() || getResultFields().size() > 1);
  }

  @Override
  public boolean isPrintable() {
    return getConfig().isProvide_Coordinates();
  }

  @Override
  public boolean isUserContextRequired() {
    // Needed only when some user context is requested and there is a read connection from the
    // user manager.
    return (getConfig().isProvide_Usercontext() || getConfig().isProvide_Usercontext_As_Authorization_Basic_Header_Field()) &&
      UserManager.hasReadConnection();
  }

  public Url createWarningResult() {
    final EXTERNALAPP_PARAMETERIZED_Config config = getConfig();
    // The warning is added only once per configuration, however often a call finds no key value;
    // the returned URL carries no key parameters.
    if (!config.hasWarning(LOG_ERROR_CODE.EXTAPP_MISSING_KEY_VALUE)) {
      config.addWarning("The key has no value. Please configure the key with another field.", null, LOG_ERROR_CODE.EXTAPP_MISSING_KEY_VALUE);
    }
    return createUrlResult();
  }

  public Url createUrlResult() {
    final String rawUrl = getConfig().getExternappurl();
    // A blank configured URL yields the factory's base URL, on which no charset is set.
    if (StringUtils.isBlank(rawUrl)) {
      return UrlFactory.INSTANCE.createBaseUrl();
    }
    try {
      final Url result = UrlFactory.INSTANCE.createUrl(rawUrl);
      if (result instanceof HttpUrl) {
        ((HttpUrl) result).setEncoding(urlEncoder);
      }
      return result;
    } catch (Exception ex) {
      // Any failure to create the URL disables the configuration with EXTERNALAPP_URL_INVALID and
      // throws what disable returns.
      throw getConfig().disable("Can not resolve the configured URL " + rawUrl, ex, LOG_ERROR_CODE.EXTERNALAPP_URL_INVALID);
    }
  }

  static {
    DYNAMIC_CALL_ID_PATTERN = Pattern.compile("\\{dynextcallid\\}");
  }

  /**
   * Whether the app is called automatically for a multiple hit; same as {@link #isAutohit()}.
   */
  public boolean isAutocall() {
    return isAutohit();
  }

  /**
   * Whether the app is listed with the result (in its list of external apps, called for all
   * records of the result): apps used for multiple hits, see {@link #isPerLayer()}.
   */
  public boolean isListed() {
    return isPerLayer();
  }
}
