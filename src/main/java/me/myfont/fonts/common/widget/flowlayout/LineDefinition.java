/*
 * Collects the views of one row of a flow layout and keeps two running totals. Used width adds
 * each view's length plus its spacing length, and line height is the largest thickness plus
 * spacing thickness seen so far. Callers check canFit before calling addView, then set the line's
 * offset and number. The setters let them override the computed totals.
 */
package me.myfont.fonts.common.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class LineDefinition
{
  private final List<View> views      = new ArrayList<View>();
  private final int        maxWidth;
  private int              lineOffset = 0;
  private int              lineHeight;
  private int              lineNumber = 0;
  private int              usedWidth;

  public LineDefinition(final int maxWidth)
  {
    this.maxWidth = maxWidth;
  }

  @Override
  public String toString()
  {
    return "LineDefinition{views=" + views.size() + "}";
  }

  public void addView(final View view)
  {
    addView(views.size(), view);
  }

  public void addView(int index, final View view)
  {
    // Every view must carry FlowLayout.LayoutParams, or this cast throws ClassCastException; the
    // same holds in canFit.
    final FlowLayout.LayoutParams layoutParams = (FlowLayout.LayoutParams) view.getLayoutParams();
    views.add(index, view);
    usedWidth += layoutParams.getLength() + layoutParams.getSpacingLength();
    lineHeight = Math.max(lineHeight, layoutParams.getThickness() + layoutParams.getSpacingThickness());
  }

  public boolean canFit(final View view)
  {
    final FlowLayout.LayoutParams flowLayoutParams = (FlowLayout.LayoutParams) view.getLayoutParams();

    // A view that reaches the boundary exactly still fits: with maxWidth 100 and 70 used, a view
    // of length 20 and spacing 10 gives 100 <= 100.
    return usedWidth + flowLayoutParams.getLength() + flowLayoutParams.getSpacingLength() <= maxWidth;
  }

  public int getLineOffset()
  {
    return lineOffset;
  }

  public void setLineOffset(int lineOffset)
  {
    this.lineOffset = lineOffset;
  }

  public int getLineHeight()
  {
    return lineHeight;
  }

  public void setLineNumber(int lineNumber)
  {
    this.lineNumber = lineNumber;
  }

  public int getUsedWidth()
  {
    return usedWidth;
  }

  public void setLineHeight(int lineHeight)
  {
    this.lineHeight = lineHeight;
  }

  public int getLineNumber()
  {
    return lineNumber;
  }

  public void setUsedWidth(int usedWidth)
  {
    this.usedWidth = usedWidth;
  }

  public List<View> getViews()
  {
    // Returns the live list, so changes made by the caller alter this line's views without
    // updating usedWidth or lineHeight.
    return views;
  }
}
