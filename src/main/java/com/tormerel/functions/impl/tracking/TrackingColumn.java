/*
 * Maps the fields of a tracking log row to typed values and back, with one enum constant per
 * column. parseValue turns raw text into a comparable value per column: numbers, entity references
 * from EntityRef.getOrCreate, enum lookups, or dates. Dates go through parseDate, which picks a
 * parser from the text's length. formatValue reverses the conversion for most columns, and the
 * remaining overrides report the same column metadata through DataColumn for every constant,
 * except the WEB_SESSION name.
 */
package com.tormerel.functions.impl.tracking;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.client.browser.BrowserType;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.bool.DescribedBoolean;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.functions.impl.cache.EntityRef;
import com.tormerel.functions.impl.cache.GenericRef;
import com.tormerel.functions.impl.cache.GuiRef;
import com.tormerel.functions.impl.cache.ProjectRef;
import com.tormerel.functions.impl.cache.SynergisSessionRef;
import com.tormerel.functions.impl.cache.UserRef;
import com.tormerel.functions.impl.cache.WebSessionRef;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;

public enum TrackingColumn implements DataColumn
{
  DATE, TIME, HOUR, USER, PROJECT, REQUEST, RESOURCE, DURATION, IP, STATUS, WEB_SESSION, SYNERGIS_SESSION,
  USER_INFO, SERVICE, OBJ_ACCESS, USER_AGENT, APP_REFERER, HTTP_REFERER, WEBOFFICE_CLIENT;

  /**
   * Number of declared constants, 19 here, so it changes whenever a column is added or removed.
   */
  public static final int COUNT = values().length;

  private static final String SESSION_ID_LABEL = "SESSION ID";

  public static final String SERVER_ERROR_LABEL = "SERVER_ERROR";

  /**
   * Filled with day, month and year in that order, then parsed by the default formatter; for
   * example "20.10.2014 00:00:00".
   */
  private static final String DAY_START_FORMAT = "%s.%s.%s 00:00:00";

  private static final String SHORT_DATE_PATTERN = "dd/MM/yy";

  /**
   * The four lengths select the date parser in parseDate: 6 for "141020", 8 for "20/10/14", 10 for
   * "20.10.2014" and 19 for "20.10.2014 23:59:59".
   */
  private static final int SHORT_DATE_LENGTH = 6;

  private static final int SLASH_DATE_LENGTH = 8;

  private static final int ISO_DATE_LENGTH = 10;

  private static final int DATETIME_LENGTH = 19;

  /** this format is used for parsing dates like '20/10/14' */
  private final SimpleDateFormat dateFormat = DateFormatHelper.createDateFormat(SHORT_DATE_PATTERN);

  @Override
  public EGenericType getGenericType()
  {
    switch (this)
    {
      // TIME is reported as a date type here, yet parseValue and formatValue both return null for
      // it.
      case DATE:
      case TIME:
        return EGenericType.DATE;
      case DURATION:
      case HOUR:
        return EGenericType.NUMBER_FIXED;

      default:
        return EGenericType.STRING;
    }
  }

  public Comparable<?> parseValue(String value)
  {
    // Blank text yields null for every column before any parser runs, so no branch below sees an
    // empty value.
    if (StringUtils.isBlank(value)) return null;

    try
    {
      switch (this)
      {
        case DATE:
          return DateFormatHelper.toSqlDateOrNull(parseDate(value));
        case DURATION:
          // A BigInteger accepts durations of any digit count; non-digit text throws
          // NumberFormatException, which is caught below.
          return new BigInteger(value);
        case HOUR:
          return Integer.parseInt(value);
        case IP:
          return EntityRef.getOrCreate(value, SynergisSessionRef.class);
        case PROJECT:
          return EntityRef.getOrCreate(value, ProjectRef.class);
        case REQUEST:
          return EServerAction.fromLabel(value);
        case RESOURCE:
        case SERVICE:
          return EntityRef.getOrCreate(value, GenericRef.class);
        case SYNERGIS_SESSION:
          return value;
        case WEB_SESSION:
          return EntityRef.getOrCreate(value, WebSessionRef.class);
        case STATUS:
          // The SERVER_ERROR label maps to CLIENT_ERROR_CODE.DEFAULT, which formatValue turns back
          // into the label; any other text is looked up by name. The cast gives both branches of
          // the conditional a common type.
          return SERVER_ERROR_LABEL.equals(value) ? CLIENT_ERROR_CODE.DEFAULT : (Comparable<?>) IErrorCode.fromName(value);
        case USER:
          return EntityRef.getOrCreate(value, UserRef.class);
        case USER_AGENT:
          return BrowserType.fromUserAgent(value);
        case WEBOFFICE_CLIENT:
          return EntityRef.getOrCreate(value, GuiRef.class);

        // TIME, USER_INFO, OBJ_ACCESS, APP_REFERER and HTTP_REFERER leave the switch and return
        // null. The assertion only runs when assertions are enabled.
        default:
          // TIME, USER_INFO, OBJ_ACCESS, APP_REFERER, HTTP_REFERER
          assert this == TIME || this == USER_INFO || this == OBJ_ACCESS || this == APP_REFERER || this == HTTP_REFERER: "Tracking column not supported: " + toString();
      }
    }
    catch (NumberFormatException e)
    {
      // Also catches Integer.parseInt failures from six-character DATE values, since
      // parseShortDate runs inside this try. Those failures are then reported as a number error.
      ErrorUtil.handleThrowable(e);
      throw ThrowableUtil.create(String.format("The value '%s' cannot be parsed as number.", value));
    }
    return null;
  }

  /**
   * @param date
   *          the date to parse, accepted formats:
   *          <ul>
   *          <li>'141020' means the 20.10.2014</li>
   *          <li>'20/10/14' means the 20.10.2014</li>
   *          <li>'20.10.2014' means the 20.10.2014</li>
   *          <li>'20.10.2014 23:59:59' means the 20.10.2014</li>
   *          </ul>
   */
  public static Date parseDate(String date)
  {
    if (StringUtils.isBlank(date)) throw new IllegalArgumentException("date argument must not be blank!");

    final Date parsedDate;

    // The length alone picks the format. For example, "20.10.2014" has 10 characters and goes to
    // the default formatter, while a length such as 7 falls to the default case and throws.
    switch (date.length())
    {
      case TrackingColumn.SHORT_DATE_LENGTH:
        parsedDate = parseShortDate(date);
        break;

      case TrackingColumn.SLASH_DATE_LENGTH:
        parsedDate = parseSlashDate(date);
        break;

      case TrackingColumn.ISO_DATE_LENGTH:
      case TrackingColumn.DATETIME_LENGTH:
        parsedDate = DateFormatHelper.toSqlDateOrNull(DateUtil.getDefaultFormatter().parse(date));
        break;

      default:
        throw ThrowableUtil.create(String.format("The value '%s' cannot be parsed as date, only the following formats are accepted: '141020', '20/10/14', '20.10.2014', '20.10.2014 23:59:59'", date));
    }
    return parsedDate;
  }

  private static Date parseShortDate(String date)
  {
    // "141020" is read as year 14, month 10 and day 20, giving "20.10.2014 00:00:00". The %02d
    // keeps two year digits after the "20" prefix, so "05" becomes "2005".
    return DateFormatHelper.toSqlDateOrNull(DateUtil.getDefaultFormatter().parse(String.format(TrackingColumn.DAY_START_FORMAT, Integer.parseInt(date.substring(4, 6)), Integer.parseInt(date.substring(2, 4)),
        "20" + String.format("%02d", Integer.parseInt(date.substring(0, 2))))));
  }

  private static Date parseSlashDate(String date)
  {
    try
    {
      // The method is static and so has no instance formatter of its own; it uses the one held by
      // the DATE constant.
      return DateFormatHelper.toSqlDateOrNull(DATE.dateFormat.parse(date));
    }
    catch (ParseException e)
    {
      ErrorUtil.handleThrowable(e);
      throw ThrowableUtil.create(String.format("The value '%s' cannot be parsed as date using the pattern '%s'.", date, DATE.dateFormat.toPattern()));
    }
  }

  public String formatValue(Object value)
  {
    // Null stays null for every column, matching parseValue's null for blank text.
    if (value == null) return null;
    switch (this)
    {
      case DURATION:
      case HOUR:
      case IP:
      case PROJECT:
      case REQUEST:
      case RESOURCE:
      case SERVICE:
      case SYNERGIS_SESSION:
      case WEB_SESSION:
      case USER:
      case USER_AGENT:
      case WEBOFFICE_CLIENT:
      case APP_REFERER:
      case HTTP_REFERER:
        return value.toString();

      case STATUS:
        // This is the reverse of the STATUS branch in parseValue, so a parsed DEFAULT code is
        // written back as SERVER_ERROR.
        return value.equals(CLIENT_ERROR_CODE.DEFAULT) ? SERVER_ERROR_LABEL : value.toString();
      default:
        // DATE, TIME, USER_INFO and OBJ_ACCESS format to null. This includes DATE, even though
        // parseValue produces a date for it.
        assert this == DATE || this == TIME || this == USER_INFO || this == OBJ_ACCESS : "Tracking column not supported: " + toString();
        return null;
    }
  }

  @Override
  public int getColumnLength()
  {
    // This is the same value for every column: no length limit.
    return Integer.MAX_VALUE;
  }

  @Override
  public String getColumnName()
  {
    // Only WEB_SESSION is renamed, to "SESSION ID". getIdentifier and getQName build on this name,
    // so they carry the same label.
    return this == WEB_SESSION ? SESSION_ID_LABEL : toString();
  }

  @Override
  public boolean isIndexed()
  {
    return true;
  }

  @Override
  public DescribedBoolean getDomain()
  {
    return DescribedBoolean.FALSE;
  }

  @Override
  public boolean isNullable()
  {
    return true;
  }

  @Override
  public boolean isReadOnly()
  {
    return true;
  }

  @Override
  public String getIdentifier()
  {
    return getColumnName();
  }

  @Override
  public QName getQName()
  {
    return QName.valueOf(getIdentifier());
  }
}
