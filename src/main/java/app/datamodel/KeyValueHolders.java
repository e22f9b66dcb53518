/*
 * KeyValue pairs two public, mutable strings, key and value, which its constructor sets together.
 */
package app.datamodel;

public class KeyValueHolders {
    public static class KeyValue {


        public String key;
        public String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
