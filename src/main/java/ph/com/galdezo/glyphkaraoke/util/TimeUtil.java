package ph.com.galdezo.glyphkaraoke.util;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.base.BasePeriod;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.PeriodFormatterBuilder;

public class TimeUtil {

        /**
         * Total milliseconds are weeks*604800000 + days*86400000 + hours*3600000 + minutes*60000 +
         * seconds*1000 + millis. For example, 1h 2m 3s 500ms gives 3723500.
         */
        public static int parseDurationSeconds(String durationString) {

            // hours:minutes:seconds,millis
            PeriodFormatterBuilder builder = new PeriodFormatterBuilder();
            builder.a = 2;
            builder.a(4);
            PeriodFormatterBuilder minutesBuilder = builder.a(":", ":", true);
            minutesBuilder.a = 2;
            minutesBuilder.a(5);
            PeriodFormatterBuilder secondsBuilder = minutesBuilder.a(":", ":", true);
            secondsBuilder.a = 2;
            secondsBuilder.a(6);
            PeriodFormatterBuilder millisBuilder = secondsBuilder.a(",", ",", true);
            millisBuilder.a = 3;
            millisBuilder.a(7);
            BasePeriod period = Period.a(durationString, millisBuilder.a());
            // Month and year fields have no fixed length in milliseconds, so any nonzero value
            // throws instead of being converted.
            if (period.b.a(period, PeriodType.b) != 0) {
                throw new UnsupportedOperationException(new StringBuilder("Cannot convert to ").append("Duration")
                        .append(" as this period contains months and months vary in length").toString());
            }
            if (period.b.a(period, PeriodType.a) != 0) {
                throw new UnsupportedOperationException(new StringBuilder("Cannot convert to ").append("Duration")
                        .append(" as this period contains years and years vary in length").toString());
            }
            long dayMillis = period.b.a(period, PeriodType.h) + period.b.a(period, PeriodType.g) * 1000L
                    + period.b.a(period, PeriodType.f) * 60000L + period.b.a(period, PeriodType.e) * 3600000L
                    + period.b.a(period, PeriodType.d) * 86400000L;
            // Weeks and days are counted at fixed lengths of 7 and 1 times 86400000 ms.
            long totalMillis = period.b.a(period, PeriodType.c) * 604800000L + dayMillis;
            // The (int) cast keeps only the low 32 bits of the long.
            return (int) new Duration(totalMillis).b;
        }

        public static String formatDateTime(String datetime) {

            // The input string is parsed by DateTime itself, so its format follows that
            // constructor's rules.
            DateTime dt = new DateTime(datetime);
            // The doubled quote '' prints a literal apostrophe before the two-digit year.
            return DateTimeFormat.a("h:mma - dd MMM ''yy").a(dt);
        }
}
