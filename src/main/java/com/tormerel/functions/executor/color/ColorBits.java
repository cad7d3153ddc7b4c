package com.tormerel.functions.executor.color;

/**
 * Functions for manipulating bits and decoding encoded colors in Java 32BIT
 * integer values (as returned by Color.getRGB()). This class also gives some
 * information to 24BIT-color-values. Internal the ARGB-color-values are
 * interpreted as 8BIT-unsigned-little-endian.
 */
public class ColorBits
{
    /* Factor to weight colors for grayscaling */
  public static final float[] LUMA_WEIGHTS = { 0.30f, 0.59f, 0.11f };

  private ColorBits()
  {
  }

  /**
   * Packs red, green and blue values into an 32BIT-integer.
   * 
   * @return A 32BIT-integer with packed rgb values.
   */
  public static int packRgb(int red, int green, int blue)
  {
    return packArgb(0xff, red, green, blue);
  }

  /**
   * Packs alpha, red, green and blue values into an 32BIT-integer.
   * 
   * @return A 32BIT-integer with packed argb values.
   */
  public static int packArgb(int alpha, int red, int green, int blue)
  {
    // Inputs are not masked, so a channel above 255 spills into the neighbouring channel. For
    // example, red 256 sets the lowest alpha bit.
    int r = red << 16;
    int g = green << 8;
    int b = blue;
    int a = alpha << 24;
    return a | r | g | b;
  }

  /**
   * Extracts the alpha component from a 32BIT-integer with packed argb color.
   * 
   * @return The alpha component as 8BIT-unsigned-little-endian.
   */
  public static int alphaOf(int color)
  {
    // The mask is needed because >> keeps the sign, so opaque colours would otherwise give -1.
    return (color >> 24) & 0xff;
  }

  /**
   * Extracts the red component from a 32BIT-integer with packed argb color.
   * 
   * @return The red component as 8BIT-unsigned-little-endian.
   */
  public static int redOf(int color)
  {
    return (color >> 16) & 0xff;
  }

  /**
   * Extracts the green component from a 32BIT-integer with packed argb color.
   * 
   * @return The green component as 8BIT-unsigned-little-endian.
   */
  public static int greenOf(int color)
  {
    return (color >> 8) & 0xff;
  }

  /**
   * Extracts the blue component from a 32BIT-integer with packed argb color.
   * 
   * @return The blue component as 8BIT-unsigned-little-endian.
   */
  public static int blueOf(int color)
  {
    return (color >> 0) & 0xff;
  }

  /**
   * Extracts a requested color component from a 32BIT-integer with packed argb
   * color.
   * 
   * @return The requested component as 8BIT-unsigned-little-endian.
   */
  public static int channelOf(int value, int shift)
  {
    return (value >> shift) & 0xff;
  }

  /**
   * Returns a Java AWT-Color-32BIT-integer with swapped red and blue component,
   * discarding alpha value. This converts between 24BIT-RGB-value and
   * 24BIT-BGR-value.
   * 
   * @return A 32BIT-integer with swaped red and blue component. Alpha value is
   *         discarded.
   */
  public static int swapToBgr(int color)
  {
    int blue = (color >> 0) & 0xff;
    int green = (color >> 8) & 0xff;
    int red = (color >> 16) & 0xff;

    // Alpha is dropped, so the result always has alpha 0.
    return (blue << 16 | green << 8 | red);
  }

  /**
   * Converts a rgb color into an calculated grayscale color by using the
   * weighting bits from {@link #LUMA_WEIGHTS}.
   * 
   * @param color
   *          A rgb color as argb-int-value.
   * @return A grey scale color as argb-int-value with grey level rgb values and
   *         same alpha value.
   */
  public static int toGrayscale(int color)
  {
    // 0 is transparent black, which is already gray, so it is returned as is.
    if (color == 0)
    {
      return 0;
    }

    // The weights add up to 1.0, so gray stays within 0..255 and is truncated. For example, pure
    // red gives (int) 76.5 = 76.
    int gray = (int) (redOf(color) * LUMA_WEIGHTS[0] + greenOf(color) * LUMA_WEIGHTS[1]
        + blueOf(color) * LUMA_WEIGHTS[2]);
    return packArgb(alphaOf(color), gray, gray, gray);
  }

}
