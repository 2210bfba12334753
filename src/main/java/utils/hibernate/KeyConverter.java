package utils.hibernate;

/**
 * Turns a String key into the form in which the database compares it: its default collation
 * ignores case and trailing blanks.
 */
public class KeyConverter {

    public static String convertToKey(String key) {
        return key.toLowerCase().replaceAll(" +$", "");
    }
}
