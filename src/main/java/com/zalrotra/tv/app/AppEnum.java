package com.zalrotra.tv.app;

public class AppEnum {

    /**
     * The pages a menu row opens, named by its menu_data value. Any other value is the channel.
     */
    public enum FRAGMENT {
        PROGRAMMING, CHANNEL;

        public static FRAGMENT fromString(String text) {
            for (FRAGMENT fragment : values()) {
                if (fragment.name().equalsIgnoreCase(text)) {
                    return fragment;
                }
            }
            return CHANNEL;
        }
    }

    /**
     * The schedule's day names, as Channel writes them ("Sun" to "Sat"). An unknown name gives
     * null.
     */
    public enum WEEK_DAY {
        SUN, MON, TUE, WEN, THU, FRI, SAT;

        public static WEEK_DAY fromString(String text) {
            for (WEEK_DAY day : values()) {
                if (day.name().equalsIgnoreCase(text)) {
                    return day;
                }
            }
            return null;
        }
    }
}
