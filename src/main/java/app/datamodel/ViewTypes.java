/*
 * Three int type constants, 1 to 3, and two position holders, one of which adds a selected flag.
 * Constructors take the position first, and all fields are public and mutable.
 */
package app.datamodel;

public class ViewTypes {
    public static final int TYPE_ONE   = 1;
    public static final int TYPE_TWO   = 2;
    public static final int TYPE_THREE   = 3;
    public static class PositionHolder {
        public int position;

        public PositionHolder(int position) {
            this.position = position;
        }


    }
    public static class PositionFlag {

        public boolean selected;
        public int position;

        public PositionFlag(int position, boolean selected) {
            this.position = position;
            this.selected = selected;
        }


    }
}
