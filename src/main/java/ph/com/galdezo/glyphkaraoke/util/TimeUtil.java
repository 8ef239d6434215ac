package ph.com.galdezo.glyphkaraoke.util;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class TimeUtil {

        /**
         * Total milliseconds are weeks*604800000 + days*86400000 + hours*3600000 + minutes*60000 +
         * seconds*1000 + millis. For example, 1h 2m 3s 500ms gives 3723500.
         */
        public static int parseDurationMillis(String durationString) {

            // hours:minutes:seconds,millis
            PeriodFormatter formatter = new PeriodFormatterBuilder()
                    .minimumPrintedDigits(2).appendHours().appendSeparator(":")
                    .minimumPrintedDigits(2).appendMinutes().appendSeparator(":")
                    .minimumPrintedDigits(2).appendSeconds().appendSeparator(",")
                    .minimumPrintedDigits(3).appendMillis().toFormatter();
            // Month and year fields have no fixed length in milliseconds, so any nonzero value
            // throws instead of being converted; the (int) cast keeps only the low 32 bits.
            return (int) Period.parse(durationString, formatter).toStandardDuration().getMillis();
        }

        public static String formatDateTime(String datetime) {

            // The input string is parsed by DateTime itself, so its format follows that
            // constructor's rules.
            DateTime dt = new DateTime(datetime);
            // The doubled quote '' prints a literal apostrophe before the two-digit year.
            return DateTimeFormat.forPattern("h:mma - dd MMM ''yy").print(dt);
        }
}
