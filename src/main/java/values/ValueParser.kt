/*
 * Parses an ISO date-time string into epoch milliseconds and reports any failure as a
 * ParseException.
 */
package values

import mediacommon.ParseException
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

object ValueParser {
    // xs:dateTime to epoch milliseconds; no zone means UTC.
    fun parse(value: String?) =
        try {
            Instant.from(DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneOffset.UTC).parse(value)).toEpochMilli()
        } catch (e: RuntimeException) {
            // A null value also lands here, because the formatter throws NullPointerException on
            // null text; the cause is kept.
            throw ParseException.malformed(value, e)
        }
}
