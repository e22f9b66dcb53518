/*
 * Receives a line count from ColorTextView, either from its measure pass or from its width
 * estimate.
 */
package me.myfont.fonts.common.widget.colorview.view;

public interface LineCountListener {
    public void onLineCount(int lineCount);
}
