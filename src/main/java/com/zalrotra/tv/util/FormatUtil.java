package com.zalrotra.tv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class FormatUtil {

    /**
     * Reads a date that starts "yyyy-MM-dd" (a time after it is ignored) and writes it in the given
     * pattern, e.g. "2018-05-01 10:00:00" with "dd, MMM yyyy" gives "01, May 2018".
     */
    public static String FormatDate(String date, String format) throws ParseException {
        return new SimpleDateFormat(format).format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
    }
}
