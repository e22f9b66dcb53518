package app.media.model;

/**
 * Which text styles the media editor has switched on.
 */
public class TextStyle {

    private boolean bold;
    private boolean italic;
    private boolean underline;
    private boolean align;

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    /** The alignment menu is open. */
    public boolean isAlign() {
        return align;
    }

    public void setAlign(boolean align) {
        this.align = align;
    }
}
