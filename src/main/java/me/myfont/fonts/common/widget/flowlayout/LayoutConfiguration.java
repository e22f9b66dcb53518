/*
 * Holds the settings of a flow layout. They are read once from the FlowLayout styled attributes
 * when the object is built, and each value goes through its setter so that out-of-range values are
 * normalized: mode keeps only 1 or 0, spacing is never negative, and orientation is either
 * VERTICAL or HORIZONTAL. Max lines is not read from the attributes, so it stays -1 until
 * setMaxLines is called.
 */
package me.myfont.fonts.common.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import me.myfont.fonts.R;

class LayoutConfiguration
{
  private int       mode        = 0;
  private boolean   singleLine  = false;
  private float     spacing     = 0;
  private int       gravity     = Gravity.TOP | Gravity.LEFT;
  private int       orientation = LinearLayout.HORIZONTAL;
  private int       maxLines    = -1;

  public LayoutConfiguration(final Context context, final AttributeSet attrs)
  {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
    try
    {
      setMode(typedArray.getInteger(1, 0));
      setSingleLine(typedArray.getBoolean(2, false));
      setSpacing(typedArray.getFloat(4, 0));
      // When this attribute is absent, 0 is passed, which replaces the TOP|LEFT default set on the
      // field.
      setGravity(typedArray.getInteger(0, 0));
      setOrientation(typedArray.getInteger(3, LinearLayout.HORIZONTAL));
    }
    finally
    {
      // Recycling in finally returns the TypedArray even if a setter throws.
      typedArray.recycle();
    }
  }

  public int getMode()
  {
    return mode;
  }

  public void setMode(int mode)
  {
    if (mode == 1)
    {
      this.mode = mode;
    }
    else
    {
      // Fall back to the default mode if we don't understand this mode.
      this.mode = 0;
    }
  }

  public boolean isSingleLine()
  {
    return singleLine;
  }

  public void setSingleLine(boolean singleLine)
  {
    this.singleLine = singleLine;
  }

  public float getSpacing()
  {
    return spacing;
  }

  public void setSpacing(float spacing)
  {
    // Negative input is clamped to zero, so -3 becomes 0.
    this.spacing = Math.max(0, spacing);
  }

  public int getGravity()
  {
    return gravity;
  }

  public void setGravity(int gravity)
  {
    this.gravity = gravity;
  }

  public int getOrientation()
  {
    return orientation;
  }

  public void setOrientation(int orientation)
  {
    if (orientation == LinearLayout.VERTICAL)
    {
      this.orientation = orientation;
    }
    else
    {
      this.orientation = LinearLayout.HORIZONTAL;
    }
  }

  public int getMaxLines()
  {
    return maxLines;
  }

  public void setMaxLines(int maxLines)
  {
    this.maxLines = maxLines;
  }
}
