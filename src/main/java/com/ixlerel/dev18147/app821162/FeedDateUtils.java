package com.ixlerel.dev18147.app821162;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date stamps and the feeds' dates.
 */
public final class FeedDateUtils {

    /**
     * The stamp format, always in UTC, so the string order of two stamps is their time order.
     */
    private static final String STAMP = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Tried in turn by parseDate: the stamp, RFC 822 (RSS pubDate) and ISO 8601 (Atom, dc:date)
     * with its zone already written as +hhmm; parseDate drops the RFC 822 day name first.
     */
    private static final String[] PATTERNS = {
            STAMP,
            "d MMM yyyy HH:mm:ss z",
            "d MMM yyyy HH:mm z",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mmZ",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };

    private FeedDateUtils() {
    }

    /**
     * The current time as a stamp, e.g. "2026-12-01 10:00:00.000".
     */
    public static String now() {
        return format(new Date());
    }

    /**
     * The same stamp as {@link #now()}.
     */
    public static String getNowString() {
        return now();
    }

    /**
     * Reads a stamp, an RFC 822 date ("Tue, 01 Dec 2026 10:00:00 GMT") or an ISO 8601 date
     * ("2026-12-01T10:00:00Z", "2026-12-01T10:00:00.250+01:00"); dates without a zone are UTC.
     *
     * @return the date, or null if the text is none of these
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        // An RFC 822 day name is dropped, as feeds get it wrong at times, and its zone "UT" reads
        // as GMT. ISO 8601 zones "Z" and "+01:00" become "+0000" and "+0100"; a fraction keeps 3
        // digits.
        String date = text.trim()
                .replaceFirst("^[A-Za-z]+,\\s*", "")
                .replaceFirst(" UT$", " GMT")
                .replaceFirst("(T\\d\\d:\\d\\d.*)Z$", "$1+0000")
                .replaceFirst("(T\\d\\d:\\d\\d.*[+-]\\d\\d):(\\d\\d)$", "$1$2")
                .replaceFirst("(T\\d\\d:\\d\\d:\\d\\d\\.\\d{3})\\d+", "$1");
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = formatter(pattern);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date parsed = format.parse(date, position);
            if (parsed != null && position.getIndex() == date.length()) {
                return parsed;
            }
        }
        return null;
    }

    /**
     * A short text for how long before now the date is, e.g. "5 minutes ago", "2 hours ago",
     * "3 days ago"; under a minute, or a date after now, is "just now".
     */
    public static String formatTimeAgo(Date date, Date now) {
        long minutes = (now.getTime() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "just now";
        } else if (minutes < 60) {
            return ago(minutes, "minute");
        } else if (minutes < 60 * 24) {
            return ago(minutes / 60, "hour");
        }
        return ago(minutes / (60 * 24), "day");
    }

    private static String ago(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }

    /**
     * The date as a stamp.
     */
    static String format(Date date) {
        return formatter(STAMP).format(date);
    }

    private static SimpleDateFormat formatter(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
