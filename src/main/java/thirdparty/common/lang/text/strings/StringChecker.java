package thirdparty.common.lang.text.strings;

public class StringChecker {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
