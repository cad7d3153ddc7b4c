/*
 * Turns time information from layer filters, image services, user layers or project configuration
 * into a client time slider profile, then fills that profile with labelled tics. Each public
 * builder sets name, id, extent, initial extent, interval and slider type, then calls
 * populateTics. populateTics validates the extent and interval, repairs out-of-range initial
 * extents, chooses a label format from the average window length, and generates tics, thinning
 * them until the recommended count is met. Merging several sources widens the extent to their
 * union and keeps the finer interval. Builders log an UncheckedException and return null instead
 * of throwing.
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

import com.tormerel.comm.beans.esri.Enum_Time_Interval_Units;
import com.tormerel.comm.beans.esri.Type_Time_Info;
import com.tormerel.comm.beans.wocomm_cs.TIME_SLIDER_PROFILE_Client;
import com.tormerel.comm.beans.wocomm_cs.TIME_TIC_Client;
import com.tormerel.comm.beans.wocomm_cs.Time_Interval_Units_List;
import com.tormerel.comm.beans.wocomm_cs.Time_Slider_Type_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.TIME_SLIDER_PROFILE_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.table.view.FeatureServiceTableView;
import com.tormerel.functions.data.table.view.MapServiceTableView;
import com.tormerel.functions.geoserver.agsrest.image.ImageService2;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments.DateGranularity;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments.TimeIntervals;
import com.tormerel.functions.impl.filtering.user.userfilter.LayerTimeFilter;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Builds {@link TIME_SLIDER_PROFILE_Client}s from various time awareness
 * sources (time filters, services, layers, config elements) and populates
 * the client TICs from the project's configured formatter, interval
 * granularity and a maximum-tic-count.
 */
public final class TimeSliderProfiles {

    private static final int DEFAULT_MAX_TIC_COUNT = 10;
    /**
     * Used when a source gives no interval unit, paired with DEFAULT_INTERVAL; populateTics
     * divides the extent by the interval value, so this default yields windows of one tenth of the
     * extent.
     */
    public static final Time_Interval_Units_List DEFAULT_INTERVAL_UNITS = Time_Interval_Units_List.EQUAL___INTERVALS;
    /**
     * Taken only together with DEFAULT_INTERVAL_UNITS: a configured or service interval value is
     * ignored whenever its unit is absent.
     */
    public static final long DEFAULT_INTERVAL = 10L;
    /**
     * Slider type for every profile built from filters, services or layers; only the config
     * builder maps a configured type instead.
     */
    public static final Time_Slider_Type_List DEFAULT_SLIDER_TYPE = Time_Slider_Type_List.TIME___RANGE;
    public static final boolean DEFAULT_SHOW_INPUT_FIELDS = false;
    /**
     * Prefix of every validation message, filled with the profile name; DISABLED_MESSAGE_FORMAT is
     * appended to messages for faults that stop tic generation.
     */
    private static final String INVALID_CONFIG_FORMAT = "Invalid time slider profile config '%s': ";
    private static final String DISABLED_MESSAGE_FORMAT = "Therefore, the time slider '%s' will be disabled.";

    private TimeSliderProfiles() {
        // utility class — no instances
    }

    /**
     * Merges the time info of each filter and then each image service into one fresh profile, so
     * the extent covers all sources and the interval follows the finest one as judged by
     * intervalChanged. The slider type is then forced to a range and tics are built. Any
     * UncheckedException while merging or generating tics is logged and null is returned, so
     * callers must handle a missing profile.
     */
    public static TIME_SLIDER_PROFILE_Client buildProfileFromFilters(final List<LayerTimeFilter> filters,
                                                                     final Set<ImageService2> imageServices,
                                                                     final String profileName,
                                                                     final String extcallid,
                                                                     final int recommendedTicCount,
                                                                     final Project project,
                                                                     final TimedAction timedAction) {
        try {
            // When the fresh profile has no extent yet, the first merged source sets it outright,
            // since earlierOf and laterOf pass the non-null side through.
            final TIME_SLIDER_PROFILE_Client profile = new TIME_SLIDER_PROFILE_Client();
            profile.setName(profileName);
            profile.setExtcallid(extcallid);
            for (LayerTimeFilter filter : filters) {
                // The filter's end time info is the source merged here; its start and end widen
                // the extent through earlierOf and laterOf.
                applyServiceTimeInfo(profile, filter.getEndTimeInfo());
            }
            for (ImageService2 imageService : imageServices) {
                applyServiceTimeInfo(profile, imageService.getTimeInfo());
            }
            // Set after the merge loops because applyServiceTimeInfo never touches the slider
            // type.
            profile.setTime_Slider_Type(DEFAULT_SLIDER_TYPE);
            populateTics(profile, recommendedTicCount, project, timedAction);
            return profile;
        } catch (UncheckedException e) {
            logError(e);
            return null;
        }
    }

    /**
     * Lets the exception write itself to the log through its own log method, so every builder
     * reports failures the same way.
     */
    private static void logError(UncheckedException uncheckedException) {
        uncheckedException.log();
    }

    /**
     * Maps a configured profile onto a client profile, resolving static or dynamic extents,
     * converting unit and slider type enums, and copying lock and snap flags. Returns null for a
     * null config, or when any step raises an UncheckedException, which is logged first.
     */
    public static TIME_SLIDER_PROFILE_Client buildProfileFromConfig(final TIME_SLIDER_PROFILE_Config profile,
                                                                    final int recommendedTicCount,
                                                                    final Project project,
                                                                    final TimedAction timedAction) {
        if (profile == null) {
            return null;
        }
        try {
            // The configured interval is used only with a configured unit; with no unit both fall
            // back to DEFAULT_INTERVAL_UNITS and DEFAULT_INTERVAL, so an interval of 5 with no
            // unit becomes 10 equal intervals.
            final Time_Interval_Units_List interval_Unit = profile.getTime_Interval_Unit() != null
                    ? toClientUnit(profile.getTime_Interval_Unit()) : DEFAULT_INTERVAL_UNITS;
            double interval = profile.getTime_Interval_Unit() != null
                    ? profile.getTime_Interval() : DEFAULT_INTERVAL;
            final TIME_SLIDER_PROFILE_Client timeSliderProfile = new TIME_SLIDER_PROFILE_Client();
            timeSliderProfile.setName(profile.getDisplayName());
            timeSliderProfile.setExtcallid(profile.getExtcallid());
            timeSliderProfile.setTime_Interval(interval);
            timeSliderProfile.setTime_Interval_Unit(interval_Unit);
            // Each extent bound can come from a dynamic expression evaluated at this moment, so
            // two calls at different times can yield different extents.
            timeSliderProfile.setTime_Extent_Start(resolveStartMillis(profile));
            timeSliderProfile.setTime_Extent_End(resolveEndMillis(profile));
            timeSliderProfile.setInitial_Time_Extent_Start(resolveInitialStartMillis(profile));
            timeSliderProfile.setInitial_Time_Extent_End(resolveInitialEndMillis(profile));
            timeSliderProfile.setTime_Slider_Type(toClientSliderType(profile.getTime_Slider_Type()));
            timeSliderProfile.setShow_Input_Fields(profile.isShow_Input_Fields());
            // Tics are built before the remaining fields are set; if validation throws here, the
            // catch below returns null and the later fields are never filled.
            populateTics(timeSliderProfile, recommendedTicCount, project, timedAction);

            // The repmodel id is set only when a current MapViewAgents exists and it knows a
            // project for the profile's repmodel reference; otherwise the field stays unset.
            if (MapViewAgents.getCurrent() != null) {
                MapViewAgents.getCurrent().forProject((REPMODEL_Config) profile.getRef_Repmodel()).ifPresent(
                        repository -> timeSliderProfile.setId_Repmodel(String.valueOf(repository.getRepmodel().getId_Repmodel())));
            }
            // Lock settings apply only to range sliders, and the locked state is copied only when
            // the matching bound is lockable, so a non-lockable bound never carries a locked flag
            // from config.
            if (profile.getTime_Slider_Type() == com.tormerel.core.config.project.Time_Slider_Type_List.TIME___RANGE) {
                timeSliderProfile.setStart_Time_Lockable(profile.isStart_Time_Lockable());
                if (profile.isStart_Time_Lockable()) {
                    timeSliderProfile.setStart_Time_Locked(profile.isStart_Time_Locked());
                }
                timeSliderProfile.setEnd_Time_Lockable(profile.isEnd_Time_Lockable());
                if (profile.isEnd_Time_Lockable()) {
                    timeSliderProfile.setEnd_Time_Locked(profile.isEnd_Time_Locked());
                }
            }
            timeSliderProfile.setSnap_To_Tics(profile.isSnap_To_Tics());
            return timeSliderProfile;
        } catch (final UncheckedException ex) {
            logError(ex);
            return null;
        }
    }

    /**
     * Prefers the initial start from resolveInitialStartOverride and falls back to the resolved
     * extent start only when that yields null.
     */
    private static Long resolveInitialStartMillis(final TIME_SLIDER_PROFILE_Config profile) {
        final Long dynamicInitialStart = resolveInitialStartOverride(profile);
        return dynamicInitialStart != null ? dynamicInitialStart : resolveStartMillis(profile);
    }

    private static Long resolveInitialEndMillis(final TIME_SLIDER_PROFILE_Config profile) {
        final Long dynamicInitialEnd = resolveInitialEndOverride(profile);
        return dynamicInitialEnd != null ? dynamicInitialEnd : resolveEndMillis(profile);
    }

    /**
     * A dynamic start expression, when present, replaces the static configured start entirely.
     */
    private static Long resolveStartMillis(final TIME_SLIDER_PROFILE_Config profile) {
        final long staticStart = profile.getTime_Extent_Start();
        return parseDynamicTime(profile.getDynamic_Time_Extent_Start(), staticStart);
    }

    private static Long resolveEndMillis(final TIME_SLIDER_PROFILE_Config profile) {
        final long staticEnd = profile.getTime_Extent_End();
        return parseDynamicTime(profile.getDynamic_Time_Extent_End(), staticEnd);
    }

    /**
     * Builds the initial start in two layers: the static initial start if configured, else the
     * full extent start (itself possibly dynamic), and then a dynamic initial start expression
     * overrides both. Example: no initial start and no dynamic initial expression gives the same
     * millis as resolveStartMillis.
     */
    private static Long resolveInitialStartOverride(final TIME_SLIDER_PROFILE_Config profile) {
        final long staticInitialStart;
        if (profile.getInitial_Time_Extent_Start() != null) {
            staticInitialStart = profile.getInitial_Time_Extent_Start();
        } else {
            staticInitialStart = resolveStartMillis(profile);
        }
        return parseDynamicTime(profile.getDynamic_Initial_Time_Extent_Start(), staticInitialStart);
    }

    /**
     * Same layering as the initial start, using the initial end, the extent end and the dynamic
     * initial end expression.
     */
    private static Long resolveInitialEndOverride(final TIME_SLIDER_PROFILE_Config profile) {
        final long staticInitialEnd;
        if (profile.getInitial_Time_Extent_End() != null) {
            staticInitialEnd = profile.getInitial_Time_Extent_End();
        } else {
            staticInitialEnd = resolveEndMillis(profile);
        }
        return parseDynamicTime(profile.getDynamic_Initial_Time_Extent_End(), staticInitialEnd);
    }

    /**
     * A non-null expression is evaluated against the current time and read as UTC to give epoch
     * millis; only a null expression returns the fallback, so an expression always wins over the
     * static value.
     */
    private static long parseDynamicTime(final String expression, final long fallback) {
        if (expression != null) {
            return new TimeExpression(expression).evaluateNow()
                    .atZone(ZoneOffset.UTC).toInstant().toEpochMilli();
        }
        return fallback;
    }

    /**
     * Builds a profile from an image service's own time info, using the service title as name and
     * a hashed service identifier as id. Returns null when the service has no time info, or when
     * an UncheckedException is raised and logged.
     */
    public static TIME_SLIDER_PROFILE_Client buildProfileFromService(final ImageService2 imageService,
                                                                     final int recommendedTicCount,
                                                                     final Project project,
                                                                     final TimedAction timedAction) {
        // A service without time info yields null without building anything.
        final Type_Time_Info timeinfo = imageService.getTimeInfo();
        TIME_SLIDER_PROFILE_Client timeSliderProfile = null;
        if (timeinfo != null) {
            try {
                final Time_Interval_Units_List interval_Unit = timeinfo.getTimeIntervalUnits() != null
                        ? toClientUnitFromEsri(timeinfo.getTimeIntervalUnits()) : DEFAULT_INTERVAL_UNITS;
                double interval = timeinfo.getTimeIntervalUnits() != null
                        ? timeinfo.getTimeInterval().doubleValue() : DEFAULT_INTERVAL;
                final TIME_SLIDER_PROFILE_Client profile = new TIME_SLIDER_PROFILE_Client();
                profile.setName(imageService.getTitle());
                // Hashing the identifier gives a stable id of fixed form, so repeated builds for
                // the same service produce the same id.
                profile.setExtcallid(generateProfileId(imageService.getIdentifier()));
                profile.setTime_Interval(interval);
                profile.setTime_Interval_Unit(interval_Unit);
                // Extent and initial extent are both the service bounds, so the slider initially
                // spans the whole service time range.
                profile.setTime_Extent_Start(TimeAwareHelper.getStartTime(timeinfo));
                profile.setTime_Extent_End(TimeAwareHelper.getEndTime(timeinfo));
                profile.setInitial_Time_Extent_Start(TimeAwareHelper.getStartTime(timeinfo));
                profile.setInitial_Time_Extent_End(TimeAwareHelper.getEndTime(timeinfo));
                profile.setTime_Slider_Type(DEFAULT_SLIDER_TYPE);
                profile.setShow_Input_Fields(DEFAULT_SHOW_INPUT_FIELDS);
                populateTics(profile, recommendedTicCount, project, timedAction);
                timeSliderProfile = profile;
            } catch (final UncheckedException ex) {
                logError(ex);
            }
        }
        return timeSliderProfile;
    }

    /**
     * Like buildProfileFromService, but with the time info passed separately and with name and id
     * taken from the user layer; resolveExtcallid prefers an id configured on the layer's query.
     */
    public static TIME_SLIDER_PROFILE_Client buildProfileFromLayer(final UserQuerySource userLayer,
                                                                   final Type_Time_Info timeinfo,
                                                                   final int recommendedTicCount,
                                                                   final Project project,
                                                                   final TimedAction timedAction) {
        TIME_SLIDER_PROFILE_Client timeSliderProfile = null;
        try {
            // Same unit and interval fallback as the service builder: the service interval counts
            // only when a unit comes with it.
            final Time_Interval_Units_List interval_Unit = timeinfo.getTimeIntervalUnits() != null
                    ? toClientUnitFromEsri(timeinfo.getTimeIntervalUnits()) : DEFAULT_INTERVAL_UNITS;
            double interval = timeinfo.getTimeIntervalUnits() != null
                    ? timeinfo.getTimeInterval().doubleValue() : DEFAULT_INTERVAL;
            final TIME_SLIDER_PROFILE_Client profile = new TIME_SLIDER_PROFILE_Client();
            profile.setName(userLayer.getDisplayName());
            profile.setExtcallid(resolveExtcallid(userLayer));
            profile.setTime_Interval(interval);
            profile.setTime_Interval_Unit(interval_Unit);
            profile.setTime_Extent_Start(TimeAwareHelper.getStartTime(timeinfo));
            profile.setTime_Extent_End(TimeAwareHelper.getEndTime(timeinfo));
            profile.setInitial_Time_Extent_Start(TimeAwareHelper.getStartTime(timeinfo));
            profile.setInitial_Time_Extent_End(TimeAwareHelper.getEndTime(timeinfo));
            profile.setTime_Slider_Type(DEFAULT_SLIDER_TYPE);
            profile.setShow_Input_Fields(DEFAULT_SHOW_INPUT_FIELDS);
            populateTics(profile, recommendedTicCount, project, timedAction);
            timeSliderProfile = profile;
        } catch (final UncheckedException ex) {
            logError(ex);
        }
        return timeSliderProfile;
    }

    /**
     * Validates the profile, derives the label format and input granularity, then replaces the
     * profile's tics with newly generated ones. Fatal problems (missing start or end, start not
     * before end, interval near zero) are reported to timedAction and the log and then thrown, so
     * the profile's tics stay as they were. Fixable initial-extent problems are only reported and
     * repaired in place.
     */
    public static void populateTics(final TIME_SLIDER_PROFILE_Client timeSliderProfile,
                                    final int recommendedTicCount,
                                    final Project project,
                                    final TimedAction timedAction) {

        // Both bounds may be null here; validateRange turns that into an error before anything
        // reads them.
        final LocalDateTime startDate = startTimeOf(timeSliderProfile);
        final LocalDateTime endDate = endTimeOf(timeSliderProfile);

        final List<String> configErrors = new ArrayList<>();
        validateRange(timeSliderProfile, startDate, endDate, configErrors);
        final double interval = checkInterval(timeSliderProfile, configErrors);
        // Must run before validateInitialExtent and tic generation, which assume non-null bounds
        // and a usable interval; on any collected error it throws and nothing below runs.
        failOnErrors(configErrors, timedAction);

        final List<String> initialErrors = new ArrayList<>();
        // Repairs are written back into the profile by clearing the offending initial bound, so
        // the client receives the corrected initial extent.
        validateInitialExtent(timeSliderProfile, startDate, endDate, initialErrors);
        reportWarnings(initialErrors, timedAction);

        // Durchschnittliche Dauer eines Zeitintervalls (tatsaechliche Intervalldauer koennte abweichen, z.B. bei 'months')
        final Duration timeWindowDuration = Duration.ofMillis((long) (Duration.between(startDate, endDate).toMillis() / interval));
        // Format der Tic-Labels: Annaeherung basierend auf average time window duration
        final DateGranularity labelGranularity = TimeIntervals.chooseLabelFormat(timeSliderProfile.getTime_Interval_Unit(),
                                                                                 timeSliderProfile.getTime_Interval(),
                                                                                 timeWindowDuration);
        // Input field granularity: set based on tic label granularity (approximated by average time window duration)
        timeSliderProfile.setInput_Fields_Granularity(labelGranularity.getInputGranularity());

        // The window duration passed in is the extent length divided by the interval, truncated to
        // whole millis: a 10-day extent (864,000,000 ms) with interval 10 gives 86,400,000 ms, one
        // day per window, which also drove the label format chosen above.
        final List<TIME_TIC_Client> tics = generateTics(timeSliderProfile,
                                                        recommendedTicCount,
                                                        startDate,
                                                        endDate, timeWindowDuration,
                                                        labelGranularity.toFormatter(project),
                                                        timedAction);
        // The tic list is cleared and refilled rather than replaced, so a profile populated twice
        // holds only the latest tics.
        timeSliderProfile.getTIME_TICS().clear();
        timeSliderProfile.getTIME_TICS().addAll(tics);
    }

    /**
     * Reads the extent start as a LocalDateTime in the UTC zone constant; a void start yields
     * null, which validateRange reports.
     */
    private static LocalDateTime startTimeOf(final TIME_SLIDER_PROFILE_Client timeSliderProfile) {
        if (!Objects.isVoid(timeSliderProfile.getTime_Extent_Start())) {
            return LocalDateTime.ofInstant(Instant.ofEpochMilli(timeSliderProfile.getTime_Extent_Start()),
                                           DateFormatHelper.UTC_ZONE_ID);
        }
        return null;
    }

    private static LocalDateTime endTimeOf(final TIME_SLIDER_PROFILE_Client timeSliderProfile) {
        if (!Objects.isVoid(timeSliderProfile.getTime_Extent_End())) {
            return LocalDateTime.ofInstant(Instant.ofEpochMilli(timeSliderProfile.getTime_Extent_End()),
                                           DateFormatHelper.UTC_ZONE_ID);
        }
        return null;
    }

    /**
     * Collects one message per fault without throwing; the missing-bound checks reread the
     * profile, while the order check uses the passed dates and is skipped if either is null. Equal
     * bounds also fail, since the start must be strictly before the end: start and end at the same
     * millisecond give an error.
     */
    private static void validateRange(final TIME_SLIDER_PROFILE_Client timeSliderProfile,
                                      final LocalDateTime startDate,
                                      final LocalDateTime endDate,
                                      final List<String> errors) {
        if (startTimeOf(timeSliderProfile) == null) {
            errors.add(String.format(INVALID_CONFIG_FORMAT, timeSliderProfile.getName())
                               + "The start time is missing. "
                               + String.format(DISABLED_MESSAGE_FORMAT, timeSliderProfile.getName()));
        }
        if (endTimeOf(timeSliderProfile) == null) {
            errors.add(String.format(INVALID_CONFIG_FORMAT, timeSliderProfile.getName())
                               + "The end time is missing. "
                               + String.format(DISABLED_MESSAGE_FORMAT, timeSliderProfile.getName()));
        }
        if (startDate != null && endDate != null && !startDate.isBefore(endDate)) {
            errors.add(String.format(INVALID_CONFIG_FORMAT, timeSliderProfile.getName())
                               + "The start time '"
                               + TimeIntervals.formatDefault(startDate)
                               + "' is later than the end time '"
                               + TimeIntervals.formatDefault(endDate)
                               + "'. "
                               + String.format(DISABLED_MESSAGE_FORMAT, timeSliderProfile.getName()));
        }
    }

    /**
     * Falls back to the extent start when no initial start is set, so clearing the initial start
     * snaps it to the extent start.
     */
    protected static LocalDateTime initialStartOf(final TIME_SLIDER_PROFILE_Client timeSliderProfile) {
        if (!Objects.isVoid(timeSliderProfile.getInitial_Time_Extent_Start())) {
            return LocalDateTime.ofInstant(Instant.ofEpochMilli(timeSliderProfile.getInitial_Time_Extent_Start()),
                    DateFormatHelper.UTC_ZONE_ID);
        } else {
            if (!Objects.isVoid(timeSliderProfile.getTime_Extent_Start())) {
                return LocalDateTime.ofInstant(Instant.ofEpochMilli(timeSliderProfile.getTime_Extent_Start()),
                        DateFormatHelper.UTC_ZONE_ID);
            } else {
                return null;
            }
        }
    }

    /**
     * Mirror of initialStartOf: an unset initial end falls back to the extent end.
     */
    protected static LocalDateTime initialEndOf(final TIME_SLIDER_PROFILE_Client timeSliderProfile) {
        if (!Objects.isVoid(timeSliderProfile.getInitial_Time_Extent_End())) {
            return LocalDateTime.ofInstant(Instant.ofEpochMilli(timeSliderProfile.getInitial_Time_Extent_End()),
                    DateFormatHelper.UTC_ZONE_ID);
        } else {
            if (!Objects.isVoid(timeSliderProfile.getTime_Extent_End())) {
                return LocalDateTime.ofInstant(Instant.ofEpochMilli(timeSliderProfile.getTime_Extent_End()),
                        DateFormatHelper.UTC_ZONE_ID);
            } else {
                return null;
            }
        }
    }

    /**
     * Repairs the initial extent in three steps, each logging a warning, adding a message and
     * clearing the offending initial bound so it falls back to the extent bound. The asserts rely
     * on failOnErrors having already thrown for missing bounds, and on initialStartOf and
     * initialEndOf falling back to those bounds.
     */
    private static void validateInitialExtent(final TIME_SLIDER_PROFILE_Client timeSliderProfile,
                                              final LocalDateTime startDate,
                                              final LocalDateTime endDate,
                                              final List<String> errors) {
        assert startDate != null && endDate != null;
        LocalDateTime initialStartDate = initialStartOf(timeSliderProfile);
        LocalDateTime initialEndDate = initialEndOf(timeSliderProfile);
        assert initialStartDate != null && initialEndDate != null;
        if (initialStartDate.isBefore(startDate)) {
            // Invalid config: Initial start time is earlier than start time
            // This is fixable: initial start time is set equal to start time
            final String errorMessage = String.format(INVALID_CONFIG_FORMAT, timeSliderProfile.getName())
                                                + "The initial start time '"
                                                + TimeIntervals.formatDefault(initialStartDate)
                                                + "' is earlier than the start time '"
                                                + TimeIntervals.formatDefault(startDate)
                                                + ". The initial start time will be set to the start time position.";
            ThrowableUtil.logWarn(Logs.CONFIG, errorMessage, null);
            errors.add(errorMessage);
            timeSliderProfile.setInitial_Time_Extent_Start(null);
            // update derived initial start time
            initialStartDate = initialStartOf(timeSliderProfile);
        }

        if (initialEndDate.isAfter(endDate)) {
            // Invalid config: Initial end time is later than end time
            // This is fixable: initial end time is set equal to end time
            final String errorMessage = String.format(INVALID_CONFIG_FORMAT, timeSliderProfile.getName())
                                                + "The initial end time '"
                                                + TimeIntervals.formatDefault(initialEndDate)
                                                + "' is later than the end time '"
                                                + TimeIntervals.formatDefault(endDate)
                                                + ". The initial end time will be set to the end time position.";
            ThrowableUtil.logWarn(Logs.CONFIG, errorMessage, null);
            errors.add(errorMessage);
            timeSliderProfile.setInitial_Time_Extent_End(null);
            // update derived initial end time
            initialEndDate = initialEndOf(timeSliderProfile);
        }

        // Checked after the first two repairs, so it compares the possibly corrected values.
        // Example: extent from the 1st to the 31st of a month, initial start the 10th and initial
        // end the 5th, gives a cleared initial end, which then reads as the 31st.
        if (initialEndDate != null && initialEndDate.isBefore(initialStartDate)) {
            // Invalid config: Initial end time is earlier than initial start time
            // This is fixable: initial end time is set equal end time position of the whole extend
            final String errorMessage = String.format(INVALID_CONFIG_FORMAT, timeSliderProfile.getName())
                                                + "The initial end time '"
                                                + TimeIntervals.formatDefault(initialEndDate)
                                                + "' is earlier than the initial start time '"
                                                + TimeIntervals.formatDefault(initialStartDate)
                                                + ". The initial end time will be set to the end time position.";
            ThrowableUtil.logWarn(Logs.CONFIG, errorMessage, null);
            errors.add(errorMessage);
            timeSliderProfile.setInitial_Time_Extent_End(null);
        }
    }

    /**
     * A value whose hundredfold truncates to zero, that is with magnitude below 0.01, counts as
     * zero: 0.005 becomes 0.5 and then 0, while 0.01 becomes 1. Such a value adds a fatal error,
     * so failOnErrors throws before the substitute value of 1 reaches any computation.
     */
    private static double checkInterval(final TIME_SLIDER_PROFILE_Client timeSliderProfile, final List<String> errors) {
        // Interval value of 0 is allowed by config but needs to be fixed for computations and for tic generation
        // fixed value is 1
        // use floor to ignore rounding errors
        double interval = timeSliderProfile.getTime_Interval();
        if ((long) (interval * 100) == 0) {
            errors.add(String.format(INVALID_CONFIG_FORMAT, timeSliderProfile.getName())
                               + "The interval is set to '0'. "
                               + String.format(DISABLED_MESSAGE_FORMAT, timeSliderProfile.getName()));
            interval = 1d;
        }
        return interval;
    }

    /**
     * Throws only when errors exist, after sending them to timedAction and the log, with all
     * messages joined by newlines as the exception text.
     */
    private static void failOnErrors(final List<String> errors, final TimedAction timedAction) {
        // Throw exception if config cannot be fixed
        if (CollectionUtils.isEmpty(errors)) {
            return;
        }
        reportWarnings(errors, timedAction);
        throw ThrowableUtil.create(StringUtils.join(errors, "\n"));
    }

    /**
     * Adds an empty message as a separator, then one message per entry, and logs them all as one
     * joined warning; a null or empty list does nothing. Used both before a fatal throw and for
     * fixable warnings.
     */
    private static void reportWarnings(final List<String> errors, final TimedAction timedAction) {
        if (CollectionUtils.isEmpty(errors)) {
            return;
        }
        timedAction.addMessage(new String[]{""});
        for (String error : errors) {
            timedAction.addMessage(new String[]{error});
        }
        ThrowableUtil.logWarn(Logs.CONFIG, StringUtils.join(errors, "\n"), null);
    }

    /**
     * Generates tics with the profile's unit and interval, then repeatedly multiplies the interval
     * by a skip factor and regenerates until the count is at most the recommended maximum. Each
     * thinning pass also tells timedAction and the log how many tics are skipped.
     */
    static List<TIME_TIC_Client> generateTics(final TIME_SLIDER_PROFILE_Client timeSliderProfile,
                                              final int recommendedTicCount,
                                              final LocalDateTime startDate,
                                              final LocalDateTime endDate,
                                              final Duration timeWindowDuration,
                                              final DateTimeFormatter formatter,
                                              final TimedAction timedAction) {
        final List<TIME_TIC_Client> tics = new ArrayList<>();
        // initially, generate tics with specified timeExtendUnit and interval value
        Time_Interval_Units_List unit = timeSliderProfile.getTime_Interval_Unit();
        double interval = timeSliderProfile.getTime_Interval();
        Duration currentTimeWindowDuration = timeWindowDuration;

        addTicsBetween(tics, unit, interval, currentTimeWindowDuration, startDate, endDate, formatter);

        // Values below 3 are raised to 2, since the skip factor divides by this value minus one,
        // and a slider always has at least its start and end tics.
        final int recommendedMaxTicCount = recommendedTicCount > 2 ? recommendedTicCount : 2;
        // Check if tic count is less than or equal to recommended tic count
        while (tics.size() > recommendedMaxTicCount) {
            // reduce tic count by skipping tics
            final int skippedIntervalCount = (tics.size() / (recommendedMaxTicCount - 1)) + 1;
            // Example: 31 tics with a maximum of 10 gives a factor of 31/9+1 = 4, so the interval
            // is multiplied by 4 and about every fourth tic is kept. Only for equal intervals is
            // the window duration scaled by the same factor.
            interval *= skippedIntervalCount;
            if (unit == Time_Interval_Units_List.EQUAL___INTERVALS) {
                currentTimeWindowDuration = currentTimeWindowDuration.multipliedBy(skippedIntervalCount);
            }
            // Picks the verb for the message: with a factor of 2 one tic in two "is" skipped,
            // otherwise several "are".
            final String isAre = skippedIntervalCount == 2 ? "is" : "are";
            final String message = String.format(
                    "The time slider profile '%s' would have '%d' time tics (i.e. steps on the slider) which is more that the maximally allowed number that is configured ('%d'). ",
                    timeSliderProfile.getName(), tics.size(), recommendedMaxTicCount)
                    + String.format("Therefore '%d' out of every '%d' time tics %s skipped. ",
                                    (skippedIntervalCount - 1),
                                    skippedIntervalCount,
                                    isAre)
                    + "Please change the total time span or the interval of this time slider so that a smaller number of time tics results.";
            timedAction.addMessage(new String[]{""});
            timedAction.addMessage(new String[]{message});
            ThrowableUtil.logWarn(Logs.CONFIG, message, null);
            // Cleared before regenerating so the count checked by the loop reflects only the new
            // pass.
            tics.clear();
            addTicsBetween(tics, unit, interval, currentTimeWindowDuration, startDate, endDate, formatter);
        }
        return tics;
    }

    /**
     * Appends a start tic, then intermediate tics from repeated addInterval steps while they fall
     * strictly before the limit from TimeIntervals.iterationLimit, then an end tic. The step loop
     * runs at most 999,998 times, so one call adds at most 1,000,000 tics.
     */
    private static void addTicsBetween(final List<TIME_TIC_Client> tics,
                                       final Time_Interval_Units_List unit,
                                       final double interval,
                                       final Duration currentTimeWindowDuration,
                                       final LocalDateTime startDate,
                                       final LocalDateTime endDate,
                                       final DateTimeFormatter formatter) {
        final LocalDateTime limit = TimeIntervals.iterationLimit(endDate, interval, unit, currentTimeWindowDuration);
        // The start tic is added unconditionally, so even an extent shorter than one step gets
        // both a start and an end tic.
        tics.add(createTic(startDate, formatter));
        LocalDateTime currentDateTime = startDate;
        // the iteration count is capped to prevent an endless loop
        for (long i = 0; i <= 999_997; i++) {
            // Each step advances from the previous step's time rather than from the start.
            currentDateTime = TimeIntervals.addInterval(currentDateTime,
                                                        unit,
                                                        interval,
                                                        currentTimeWindowDuration);
            if (currentDateTime.isBefore(limit)) {
                tics.add(createTic(currentDateTime, formatter));
            } else {
                break;
            }
        }
        tics.add(createTic(endDate, formatter));
    }

    /**
     * Returns all tic labels of a time slider profile as string.
     * Format is 'label_1, label_2, ..., label_n'
     *
     * @param timeSliderProfile the profile
     * @return the labels as described above
     */
    public static String ticLabels(final TIME_SLIDER_PROFILE_Client timeSliderProfile) {
        // A null profile or a void tic list gives an empty string rather than null.
        if (timeSliderProfile == null || Objects.isVoid(timeSliderProfile.getTIME_TICS())) {
            return "";
        }
        // Labels keep tic order, which runs from the extent start to its end.
        final List<String> ticLabels = timeSliderProfile.getTIME_TICS().stream()
                .map(TIME_TIC_Client::getLabel)
                .collect(Collectors.toList());
        return StringUtil.concat(",", "", "", "", "", ticLabels.toArray());
    }

    /**
     * Stores the time as epoch millis read in UTC, the reverse of the reading in startTimeOf, and
     * labels it with the formatter chosen from the label granularity.
     */
    private static TIME_TIC_Client createTic(final LocalDateTime date, final DateTimeFormatter labelFormatter) {
        final TIME_TIC_Client tic = new TIME_TIC_Client();
        tic.setValue(date.toInstant(ZoneOffset.UTC).toEpochMilli());
        // use formatter to set default label
        tic.setLabel(TimeIntervals.format(date, labelFormatter));
        return tic;
    }

    /**
     * Apply a service's time extend and interval to a profile.
     */
    static void applyServiceTimeInfo(final TIME_SLIDER_PROFILE_Client timeSliderProfile,
                                     final Type_Time_Info timeinfo) {
        // The extent widens to include the service's bounds; a null on either side leaves the
        // other bound, as earlierOf and laterOf treat null as absent.
        timeSliderProfile.setTime_Extent_Start(earlierOf(timeSliderProfile.getTime_Extent_Start(),
                                                         TimeAwareHelper.getStartTime(timeinfo)));
        timeSliderProfile.setTime_Extent_End(laterOf(timeSliderProfile.getTime_Extent_End(),
                                                     TimeAwareHelper.getEndTime(timeinfo)));
        // Reads the extent start just written above, so the initial start equals the merged extent
        // start; the initial end likewise equals the merged extent end.
        timeSliderProfile.setInitial_Time_Extent_Start(earlierOf(timeSliderProfile.getTime_Extent_Start(),
                                                                 TimeAwareHelper.getStartTime(timeinfo)));
        timeSliderProfile.setInitial_Time_Extent_End(laterOf(timeSliderProfile.getTime_Extent_End(),
                                                             TimeAwareHelper.getEndTime(timeinfo)));
        // Unit and interval are replaced together, and only when intervalChanged judges the
        // service's interval finer.
        if (intervalChanged(timeSliderProfile, timeinfo)) {
            timeSliderProfile.setTime_Interval_Unit(
                    timeinfo.getTimeIntervalUnits() != null
                            ? toClientUnitFromEsri(timeinfo.getTimeIntervalUnits())
                            : DEFAULT_INTERVAL_UNITS);
            timeSliderProfile.setTime_Interval(intervalOf(timeinfo));
        }
    }

    /**
     * The service interval counts only with a unit, matching the builders' fallback to
     * DEFAULT_INTERVAL.
     */
    private static double intervalOf(final Type_Time_Info timeinfo) {
        return timeinfo.getTimeIntervalUnits() != null
                ? timeinfo.getTimeInterval().doubleValue() : DEFAULT_INTERVAL;
    }

    /**
     * Returns the later of two epoch timestamps, treating null as absent: null and 5 give 5, both
     * null give null.
     */
    private static Long laterOf(final Long timestamp1, final Long timestamp2) {
        if (timestamp1 == null) {
            return timestamp2;
        }
        if (timestamp2 == null) {
            return timestamp1;
        }
        return Math.max(timestamp1, timestamp2);
    }

    /**
     * Counterpart of laterOf: 3 and 7 give 3, null and 7 give 7.
     */
    private static Long earlierOf(final Long timestamp1, final Long timestamp2) {
        if (timestamp1 == null) {
            return timestamp2;
        }
        if (timestamp2 == null) {
            return timestamp1;
        }
        return Math.min(timestamp1, timestamp2);
    }

    /**
     * Decides whether the service's interval is finer than the profile's. With the same unit,
     * equal intervals count as finer when the service asks for more windows (profile 10, service
     * 20 changes), while time units count as finer when the step is smaller (DAYS 2 against DAYS 1
     * changes). With different units it changes when the profile's unit is not the one commonUnit
     * picks, so an equal-intervals profile adopts a service time unit but not the reverse. A null
     * profile unit always changes, as unitToMerge is never null and commonUnit never returns null.
     */
    private static boolean intervalChanged(final TIME_SLIDER_PROFILE_Client timeSliderProfile,
                                           final Type_Time_Info timeinfo) {
        final Time_Interval_Units_List unit = timeSliderProfile.getTime_Interval_Unit();
        final Time_Interval_Units_List unitToMerge = timeinfo.getTimeIntervalUnits() != null
                ? toClientUnitFromEsri(timeinfo.getTimeIntervalUnits())
                : DEFAULT_INTERVAL_UNITS;
        if (unit == unitToMerge) {
            boolean changed = false;
            if (unit == Time_Interval_Units_List.EQUAL___INTERVALS) {
                if (timeSliderProfile.getTime_Interval() < intervalOf(timeinfo)) {
                    changed = true;
                }
            } else {
                if (timeSliderProfile.getTime_Interval() > intervalOf(timeinfo)) {
                    changed = true;
                }
            }
            return changed;
        } else {
            return unit != commonUnit(unit, unitToMerge);
        }
    }

    /**
     * Returns the finer of two units by testing from milliseconds upward, so the first unit either
     * argument names wins: HOURS and DAYS give HOURS. Units outside the list, such as equal
     * intervals, are passed over, so equal intervals paired with DAYS give DAYS, and when nothing
     * matches CENTURIES is returned.
     */
    private static Time_Interval_Units_List commonUnit(final Time_Interval_Units_List unit1,
                                                       final Time_Interval_Units_List unit2) {
        if (unit1 == Time_Interval_Units_List.TIME___UNITS___MILLISECONDS
                || unit2 == Time_Interval_Units_List.TIME___UNITS___MILLISECONDS) {
            return Time_Interval_Units_List.TIME___UNITS___MILLISECONDS;
        }
        if (unit1 == Time_Interval_Units_List.TIME___UNITS___SECONDS
                || unit2 == Time_Interval_Units_List.TIME___UNITS___SECONDS) {
            return Time_Interval_Units_List.TIME___UNITS___SECONDS;
        }
        if (unit1 == Time_Interval_Units_List.TIME___UNITS___MINUTES
                || unit2 == Time_Interval_Units_List.TIME___UNITS___MINUTES) {
            return Time_Interval_Units_List.TIME___UNITS___MINUTES;
        }
        if (unit1 == Time_Interval_Units_List.TIME___UNITS___HOURS
                || unit2 == Time_Interval_Units_List.TIME___UNITS___HOURS) {
            return Time_Interval_Units_List.TIME___UNITS___HOURS;
        }
        if (unit1 == Time_Interval_Units_List.TIME___UNITS___DAYS
                || unit2 == Time_Interval_Units_List.TIME___UNITS___DAYS) {
            return Time_Interval_Units_List.TIME___UNITS___DAYS;
        }
        if (unit1 == Time_Interval_Units_List.TIME___UNITS___WEEKS
                || unit2 == Time_Interval_Units_List.TIME___UNITS___WEEKS) {
            return Time_Interval_Units_List.TIME___UNITS___WEEKS;
        }
        if (unit1 == Time_Interval_Units_List.TIME___UNITS___MONTHS
                || unit2 == Time_Interval_Units_List.TIME___UNITS___MONTHS) {
            return Time_Interval_Units_List.TIME___UNITS___MONTHS;
        }
        if (unit1 == Time_Interval_Units_List.TIME___UNITS___YEARS
                || unit2 == Time_Interval_Units_List.TIME___UNITS___YEARS) {
            return Time_Interval_Units_List.TIME___UNITS___YEARS;
        }
        if (unit1 == Time_Interval_Units_List.TIME___UNITS___DECADES
                || unit2 == Time_Interval_Units_List.TIME___UNITS___DECADES) {
            return Time_Interval_Units_List.TIME___UNITS___DECADES;
        }
        return Time_Interval_Units_List.TIME___UNITS___CENTURIES;
    }

    /**
     * Maps the project config unit enum to the client enum one to one, config MONTH going to the
     * client months value; null maps to null and any other value raises the wrapped exception.
     */
    private static Time_Interval_Units_List toClientUnit(final com.tormerel.core.config.project.Time_Interval_Units_List unit) {
        if (unit == null) {
            return null;
        }
        switch (unit) {
            case EQUAL___INTERVALS:
                return Time_Interval_Units_List.EQUAL___INTERVALS;
            case MILLISECONDS:
                return Time_Interval_Units_List.TIME___UNITS___MILLISECONDS;
            case SECONDS:
                return Time_Interval_Units_List.TIME___UNITS___SECONDS;
            case MINUTES:
                return Time_Interval_Units_List.TIME___UNITS___MINUTES;
            case HOURS:
                return Time_Interval_Units_List.TIME___UNITS___HOURS;
            case DAYS:
                return Time_Interval_Units_List.TIME___UNITS___DAYS;
            case WEEKS:
                return Time_Interval_Units_List.TIME___UNITS___WEEKS;
            case MONTH:
                return Time_Interval_Units_List.TIME___UNITS___MONTHS;
            case YEARS:
                return Time_Interval_Units_List.TIME___UNITS___YEARS;
            case DECADES:
                return Time_Interval_Units_List.TIME___UNITS___DECADES;
            case CENTURIES:
                return Time_Interval_Units_List.TIME___UNITS___CENTURIES;
            default:
                throw ThrowableUtil.wrap("invalid Time_Interval_Unit (" + unit + ")", (Throwable) null);
        }
    }

    /**
     * Same mapping for the service enum; it has no equal-intervals case, so a service unit never
     * maps to equal intervals.
     */
    private static Time_Interval_Units_List toClientUnitFromEsri(final Enum_Time_Interval_Units unit) {
        if (unit == null) {
            return null;
        }
        switch (unit) {
            case ESRI_TIME_UNITS_MILLISECONDS:
                return Time_Interval_Units_List.TIME___UNITS___MILLISECONDS;
            case ESRI_TIME_UNITS_SECONDS:
                return Time_Interval_Units_List.TIME___UNITS___SECONDS;
            case ESRI_TIME_UNITS_MINUTES:
                return Time_Interval_Units_List.TIME___UNITS___MINUTES;
            case ESRI_TIME_UNITS_HOURS:
                return Time_Interval_Units_List.TIME___UNITS___HOURS;
            case ESRI_TIME_UNITS_DAYS:
                return Time_Interval_Units_List.TIME___UNITS___DAYS;
            case ESRI_TIME_UNITS_WEEKS:
                return Time_Interval_Units_List.TIME___UNITS___WEEKS;
            case ESRI_TIME_UNITS_MONTHS:
                return Time_Interval_Units_List.TIME___UNITS___MONTHS;
            case ESRI_TIME_UNITS_YEARS:
                return Time_Interval_Units_List.TIME___UNITS___YEARS;
            case ESRI_TIME_UNITS_DECADES:
                return Time_Interval_Units_List.TIME___UNITS___DECADES;
            case ESRI_TIME_UNITS_CENTURIES:
                return Time_Interval_Units_List.TIME___UNITS___CENTURIES;
            default:
                throw ThrowableUtil.wrap("invalid Time_Interval_Unit (" + unit + ")", (Throwable) null);
        }
    }

    /**
     * Maps the configured slider type, point in time becoming the client time point; null stays
     * null, so a config without a type gives a profile without a slider type.
     */
    private static Time_Slider_Type_List toClientSliderType(final com.tormerel.core.config.project.Time_Slider_Type_List sliderType) {
        if (sliderType == null) {
            return null;
        }
        switch (sliderType) {
            case POINT___IN___TIME:
                return Time_Slider_Type_List.TIME___POINT;
            case TIME___RANGE:
                return Time_Slider_Type_List.TIME___RANGE;
            default:
                throw ThrowableUtil.wrap("invalid Time_Slider_Type (" + sliderType + ")", (Throwable) null);
        }
    }

    /**
     * Prefers the extcallid from the layer's query config; if that is void, hashes a key made of
     * the owning service's identifier, a '#' and the layer display name, testing the layer kinds
     * in order and falling back to the data source name. Two layers of the same name on different
     * services thus get different ids.
     */
    public static String resolveExtcallid(final UserQuerySource layer) {
        String extcallid = null;
        if (layer.getQueryConfig() != null) {
            extcallid = layer.getQueryConfig().getExtcallid();
        }
        if (Objects.isVoid(extcallid)) {
            if (layer instanceof AuthorizableUserLayer) {
                extcallid = generateProfileId(((AuthorizableUserLayer) layer).getService().getIdentifier() + "#" + layer.getDisplayName());
            } else if (layer instanceof MapServiceTableView) {
                extcallid = generateProfileId(((MapServiceTableView) layer).getMapQueryService().getIdentifier() + "#" + layer.getDisplayName());
            } else if (layer instanceof FeatureServiceTableView) {
                extcallid = generateProfileId(((FeatureServiceTableView) layer).getFeatureQueryService().getIdentifier() + "#" + layer.getDisplayName());
            } else {
                extcallid = generateProfileId(layer.getDataSource().getName() + "#" + layer.getDisplayName());
            }
        }
        return extcallid;
    }

    /**
     * Derives a deterministic id: SHA-256 over the UTF-16 bytes of the resource id, hex encoded,
     * cut to the first 10 characters and prefixed with "profile_", giving 18 characters in all. A
     * void input returns null.
     */
    public static String generateProfileId(final String profileResourceId) {
        if (Objects.isVoid(profileResourceId))
            return null;
        String hash = "";
        try {
            // Java's UTF-16 encoding writes a byte order mark before big-endian bytes, so the hash
            // differs from one over UTF-8 bytes of the same text; changing the charset would
            // change every generated id.
            hash = DatatypeConverter.printHexBinary(MessageDigest.getInstance("SHA-256").digest(
                    profileResourceId.getBytes(StandardCharsets.UTF_16)));
        } catch (final NoSuchAlgorithmException e) {
            // should never happen
            ErrorUtil.handleThrowable(e);
        }
        // take the first 10 characters of the hash
        if (hash.length() >= 10) {
            // SHA-256 gives 32 bytes, which is 64 hex characters, so the cut keeps 40 of the 256
            // bits.
            hash = hash.toUpperCase(Locale.ENGLISH).substring(0, 10);
        }
        final String extcallid = "profile_" + hash;
        // Logged at debug level so a generated id can be traced back to the resource it came from.
        Logs.UTIL.debug("Time Awareness: The extcallid '" + extcallid
                + "' was generated for the time slider profile resource '" + profileResourceId + "' ");
        return extcallid;
    }

}
