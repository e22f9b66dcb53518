/*
 * Caches AppConfig's date string and derives a level from it by exact string match, which
 * getDimension2 turns into a text size in pixels. Each public getter first compares the cached
 * date with AppConfig's current one and resets the cache when they differ, so results follow the
 * current date.
 */
package app.common;

import android.text.TextUtils;

import j2w.team.mvp.presenter.J2WHelper;

import java.util.ArrayList;

import app.data.AppConfig;
import me.myfont.fonts.R;

public class DateFontDimen {

    private static final int LEVEL_0 = 0;
    private static final int LEVEL_1 = 1;
    private static final int LEVEL_2 = 2;
    private static final int LEVEL_3 = 3;
    private static final int LEVEL_4 = 4;

    private static final int DAY_0 = 0;
    private static final int DAY_1 = 1;
    private static final int DAY_2 = 2;
    private static final int DAY_3 = 3;
    private static final int DAY_4 = 4;
    private static final int DAY_5 = 5;
    private static final int DAY_6 = 6;
    private static final int DAY_7 = 7;

    /**
     * Cleared together with cachedDate by reset.
     */
    private int count;
    private String cachedDate;
    private ArrayList<Integer> values = new ArrayList<>();

    public DateFontDimen(){

        reset();

    }

    /**
     * Takes a fresh snapshot of AppConfig.date; getDateLevel reads this snapshot, not the live
     * value.
     */
    private void reset() {

        cachedDate = AppConfig.getInstance().date;
        values.clear();
        count = 0;
    }

    public int getCount() {
        if (isDateChanged()) {
            reset();
        }
        return count;
    }

    /**
     * An index outside 0 to values.size() - 1 returns 0 instead of throwing.
     */
    public int getValue(int index) {

        if (isDateChanged()) {
            reset();
        }
        if (index >= 0 && index < values.size()) {
            return values.get(index);
        }
        return 0;
    }

    public int getDimension2() {

        if (isDateChanged()) {
            reset();
        }

        int level = getDateLevel();

        // Level 1 maps to dp_15 and every other level maps to dp_18; getDimension returns pixels
        // as a float, and the cast drops the fraction, e.g. 47.25 becomes 47.
        int dimen2 = 0;
        switch (level) {
            case LEVEL_0:
                dimen2 = (int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_18);
                break;
            case LEVEL_1:
                dimen2 = (int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_15);
                break;
            case LEVEL_2:
                dimen2 = (int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_18);
                break;
            case LEVEL_3:
                dimen2 = (int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_18);
                break;
            case LEVEL_4:
                dimen2 = (int) J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_18);
                break;

        }
        return dimen2;
    }

    /**
     * An empty cached date counts as unchanged, so an instance built before AppConfig has a date
     * never resets, even after a date is set.
     */
    private boolean isDateChanged() {
        if (TextUtils.isEmpty(cachedDate)) {
            return false;
        } else if (cachedDate.equals(AppConfig.getInstance().date)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Empty or unlisted dates give LEVEL_0; the switch puts three strings in level 1, three in
     * level 2, fifteen in level 3 and one in level 4.
     */
    private int getDateLevel() {

        int level = LEVEL_0;

        if (!TextUtils.isEmpty(cachedDate)) {
            switch (cachedDate) {
                case "20161224":
                case "20161225":
                case "20161226":
                    level = LEVEL_1;
                    break;

                case "20161231":
                case "20170101":
                case "20170102":
                    level = LEVEL_2;
                    break;

                case "20170127":
                case "20170128":
                case "20170129":
                case "20170130":
                case "20170131":
                case "20170201":
                case "20170202":
                case "20170203":
                case "20170204":
                case "20170205":
                case "20170206":
                case "20170207":
                case "20170208":
                case "20170209":
                case "20170210":
                    level = LEVEL_3;
                    break;

                case "20170211":
                    level = LEVEL_4;
                    break;
            }
        }


        return level;

    }

}
