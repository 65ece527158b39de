package com.elrinix.monitoring.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Rewrites a date text from one pattern to another in the same (UTC) zone; a text that does not
     * match inputFormat comes back unchanged.
     */
    public static String getAutoFormattedDate(String date, String inputFormat, String outputFormat) {
        // New formatters on each call, since SimpleDateFormat is not safe to share across threads.
        // Locale.ENGLISH keeps month and day names the same on every phone.
        SimpleDateFormat input = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        SimpleDateFormat output = new SimpleDateFormat(outputFormat, Locale.ENGLISH);
        input.setTimeZone(TimeZone.getTimeZone("UTC"));
        output.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return output.format(input.parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
