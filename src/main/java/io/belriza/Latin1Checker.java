package io.belriza;

/**
 * Checks that text is ISO 8859-1 (every character at most U+00FF) and not too long:
 * event details at most 256 characters, parameter values at most 4096.
 */
final class Latin1Checker {
    static final int MAX_DETAIL_LENGTH = 256;
    static final int MAX_PARAMETER_LENGTH = 4096;

    private Latin1Checker() {
    }

    static boolean isValidLatin1(String text) {
        return text != null && text.length() <= MAX_DETAIL_LENGTH && isLatin1(text);
    }

    /** A parameter without a value (a dimension set to null) has nothing to check. */
    static boolean isValid(EventParameter parameter, String value) {
        return value == null || (value.length() <= MAX_PARAMETER_LENGTH && isLatin1(value));
    }

    private static boolean isLatin1(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xFF) {
                return false;
            }
        }
        return true;
    }
}
