/*
 * Holds EmptyHolder, a type with no fields and only a no-argument constructor.
 */
package app.datamodel;

public class Holders {
    public static class EmptyHolder {
        public EmptyHolder() {
        }
    }
}
