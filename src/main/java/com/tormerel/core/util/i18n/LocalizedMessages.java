package com.tormerel.core.util.i18n;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.UserMessage;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.xml.XmlListener;
import com.tormerel.custom.SynCustomExtensions;

import java.io.File;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Provider of localized messages within the framework.<br>
 * The messages are loaded from the language XML files of the different clients and can be looked up either by their
 * string key or by their {@link ErrorCode}.
 *
 * @see UserMessage
 */
public final class LocalizedMessages {

    private static final String languageUserFile = "language_weboffice_user.xml";

    private static final Logger log = Logs.CONFIG;

    /**
     * Location of the JSX application files.
     */
    private static final String jsxAppsPath = "client_workspace/JSXAPPS/";

    /**
     * Path inside the JSX application directory where the localization files are found.
     */
    @VisibleForTesting
    static final String webofficeJssPath = jsxAppsPath + "weboffice/jss/";

    @VisibleForTesting
    static final String mobileJssPath = "client_mobile/jss/";

    @VisibleForTesting
    static final String coreJssPath = "client_core/jss/";

    @VisibleForTesting
    static final String flexJssPath = "client_flexjs/jss/";

    private static final String restApiPath = "rest_api/";

    @VisibleForTesting
    static final String coreJssPathAlt = coreJssPath;

    /**
     * Pattern used to find the locale files that need to be loaded.
     */
    private static final String webofficeFilePattern = "language_weboffice_[a-zA-Z]{2}.xml";

    /**
     * Pattern of the WebOffice locale files.
     */
    public static final String webofficeLocalePattern = webofficeJssPath + "language_weboffice_[a-zA-Z].xml";

    private static final String restApiFilePattern = "language_restapi_[a-zA-Z]{2}.xml";

    public static final String extensionFilePattern = "language_extension_[a-zA-Z0-9_]+.xml";

    /**
     * XML file with the user-defined messages.
     */
    public static final String webofficeUserFile = webofficeJssPath + languageUserFile;

    public static final String mobileUserFile = mobileJssPath + languageUserFile;

    public static final String coreUserFile = coreJssPath + languageUserFile;

    public static final String flexUserFile = flexJssPath + languageUserFile;

    public static final String coreUserFileAlt = coreJssPathAlt + languageUserFile;

    /**
     * XML file with the strings needed by the synadmin.
     */
    @VisibleForTesting
    static final String synadminLanguageFile = jsxAppsPath + "synadmin/jss/language_synadmin.xml";
    /**
     * GUI settings resolver.
     */
    private static final GuiResolver guiSettings = InjectorHolder.getInjector().getInstance(GuiResolver.class);
    /**
     * Language resolution service.
     */
    private static final LanguageResolver sessionService = InjectorHolder.getInjector().getInstance(LanguageResolver.class);

    /**
     * Singleton instance.
     */
    private static LocalizedMessages instance;

    /**
     * Messages indexed by Java code. Used for messages generated in the server.
     */
    private Hashtable<ELanguage, Hashtable<ErrorCode, String>> serverMessages;

    /**
     * Messages for the client (given that the server and client messages are not separated). Never null.
     */
    private final Hashtable<ELanguage, Hashtable<String, String>> webofficeMessages;

    /**
     * Messages needed by the synadmin, indexed by Java code. Never null.
     */
    private final Hashtable<ELanguage, Hashtable<ErrorCode, String>> synadminMessages;

    /**
     * Strings needed by the synadmin, indexed by strings. Never null.
     */
    private final Hashtable<ELanguage, Hashtable<String, String>> synadminStrings;

    /**
     * Messages for the mobile client. Never null.
     */
    private final Hashtable<ELanguage, Hashtable<String, String>> mobileMessages;

    /**
     * Messages for the core web-client. Never null.
     */
    private final Hashtable<ELanguage, Hashtable<String, String>> coreMessages;

    /**
     * Messages for the core web-client, used for the corejs GUI. Never null.
     */
    private final Hashtable<ELanguage, Hashtable<String, String>> coreExtraMessages;

    /**
     * Messages for the Flex client. Never null.
     */
    private final Hashtable<ELanguage, Hashtable<String, String>> flexMessages;

    /**
     * Extra messages needed by extensions.
     */
    private final Hashtable<ELanguage, Hashtable<String, String>> extensionMessages;
    private final Hashtable<ELanguage, Hashtable<String, String>> restApiMessages;

    /**
     * Private Constructor. Initializes the message Hashtable.
     */
    private LocalizedMessages() {
        // load the main file with the strings needed by the synadmin
        synadminStrings = new Hashtable<>();
        // The synadmin file is the only required load; a missing or malformed file aborts
        // construction of the whole instance, while every other file is optional and only logged.
        loadFile(synadminLanguageFile, new LanguageFileHandler(synadminStrings), true);
        // Keys that do not parse to an ErrorCode are dropped here, so synadminMessages may hold
        // fewer entries than synadminStrings.
        synadminMessages = toCodeTable(synadminStrings);
        // load the webOffice messages into the object (doesn't throw exceptions)
        webofficeMessages = new Hashtable<>();
        // The same handler is reused for the locale files and the user file below, so user entries
        // overwrite locale entries with the same id in the same language table.
        final LanguageFileHandler weboffice = new LanguageFileHandler(webofficeMessages);
        loadLocaleFiles(webofficeJssPath, weboffice);
        // the messages for the different clients are initialized as copies
        mobileMessages = copyTable(webofficeMessages);
        coreMessages = copyTable(webofficeMessages);
        coreExtraMessages = copyTable(webofficeMessages);
        flexMessages = copyTable(webofficeMessages);
        // load the user-configured messages from the XML file
        loadFile(webofficeUserFile, weboffice, false);
        // the strings for the mobile are now loaded
        final LanguageFileHandler mobile = new LanguageFileHandler(mobileMessages);
        loadLocaleFiles(mobileJssPath, mobile);
        loadFile(mobileUserFile, mobile, false);

        // the tables with the core and flex messages are filled
        final LanguageFileHandler core = new LanguageFileHandler(coreMessages);
        // Client-specific locale files are loaded on top of the WebOffice copy, so a client key
        // overrides the WebOffice text and any key missing there keeps the WebOffice text.
        loadLocaleFiles(coreJssPath, core);
        loadFile(coreUserFile, core, false);

        final LanguageFileHandler flex = new LanguageFileHandler(flexMessages);
        loadLocaleFiles(flexJssPath, flex);
        loadFile(flexUserFile, flex, false);

        final LanguageFileHandler coreExtra = new LanguageFileHandler(coreExtraMessages);
        // This reads the same directory as the core table above, so both start alike; they differ
        // only through the user file loaded next.
        loadLocaleFiles(coreJssPath, coreExtra);
        loadFile(coreUserFileAlt, coreExtra, false);

        // create the hashtables with messages mapped by server-Java code
        serverMessages = toCodeTable(webofficeMessages);
        { // load the extension files
            extensionMessages = new Hashtable<>();
            final LanguageFileHandler extensions = new LanguageFileHandler(extensionMessages);
            // Extension files are kept apart and only reach serverMessages when
            // mergeExtensionMessages is called.
            loadExtensionFiles(webofficeJssPath, extensions);
        }

        if (LocalizedMessages.log.isTraceEnabled()) {
            LocalizedMessages.log.trace("Loaded the localized server message: " + serverMessages.toString());
        }

        restApiMessages = new Hashtable<>();
        // restApiMessages starts from an empty table and does not inherit WebOffice messages; a
        // key missing here yields null.
        loadRestApiFiles(restApiPath, new LanguageFileHandler(restApiMessages));
    }

    /**
     * Builds the singleton.
     *
     * @return the messages bundle, initializing it the first time this method is called.
     */
    public static LocalizedMessages getInstance() {
        // This check is unsynchronized, so two first callers may both rebuild; reload itself is
        // synchronized and the last built instance wins.
        if (instance == null) {
            LocalizedMessages.reload();
        }
        return instance;
    }

    /**
     * Rebuilds the instance of this class. Useful after changing the language files.
     */
    public static synchronized void reload() {
        instance = new LocalizedMessages();
    }

    /**
     * @param baseTable Table to copy.
     * @return a copy of the input table with copies of the per-language tables.
     */
    private static Hashtable<ELanguage, Hashtable<String, String>> copyTable(final Hashtable<ELanguage, Hashtable<String, String>> baseTable) {
        // Each per-language table is cloned so later loads into one client table do not leak into
        // the others; Hashtable.clone is shallow but String values are immutable.
        final Hashtable<ELanguage, Hashtable<String, String>> table = new Hashtable<ELanguage, Hashtable<String, String>>(baseTable.size());
        for (final Map.Entry<ELanguage, Hashtable<String, String>> entry : baseTable.entrySet()) {
            table.put(entry.getKey(), (Hashtable<String, String>) entry.getValue().clone());
        }
        return table;
    }

    /**
     * Merges the messages from the extensions to the {@link #serverMessages} hashtable.
     */
    public void mergeExtensionMessages() {
        // serverMessages is always set by the constructor; this guard keeps the merge from failing
        // if it is ever cleared.
        if (serverMessages == null) {
            serverMessages = new Hashtable<ELanguage, Hashtable<ErrorCode, String>>();
        }
        final Hashtable<ELanguage, Hashtable<ErrorCode, String>> extensionTable = toCodeTable(extensionMessages);
        if (!extensionTable.isEmpty()) {
            // Only languages already present in serverMessages receive extension codes; a language
            // that exists only in extension files is not added.
            for (final Map.Entry<ELanguage, Hashtable<ErrorCode, String>> language : serverMessages.entrySet()) {
                @SuppressWarnings("null")
                final Hashtable<ErrorCode, String> languageExtension = extensionTable.get(language.getKey());
                if (languageExtension != null) {
                    // putAll lets an extension message replace a WebOffice message with the same
                    // code.
                    language.getValue().putAll(languageExtension);
                }
            }
        }
    }

    /**
     * Mobile Client message provider.
     *
     * @param lang Language to translate into.
     * @param key Technical name of the message.
     * @param args Optional replacements for the placeholders `%i`, e.g. `%1`.
     * @return the localized message
     */
    public String translateMobile(final ELanguage lang, final String key, final Object... args) {
        return translateWith(lang, key, mobileMessages, args);
    }

    /**
     * Core Web Client message provider.
     *
     * @param lang Language to translate into.
     * @param key Technical name of the message.
     * @param args Optional replacements for the placeholders `%i`, e.g. `%1`.
     * @return the localized message
     */
    public String translateCore(final ELanguage lang, final String key, final Object... args) {
        return translateWith(lang, key, coreMessages, args);
    }

    /**
     * Flex Client message provider.
     *
     * @param lang Language to translate into.
     * @param key Technical name of the message.
     * @param args Optional replacements for the placeholders `%i`, e.g. `%1`.
     * @return the localized message
     */
    public String translateFlex(final ELanguage lang, final String key, final Object... args) {
        return translateWith(lang, key, flexMessages, args);
    }

    /**
     * Web-Client message provider.
     *
     * @param lang Language to translate into.
     * @param key Technical name of the message.
     * @param args Optional replacements for the placeholders `%i`, e.g. `%1`.
     * @return the localized message
     */
    public String translateCoreExtra(final ELanguage lang, final String key, final Object... args) {
        return translateWith(lang, key, coreExtraMessages, args);
    }

    /**
     * Extension message provider.
     *
     * @param lang Language to translate into.
     * @param key Technical name of the message.
     * @param args Optional replacements for the placeholders `%i`, e.g. `%1`.
     * @return the localized message
     */
    public String translateExtension(final ELanguage lang, final String key, final Object... args) {
        return translateWith(lang, key, extensionMessages, args);
    }

    public String translateRestApi(final ELanguage lang, final String key, final Object... args) {
        return translateWith(lang, key, restApiMessages, args);
    }

    /**
     * Generic message provider.
     *
     * @param lang Language to translate into.
     * @param key Technical name of the message.
     * @param forGui Detect automatically the GUI Client type.
     * @param args Optional replacements for the placeholders `%i`, e.g. `%1`.
     * @return the localized message
     */
    public String translate(final ELanguage lang, final String key, final boolean forGui, final Object... args) {
        final Hashtable<ELanguage, Hashtable<String, String>> selected = selectTable(forGui);
        return translateWith(lang, key, selected, args);
    }

    /**
     * The message of the error code in the language of the locale; same as
     * {@link #translateCode(LocaleCode, ErrorCode, boolean, Object...)}.
     */
    public String translate(final LocaleCode locale, final ErrorCode code, final boolean gui, final Object... args) {
        return translateCode(locale, code, gui, args);
    }

    /**
     * Picks the most appropriate message table based on the request.
     *
     * @param forGui Whether the message is intended for the GUI or for server-only use.
     * @return the chosen message table (by GUI type).
     */
    private Hashtable<ELanguage, Hashtable<String, String>> selectTable(final boolean forGui) {
        // Non-GUI translation uses the synadmin string table, not the WebOffice messages.
        if (!forGui) {
            return synadminStrings;
        }
        final GuiResolver gui = guiSettings;
        // The order of checks matters when several GUI flags are set: mobile wins over coresyn,
        // flexjs and corejs.
        if (gui.isMobile()) {
            return mobileMessages;
        } else if (gui.isCoresyn()) {
            return coreMessages;
        } else if (gui.isFlexjs()) {
            return flexMessages;
        } else if (gui.isCorejs()) {
            return coreExtraMessages;
        } else {
            return webofficeMessages;
        }
    }

    /**
     * Attempts to find a translation in a set of languages, falling back to successive languages if needed.<br>
     * This allows to select the first existing translation in a set, falling back to other languages in the expected order.
     *
     * @param languages Languages to try.
     * @param key Technical key for the message.
     * @return the message, or an empty string if no translation was found.
     */
    public String translateFirstAvailable(final List<ELanguage> languages, final String key) {
        for (final ELanguage language : languages) {
            // Each language is tried on the GUI table; a blank translation counts as missing, so
            // an empty text falls through to the next language.
            final String value = translate(language, key, true);
            if (!StringUtils.isBlank(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Implementation used by the public methods.
     *
     * @param lang Language to translate into.
     * @param key Technical name of the message.
     * @param table Message Hashtable.
     * @param args Optional replacements for the placeholders `%i`, e.g. `%1`.
     * @return the localized message
     */
    private String translateWith(final ELanguage lang, final String key, final Hashtable<ELanguage, Hashtable<String, String>> table, final Object... args) {
        Hashtable<String, String> languageTable = lookupLanguage(table, lang);
        if (languageTable == null) {
            // The translator warning is logged only for the plain WebOffice table; other tables
            // fall back silently to the default language.
            if (table == webofficeMessages) {
                new UncheckedException("Please translate the messages defined in " + webofficeUserFile + " in the language " + lang.toString(), null,
                        LOG_ERROR_CODE.I18N_NO_TRANSLATION_FILE).log();
            }
            languageTable = table.get(ELanguage.getDefault());
        }
        if (languageTable == null) {
            new UncheckedException("No translations have been found for the requested language ('" + lang + "' or maybe '" + ELanguage.getDefault()
                    + "'). Please contact WebOffice Support to ensure that the correct language is used for displaying the message '" + key
                    + "' and that all translations are up to date. Falling back to language 'en' now.", null, LOG_ERROR_CODE.I18N_MISSING_TRANSLATION)
                            .log();
            // If the technical language is also absent from the table, languageTable stays null
            // and the lookup below throws a NullPointerException.
            languageTable = table.get(ELanguage.getTechnicalLanguage());
        }
        String value = languageTable.get(key);
        // Without arguments the text is returned as is, so a literal '%1' stays in the message; a
        // missing key returns null, not the key.
        if ((value != null) && (args.length > 0)) {
            value = formatArgs(value, args);
        }
        return value;
    }

    /**
     * Attempts to find the table with translations for the specified language.
     *
     * @param table Table to extract from.
     * @param language Language to get the translations for; {@code null} selects the default language.
     * @return the table of translations for the specified language, or {@code null} if it is not in the table.
     */
    private static Hashtable<String, String> lookupLanguage(final Hashtable<ELanguage, Hashtable<String, String>> table, final ELanguage language) {
        // A null language selects the default language, unlike translateWith, where the default is
        // only the fallback after a miss.
        return language == null ? table.get(ELanguage.getDefault()) : table.get(language);
    }

    /**
     * Translates into the current user's language.
     *
     * @param key Technical name of the message.
     * @param args Optional replacements for the placeholders `%i`, e.g. `%1`.
     * @return the localized message
     */
    public String translateForCurrentUser(final String key, final Object... args) {
        final ELanguage lang = sessionService.resolveUserLanguage(SubsessionManager.getCurrent(), null);
        // The user's language is used with the non-GUI synadmin table, not with a client table.
        return translate(lang, key, false, args);
    }

    /**
     * Translates the string in a Server-context.
     *
     * @param lang Language to translate into.
     * @param key Messages key to translate.
     * @param args Arguments to replace into the messages.
     * @return the localized message
     */
    public String translateServerMessage(final ELanguage lang, final String key, final Object... args) {
        return translate(lang, key, false, args);
    }

    /**
     * Translates a code in a Server-context.
     *
     * @param localeCode Locale with language to use.
     * @param code Error code to translate.
     * @param gui Whether the message is meant for the GUI.
     * @param args Arguments to replace into the messages.
     * @return the localized message
     */
    public String translateCode(final LocaleCode localeCode, final ErrorCode code, final boolean gui, final Object... args) {
        if (gui) {
            return lookupCode(localeCode, code, serverMessages, gui, args);
        } else {
            // Non-GUI codes first look in the synadmin codes and only on a miss in the server
            // codes; GUI codes never consult synadmin.
            String res = lookupCode(localeCode, code, synadminMessages, gui, args);
            if (res == null) {
                // fall back to the messages of the WebOffice files
                res = lookupCode(localeCode, code, serverMessages, gui, args);
            }
            return res;
        }
    }

    /**
     * Common implementation used by the public methods.
     *
     * @param localeCode Locale with language to use.
     * @param code Error code to translate.
     * @param table Message Hashtable.
     * @param gui Whether the message is meant for the GUI.
     * @param args Arguments to replace into the messages.
     * @return the localized message
     */
    private static String lookupCode(final LocaleCode localeCode, final ErrorCode code, final Hashtable<ELanguage, Hashtable<ErrorCode, String>> table,
            final boolean gui, final Object... args) {
        Hashtable<ErrorCode, String> languageTable = table.get(localeCode.getLanguage());
        if (languageTable == null) {
            if (gui) {
                new UncheckedException("Please translate the messages defined in " + webofficeUserFile + " in the language "
                        + localeCode.getLanguage().toString(), null, LOG_ERROR_CODE.I18N_NO_TRANSLATION_FILE).log();
            }
            // Unlike translateWith there is no technical-language fallback, so a missing default
            // language ends in a NullPointerException.
            languageTable = table.get(ELanguage.getDefault());
        }
        String value = languageTable.get(code);
        if ((value != null) && (args.length > 0)) {
            value = formatArgs(value, args);
        }
        return value;
    }

    /**
     * Applies the arguments to the message, replacing all parameters written as '%i', where i is the 1-based index of
     * the argument.
     *
     * @param msg Message which contains parameters like '%i'.
     * @param args Parameters to include in the message.
     * @return the localized message
     */
    private static String formatArgs(final String msg, final Object... args) {
        String retMsg = msg;
        for (int i = 0; i < args.length; ++i) {
            if (args[i] != null) {
                // replaceAll treats the pattern as a regex and quoteReplacement keeps '$' and '\'
                // in the argument literal. Replacing in index order means '%1' also matches the
                // start of '%10': with eleven args, '%10' becomes the first argument followed by
                // '0'. A null argument leaves its placeholder untouched.
                retMsg = retMsg.replaceAll("%" + (i + 1), Matcher.quoteReplacement(args[i].toString()));
            }
        }
        return retMsg;
    }

    /**
     * Query to know, if a certain language is supported, based on assumption that a translation is configured for
     * {@link CLIENT_ERROR_CODE#DEFAULT}.
     *
     * @param language Any {@link ELanguage}.
     * @param gui Consider as GUI-Translation.
     * @return <code>true</code> If LocalizedMessages for <b>language</b> contain key {@link CLIENT_ERROR_CODE#DEFAULT}.
     */
    public static boolean hasTranslation(final ELanguage language, final boolean gui) {
        // A language counts as supported if the DEFAULT code resolves, which for non-GUI may also
        // come from the server codes fallback.
        return getInstance().translateCode(LocaleCode.fromLanguage(language), CLIENT_ERROR_CODE.DEFAULT, gui) != null;
    }

    /**
     * Loads a single file with localized messages. It is possible to specify that it is OK if the file was not found.
     *
     * @param relativeRoot The relative path to the file.
     * @param handler An XmlListener that does something with each message when appears.
     * @param required If true an exception will be thrown if there is some error finding or loading the file.
     *            Otherwise the exception will be logged and the file won't be loaded, but no exception will be thrown.
     */
    @VisibleForTesting
    static void loadFile(final String relativeRoot, final XmlListener handler, final boolean required) {
        try {
            FileUtil.parseXmlFile(FileUtil.resolveRelativeFile(FileUtil.FileLocation.ROOT.getDirectory(), relativeRoot, false), handler);
        } catch (final RuntimeException exc) {
            if (required) {
                throw exc;
            }
            new UncheckedException("Failed to load the messages from " + relativeRoot, exc, LOG_ERROR_CODE.I18N_MALFORMED_TRANSLATION_FILE).log();
        }
    }

    /**
     * Loads all the locale files contained within a specific directory, whose name matches a specific pattern.
     *
     * @param relativePath Path to the directory that contains the files.
     * @param handler XmlListener that does something with each message when appears.
     */
    @VisibleForTesting
    static void loadLocaleFiles(final String relativePath, final XmlListener handler) {
        // All client directories use the WebOffice file name pattern, a two-letter code such as
        // 'language_weboffice_de.xml'; the user file does not match because 'user' has four
        // letters.
        final File[] files = FileUtil.listMatchingFiles(FileUtil.resolveRelativeFile(FileUtil.FileLocation.ROOT.getDirectory(), relativePath, false),
                webofficeFilePattern);
        for (final File file : files) {
            loadFile(relativePath + file.getName(), handler, false);
        }
    }


    @VisibleForTesting
    static void loadExtensionFiles(final String relativePath, final XmlListener handler) {
        final File[] files = FileUtil.listMatchingFiles(FileUtil.resolveRelativeFile(FileUtil.FileLocation.ROOT.getDirectory(), relativePath, false),
                extensionFilePattern);
        for (final File file : files) {
            loadFile(relativePath + file.getName(), handler, false);
        }
    }

    @VisibleForTesting
    static void loadRestApiFiles(final String relativePath, final XmlListener handler) {
        final File[] files = FileUtil.listMatchingFiles(FileUtil.resolveRelativeFile(FileUtil.FileLocation.ROOT.getDirectory(), relativePath, false),
                restApiFilePattern);
        for (final File file : files) {
            loadFile(relativePath + file.getName(), handler, false);
        }
    }

    private Set<ELanguage> restApiLanguages() {
        // EnumSet.copyOf of an empty collection throws IllegalArgumentException, so an empty set
        // is returned when no REST API files were loaded.
        if (restApiMessages.isEmpty()) {
            return EnumSet.noneOf(ELanguage.class);
        }
        return EnumSet.copyOf(restApiMessages.keySet());
    }

    public ELanguage findLanguage(final String id) {
        // The name is compared ignoring case; an unknown or null id falls back to the technical
        // language.
        return restApiLanguages().stream()
                .filter(elanguage -> elanguage.getName().equalsIgnoreCase(id))
                .findAny()
                .orElseGet(ELanguage::getTechnicalLanguage);
    }

    /**
     * Converts a table indexed by string key into another indexed by the appropriate Java code key value.
     *
     * @param table Table of localized messages indexed by string.
     * @return the messages indexed by code for the Java code.
     */
    private static Hashtable<ELanguage, Hashtable<ErrorCode, String>> toCodeTable(final Hashtable<ELanguage, Hashtable<String, String>> table) {
        final Hashtable<ELanguage, Hashtable<ErrorCode, String>> newTable = new Hashtable<ELanguage, Hashtable<ErrorCode, String>>();
        boolean hasExtensions = false;
        // The extension check runs once per conversion so that each key only asks the extensions
        // when at least one is configured.
        if (!SynCustomExtensions.getInstance().getExtensions().isEmpty()) {
            hasExtensions = true;
        }
        for (final Map.Entry<ELanguage, Hashtable<String, String>> entry : table.entrySet()) {
            final Hashtable<ErrorCode, String> entryTable = new Hashtable<ErrorCode, String>();
            for (final Map.Entry<String, String> msg : entry.getValue().entrySet()) {
                try {
                    ErrorCode code = null; // if extension exist, extension first
                    if (hasExtensions) {
                        // Extensions get the first chance to map a key; the standard parser is
                        // used only when they return null.
                        code = SynCustomExtensions.getInstance().parseUserMessageCode(msg.getKey());
                    }
                    // default WO-error if extension is not able
                    if (code == null) {
                        code = UserMessage.parseErrorCode(msg.getKey());
                    }
                    if (code != null) {
                        // only add messages which have been parsed correctly.
                        entryTable.put(code, msg.getValue());
                    }
                } catch (final UncheckedException e) {
                    ThrowableUtil
                    .wrap(String.format("Please check the key %s in %s or in any extension's resource file (when having some extension configured)",
                            msg.getKey(), webofficeUserFile), e)
                    .log();
                } catch (final Exception e) {
                    new UncheckedException(String.format(
                            "Error message %s not recognized. It may be caused by a typing error in %s or in any extension's resource file (when having some extension configured)",
                            msg.getKey(), webofficeUserFile), e, LOG_ERROR_CODE.I18N_UNKNOWN_CODE).log();
                }
            }
            newTable.put(entry.getKey(), entryTable);
        }
        return newTable;
    }

    /**
     * Handler used to load the messages from a message file.
     */
    protected static class LanguageFileHandler implements XmlListener, Cloneable {

        /**
         * XML Attribute identifying the Locale tag name.
         */
        private static final String LOCALE_TAG = "locale";

        /**
         * XML Attribute identifying the record tag name.
         */
        private static final String RECORD_TAG = "record";

        /**
         * XML Attribute identifying the id for a translation record.
         */
        private static final String ID_ATTRIBUTE = "jsxid";

        /**
         * XML Attribute identifying the text for a translation record.
         */
        private static final String TEXT_ATTRIBUTE = "jsxtext";

        /**
         * Whole table of translation records.
         */
        private Hashtable<ELanguage, Hashtable<String, String>> languageTables;

        /**
         * Current table of translation records.
         */
        private Hashtable<String, String> currentTable;

        /**
         * Constructor used to create the listener with the reference to the hashtable that will contain the messages.
         *
         * @param tables Location where the messages will be stored.
         */
        LanguageFileHandler(final Hashtable<ELanguage, Hashtable<String, String>> tables) {
            languageTables = tables;
        }

        @Override
        public void onStartElement(final String qName, final NvParameter[] attributes) {
            if (RECORD_TAG.equals(qName)) {
                readRecord(attributes);
            } else if (LOCALE_TAG.equals(qName)) {
                readLocale(attributes);
            }
            // other tags are ignored
        }

        /**
         * Sets up the current message table, which accumulates the messages of the locale being read. The table is
         * identified through the language. If the language hasn't been added to the whole message table yet, a new
         * one is initialized.
         *
         * @param attributes NvParameters attributes of the locale tag provided through the XML file.
         */
        private void readLocale(final NvParameter[] attributes) {
            // The first attribute holds the language name; without it English is assumed.
            String loc = "en";
            // A locale tag with no attributes is treated as English; otherwise only the first
            // attribute is read, whatever its name.
            if (attributes.length > 0) {
                loc = attributes[0].getValue();
            }
            final ELanguage langKey = ELanguage.fromName(loc);
            // An existing language table is reused so that several files for one language
            // accumulate into the same table.
            currentTable = languageTables.get(langKey);
            if (currentTable == null) {
                currentTable = new Hashtable<String, String>();
            }
            languageTables.put(langKey, currentTable);
        }

        /**
         * Parses the attributes and reads the message into the table.
         *
         * @param attributes NvParameters attributes provided through the XML file containing the id and the text.
         */
        private void readRecord(final NvParameter[] attributes) {
            String id = null;
            String text = null;
            // get the attribute contents
            for (final NvParameter attr : attributes) {
                if (ID_ATTRIBUTE.equals(attr.getName())) {
                    id = attr.getValue();
                } else if (TEXT_ATTRIBUTE.equals(attr.getName())) {
                    text = attr.getValue();
                }
            }
            // the parsed attributes are added to the table
            if (id == null) {
                logMissingAttribute(ID_ATTRIBUTE, attributes);
            } else if (text == null) {
                logMissingAttribute(TEXT_ATTRIBUTE, attributes);
            } else {
                // A record before any locale tag leaves currentTable null and throws here; a later
                // record with the same id replaces the earlier text.
                currentTable.put(id, text);
            }
        }

        /**
         * Writes a warning into the log, reporting that an attribute is missing.
         *
         * @param name Name of the attribute that wasn't found.
         * @param attributes Attributes in the XML node.
         */
        private static void logMissingAttribute(final String name, final NvParameter[] attributes) {
            ThrowableUtil
            .logWarn(
                    Logs.CONFIG,
                    "Attribute " + org.springframework.util.StringUtils.quote(name) + " not found when parsing the file with language resources. Ignoring the line with the attributes: "
                            + Arrays.toString(attributes), null);
        }

        @Override
        public void onText(final String text) {
            // nothing is needed
        }
    }

	/** Same as {@link #getInstance()}. */
	public static LocalizedMessages getInstance6() {
		return getInstance();
	}

	/** The message of the key in the language (see {@link #translate(ELanguage, String, boolean, Object...)}), not for the GUI. */
	public String getMessage(final ELanguage lang, final String key) {
		return translate(lang, key, false);
	}
}
