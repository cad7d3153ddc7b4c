/*
 * Converts color text and integer lists into ArgbColor values, and renders ArgbColor values as hex
 * strings, comma separated decimal strings or java.awt colors. Every string input goes through
 * parse, which picks hex, rgb(...), rgba(...) or plain comma separated notation and hands off to a
 * private parser; the formatters then read the channels back through ColorBits. Parse failures
 * that the parsers catch are logged as warnings and become ArgbColor.BLACK instead of being
 * thrown. The class keeps no state and only has static members.
 */
package com.tormerel.functions.executor.color;

import java.awt.Paint;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.awt.Color;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Common set of color functions.
 */
public class ColorConverter
{
  private static final String COMMA = ",";
  private static final String HASH = "#";

  /**
   * The match is case-insensitive and uses find(), so text around the rgb(...) part is ignored;
   * greedy groups take the first, second and third comma separated values.
   */
  private static final Pattern RGB_PATTERN = Pattern.compile("[Rr][Gg][Bb][\\(](.*)[\\,](.*)[\\,](.*)[\\)]",
      Pattern.CASE_INSENSITIVE);

  /**
   * "rgb(" is not a substring of "rgba(", so rgba input fails the rgb pattern and is matched here,
   * with the alpha as a fraction in group 4.
   */
  private static final Pattern RGBA_PATTERN = Pattern.compile(
      "[Rr][Gg][Bb][Aa][\\(](.*)[\\,](.*)[\\,](.*)[\\\\,](.*)[\\)]", Pattern.CASE_INSENSITIVE);
  
  public static final int MAX_PERCENT = 100;
  public static final int MIN_PERCENT = 0;
  public static final int MIN_CHANNEL = 0;
  public static final int MAX_CHANNEL = 255;
  /**
   * Equals 2.55, which scales a percentage to a channel value.
   */
  public static final double PERCENT_TO_CHANNEL = (double) MAX_CHANNEL / MAX_PERCENT;
  
  private ColorConverter()
  {
  }

  /**
   * Missing trailing entries keep their defaults: an empty list gives opaque black, and [255]
   * gives opaque red. Entries past the fourth are ignored, and alpha is read from index 3.
   */
  public static ArgbColor fromList(List<Integer> colorElements)
  {
    int elementAlpha = MAX_CHANNEL;
    int elementRed = MIN_CHANNEL;
    int elementGreen = MIN_CHANNEL;
    int elementBlue = MIN_CHANNEL;

    if (colorElements.size() > 0)
    {
      elementRed = colorElements.get(0);
    }
    if (colorElements.size() > 1)
    {
      elementGreen = colorElements.get(1);
    }
    if (colorElements.size() > 2)
    {
      elementBlue = colorElements.get(2);
    }
    if (colorElements.size() > 3)
    {
      elementAlpha = colorElements.get(3);
    }
    return new ArgbColor(elementAlpha, elementRed, elementGreen, elementBlue);
  }

  /**
   * Returns null for void input; otherwise gives an uppercase "#RRGGBB" with alpha dropped, e.g.
   * "rgb(255,0,16)" becomes "#FF0010".
   */
  public static String toHexString(String color)
  {
    if (Objects.isVoid(color))
    {
      return null;
    }

    ArgbColor argb = parse(color);
    return formatHex(argb).toUpperCase(Locale.ENGLISH);
  }

  /**
   * Translates any supplied color string to an 8BIT-RGB color. Picks up color
   * strings in rgb-notation and hex-notation.
   */
  public static ArgbColor parse(String color)
  {
    if (StringUtils.isBlank(color))
    {
      return ArgbColor.BLACK;
    }
    // All spaces are removed, so "rgb(1, 2, 3)" matches the same way as "rgb(1,2,3)".
    String cleaned = color.replace(" ", "");

    if (cleaned.startsWith(HASH))
    {
      return parseHex(cleaned);
    }

    Matcher rgbMatcher = RGB_PATTERN.matcher(cleaned);
    if (rgbMatcher.find())
    {
      return parseRgb(rgbMatcher);
    }

    Matcher rgbaMatcher = RGBA_PATTERN.matcher(cleaned);
    if (rgbaMatcher.find())
    {
      return parseRgba(rgbaMatcher);
    }

    // Anything without '#' or an rgb/rgba prefix is treated as bare numbers such as "10,20,30" or
    // "10,20,30,255".
    return parseCommaSeparated(cleaned);
  }

  /**
   * Parse and alpha value in percent (0-100) to an encoded color value of ARGB.
   */
  public static ArgbColor parseWithAlpha(String color, Number alpha)
  {
    ArgbColor argb = parse(color);
    if (alpha != null)
    {
      // The alpha argument is a transparency percentage, not an opacity: 25 gives alpha 191, and
      // null keeps the parsed alpha.
      argb = new ArgbColor(alphaToPercent(alpha.intValue()), ColorBits.redOf(argb.getValue()),
          ColorBits.greenOf(argb.getValue()), ColorBits.blueOf(argb.getValue()));
    }
    return argb;
  }

  /**
   * Unlike fromList, only exact sizes of three or four entries are accepted; null or any other
   * size returns null. In a four-entry list the alpha is last.
   */
  public static ArgbColor fromIntList(List<Integer> encodedColor)
  {
    if (encodedColor == null)
    {
      return null;
    }

    switch (encodedColor.size())
    {
    case 3:
      return new ArgbColor(encodedColor.get(0), encodedColor.get(1), encodedColor.get(2));
    case 4:
      return new ArgbColor(encodedColor.get(3), encodedColor.get(0), encodedColor.get(1), encodedColor.get(2));
    default:
      return null;
    }
  }

  private static ArgbColor parseRgb(Matcher matcher)
  {
    try
    {
      // Each group must be a plain integer; for example a decimal such as "1.5" throws
      // NumberFormatException and yields BLACK.
      return new ArgbColor(Integer.valueOf(matcher.group(1)), Integer.valueOf(matcher.group(2)),
          Integer.valueOf(matcher.group(3)));
    }
    catch (NumberFormatException numberFormatException)
    {
      ThrowableUtil.logWarn(Logs.UTIL, String.format("failed to parse rgb color string: %s", matcher.group(0)),
          numberFormatException);
      return ArgbColor.BLACK;
    }
  }

  private static ArgbColor parseRgba(Matcher matcher)
  {
    try
    {
      // The alpha group is a fraction from 0 to 1, not a channel value; "rgba(0,0,255,0.5)" gives
      // alpha 127.
      return new ArgbColor(percentToChannel(matcher.group(4)), Integer.valueOf(matcher.group(1)),
          Integer.valueOf(matcher.group(2)), Integer.valueOf(matcher.group(3)));
    }
    catch (NumberFormatException numberFormatException)
    {
      ThrowableUtil.logWarn(Logs.UTIL, String.format("failed to parse rgba color string: %s", matcher.group(0)),
          numberFormatException);
      return ArgbColor.BLACK;
    }
  }

  private static int percentToChannel(String percentValue)
  {
    // Truncates instead of rounding: 0.5 gives 127.5, which becomes 127.
    return (int) (MAX_CHANNEL * Double.valueOf(percentValue));
  }

  private static ArgbColor parseCommaSeparated(String color)
  {
    try
    {
      int[] split = TextUtil.convertToIntegerArray(color, COMMA);
      if (split.length == 3)
      {
        return new ArgbColor(split[0], split[1], split[2]);
      }
      else if (split.length == 4)
      {
        // Bare numbers put alpha last, so it is moved to the constructor's first argument.
        return new ArgbColor(split[3], split[0], split[1], split[2]);
      }
    }
    catch (NumberFormatException numberFormatException)
    {
      ThrowableUtil.logWarn(Logs.UTIL, String.format("failed to parse comma separated rgb string: %s", color),
          numberFormatException);
    }
    // This is reached both on a parse failure and when the count is neither three nor four, such
    // as "10,20".
    return ArgbColor.BLACK;
  }

  /**
   * Converts a given color string to a comma separated rgb string, omitting the
   * alpha channel.
   */
  public static String toCommaRgb(String color)
  {
    ArgbColor argb = parse(color);
    return formatRgb(argb);
  }

  /**
   * Produces decimal "r,g,b" without alpha, e.g. "255,0,16".
   */
  public static String formatRgb(ArgbColor argb)
  {
    return ColorBits.redOf(argb.getValue()) + COMMA + ColorBits.greenOf(argb.getValue()) + COMMA
        + ColorBits.blueOf(argb.getValue());
  }

  /**
   * Converts a given color string to a comma separated rgba string, with the
   * alpha channel last.
   */
  public static String toHexRgba(String color)
  {
    ArgbColor argb = parse(color);
    return formatRgba(argb);
  }

  public static String formatRgba(ArgbColor argb)
  {
    return ColorBits.redOf(argb.getValue()) + COMMA + ColorBits.greenOf(argb.getValue()) + COMMA
        + ColorBits.blueOf(argb.getValue()) + COMMA + ColorBits.alphaOf(argb.getValue());
  }

  /**
   * java.awt.Color rejects components outside 0 to 255 with IllegalArgumentException.
   */
  public static Color toAwtColor(ArgbColor argb)
  {
    return new Color(ColorBits.redOf(argb.getValue()), ColorBits.greenOf(argb.getValue()),
        ColorBits.blueOf(argb.getValue()), ColorBits.alphaOf(argb.getValue()));
  }

  /**
   * Accepts a part argumentative rgb color sequence (hex-string, rgb-string, ...)
   * and returns an uppercase hex color string, prefixed by #.
   */
  public static String toHexNotation(String color)
  {
    // A NumberFormatException that escapes parse is logged, and the call falls back to black in
    // hex form.
    try
    {
      ArgbColor argb = parse(color);
      String hex = formatHex(argb).toUpperCase(Locale.ENGLISH);
      return hex;
    }
    catch (NumberFormatException ignore)
    {
      ThrowableUtil.logWarn(Logs.UTIL, "failed to convert RGB color to HEX-notation: " + color, null);
    }
    return "#000000";
  }

  /**
   * Output is lowercase, with each channel padded or clamped by hexByte; callers such as
   * toHexString uppercase it.
   */
  public static String formatHex(ArgbColor argb)
  {
    StringBuilder hex = new StringBuilder(HASH);
    int r = ColorBits.redOf(argb.getValue());
    int g = ColorBits.greenOf(argb.getValue());
    int b = ColorBits.blueOf(argb.getValue());

    hex.append(hexByte(r));
    hex.append(hexByte(g));
    hex.append(hexByte(b));
    return hex.toString();
  }

  private static ArgbColor parseHex(String color)
  {
    try
    {
      // Parsing is unsigned, so eight hex digits do not overflow; only red, green and blue are
      // kept, so any alpha in the string is lost.
      int rgbCode = parseHexInt(color);
      return new ArgbColor(ColorBits.redOf(rgbCode), ColorBits.greenOf(rgbCode), ColorBits.blueOf(rgbCode));
    }
    catch (NumberFormatException numberFormatException)
    {
      ThrowableUtil.logWarn(Logs.UTIL, "failed to parse hex color: " + color, numberFormatException);
      return ArgbColor.BLACK;
    }
  }

  private static int parseHexInt(String color)
  {
    // Every '#' is removed, not only the leading one.
    return Integer.parseUnsignedInt(color.replace(HASH, ""), 16);
  }

  /**
   * Clamps to two hex digits: values of 0 or below give "00", 10 gives "0a", 200 gives "c8", and
   * values above 255 give "ff".
   */
  private static String hexByte(int component)
  {
    if (component <= MIN_CHANNEL)
    {
      return "00";
    }
    else if (component <= 0x0f)
    {
      return "0" + Integer.toHexString(component);
    }
    else if (component <= MAX_CHANNEL)
    {
      return Integer.toHexString(component);
    }
    else
    {
      return "ff";
    }
  }

  /**
   * Maps an opacity percentage to a channel with clamping: 50 gives round(127.5) = 128, -3 gives
   * 0, and 150 gives 255.
   */
  public static int percentToAlpha(int alphaPercent)
  {
    if (alphaPercent < MIN_PERCENT)
    {
      return MIN_CHANNEL;
    }
    else if (alphaPercent > MAX_PERCENT)
    {
      return MAX_CHANNEL;
    }
    else
    {
      return (int) Math.round(alphaPercent * PERCENT_TO_CHANNEL);
    }
  }
  
  /**
   * Is the reverse of percentToAlpha: it treats the input as transparency, so 0 gives 255 and 100
   * gives 0, and out-of-range input is clamped to those ends.
   */
  public static int alphaToPercent(int alphaValue)
  {
    if (alphaValue < MIN_PERCENT)
    {
      return MAX_CHANNEL;
    }
    else if (alphaValue > MAX_PERCENT)
    {
      return MIN_CHANNEL;
    }
    else
    {
      // For example 40 gives round(255 - 102) = 153.
      return (int) Math.round((MAX_CHANNEL - alphaValue * PERCENT_TO_CHANNEL));
    }
  }

  /**
   * The comma separated rgba string of the color, with the alpha channel last; same as
   * {@link #formatRgba(ArgbColor)}.
   */
  public static String toHexRgba(ArgbColor argb)
  {
    return formatRgba(argb);
  }

  /**
   * The comma separated rgb string of the color, without the alpha channel; same as
   * {@link #formatRgb(ArgbColor)}.
   */
  public static String toCommaRgb(ArgbColor argb)
  {
    return formatRgb(argb);
  }

  /**
   * The hex string of the color, prefixed by #, without alpha; same as {@link #formatHex(ArgbColor)}.
   */
  public static String toHexColor(ArgbColor argb)
  {
    return formatHex(argb);
  }

  /**
   * The hex string of the color with the alpha channel last, e.g. "#ff0010ff".
   */
  public static String toHexRgbaColor(ArgbColor argb)
  {
    // Appends alpha after the hex colour in lowercase, e.g. opaque red gives "#ff0000ff".
    return formatHex(argb) + hexByte(ColorBits.alphaOf(argb.getValue()));
  }

  /**
   * The text form of the color for logs: the comma separated rgba string.
   */
  public static String toColorString(ArgbColor argb)
  {
    return formatRgba(argb);
  }

  /**
   * The color as paint for Java2D; same as {@link #toAwtColor(ArgbColor)}.
   */
  public static Paint toPaint(ArgbColor argb)
  {
    return toAwtColor(argb);
  }
}
