/*
 * Holds EmptyItem, a type with no fields and only a no-argument constructor.
 */
package app.datamodel;

public class EmptyHolders {
    public static class EmptyItem {

        public EmptyItem() {
        }
    }
}
