package io.belriza;

final class TextUtil {
    private TextUtil() {
    }

    /** True for null and for "". */
    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
