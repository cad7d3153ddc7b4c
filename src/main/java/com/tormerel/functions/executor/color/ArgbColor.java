/*
 * Holds one color as a single mutable 32-bit int with alpha in bits 24–31, red 16–23, green 8–15
 * and blue 0–7, packed via ColorBits. Constructors build that int from channels, adopt an encoded
 * int or copy another instance, and the set methods overwrite one byte in place. Equality and hash
 * code depend only on that int.
 */
package com.tormerel.functions.executor.color;

import java.util.ArrayList;
import java.util.List;

public class ArgbColor
{
  public static final int MIN_CHANNEL = 0x00;
  public static final int MAX_CHANNEL = 0xFF;

  public static final ArgbColor WHITE = new ArgbColor(0xFF, 0xFF, 0xFF);
  public static final ArgbColor RED = new ArgbColor(0xFF, 0x00, 0x00);
  public static final ArgbColor GREEN = new ArgbColor(0x00, 0xFF, 0x00);
  public static final ArgbColor BLUE = new ArgbColor(0x00, 0x00, 0xFF);
  public static final ArgbColor BLACK = new ArgbColor(0x00, 0x00, 0x00);
  public static final ArgbColor TRANSPARENT_BLACK = new ArgbColor(0x00, 0x00, 0x00, 0x00);
  public static final ArgbColor TRANSPARENT_WHITE = new ArgbColor(0x00, 0xFF, 0xFF, 0xFF);
  public static final ArgbColor DARK_GREEN = new ArgbColor(0x00, 0xAA, 0x00);
  public static final ArgbColor DARK_BLUE = new ArgbColor(0x00, 0x00, 0xAA);

  private int value;

  public ArgbColor(int alpha, int red, int green, int blue)
  {
    value = ColorBits.packArgb(alpha, red, green, blue);
  }

  public ArgbColor(int red, int green, int blue)
  {
    // ColorBits.packRgb fixes the alpha byte at 0xFF, so colors built this way are opaque.
    value = ColorBits.packRgb(red, green, blue);
  }

  public ArgbColor(int encodedColor)
  {
    value = encodedColor;
  }

  public ArgbColor(ArgbColor argb)
  {
    value = argb.getValue();
  }

  /**
   * @return The encoded color as 32BIT-integer-value.
   */
  public int getValue()
  {
    return value;
  }

  public void setAlpha(int alphaValue)
  {
    setChannel(alphaValue, 24);
  }

  public void setRed(int redValue)
  {
    setChannel(redValue, 16);
  }

  public void setGreen(int greenValue)
  {
    setChannel(greenValue, 8);
  }

  public void setBlue(int blueValue)
  {
    setChannel(blueValue, 0);
  }

  private void setChannel(int channelValue, int channelShift)
  {
    int shiftedValue = channelValue << channelShift;
    int invertChannelMask = 0xff << channelShift;
    // Since & binds tighter than |, the old channel byte is cleared first and the new one is ORed
    // in; e.g. 0xFF112233 with setGreen(0x44) becomes 0xFF114433. The new value is not masked, so
    // it must lie in 0–255 or it spills into higher channels.
    value = shiftedValue | value & ~invertChannelMask;
  }

  /**
   * @return The channels in the order red, green, blue, alpha.
   */
  public List<Integer> toList()
  {
    return channelsToList(16, 8, 0, 24);
  }

  private List<Integer> channelsToList(int... channelShifts)
  {
    List<Integer> list = new ArrayList<>();
    for (int shift : channelShifts)
    {
      // The & 0xff undoes the sign extension of >>, so an alpha of 0xFF yields 255, not -1.
      list.add(value >> shift & 0xff);
    }
    return list;
  }

  @Override
  public String toString()
  {
    return value + "/" + ColorConverter.formatHex(this);
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == this)
      return true;

    if (obj == null)
      return false;

    if ((this.getClass() == obj.getClass()))
    {
      return this.getValue() == ((ArgbColor) obj).getValue();
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    // The setters change value and with it the hash, so an instance changed while held in a
    // hash-based collection is no longer found there.
    return value;
  }

  /**
   * @return The channels in the order red, green, blue, alpha; same as {@link #toList()}.
   */
  public List<Integer> getColors()
  {
    return toList();
  }
}
