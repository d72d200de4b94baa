/*
 * Holds a start and end date, given directly or parsed from a JSON object whose "start" and "end"
 * strings use the yyyy-MM-dd pattern.
 */
package cz.draviria.android.light.bridge;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HolidayInterval {
    public Date Start;
    public Date End;

    public HolidayInterval(Date start, Date end)
    {
        this.Start = start;
        this.End = end;
    }

    /**
     * Throws JSONException if either key is missing and ParseException on bad date text; both
     * dates parse to midnight in the default time zone, so End works as an exclusive bound.
     */
    HolidayInterval(JSONObject json) throws ParseException, JSONException {

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String start = json.getString("start");
        String end = json.getString("end");

        this.Start = sdf.parse(start);

        Calendar c = Calendar.getInstance();

        c.setTime(sdf.parse(end));
        c.add(Calendar.DATE, 1);  // End is stored as the day after the given end date

        this.End = c.getTime();
    }
}
