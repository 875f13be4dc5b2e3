/*
 * Tells whether the device locale's country is in a fixed set of two-letter codes.
 */
package com.jalnoren.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Where the user is, from the device locale.
 */
public final class CountryUtil {

    /**
     * The EU and EEA countries, the UK, Switzerland and the US: the places with consent rules.
     */
    private static final Set<String> EUROPE_OR_US = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH", "US"));

    private CountryUtil() {
    }

    public static boolean isEuropeOrUS() {
        // Upper-casing with Locale.US keeps the result independent of the user's language. A
        // locale with no country gives "", which is not in the set, so the answer is false. This
        // reads the locale setting, not the device's location.
        return EUROPE_OR_US.contains(Locale.getDefault().getCountry().toUpperCase(Locale.US));
    }
}
