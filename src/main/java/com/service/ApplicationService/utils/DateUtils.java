/*
 * Validates ISO calendar dates by letting LocalDate parse them.
 */
package com.service.ApplicationService.utils;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * True only for a real date written yyyy-MM-dd.
     */
    public static boolean isValidDate(final String date) {
        try {
            // LocalDate.parse uses ISO_LOCAL_DATE, so 2023-02-29 and 29/02/2024 both fail and give
            // false.
            LocalDate.parse(date);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }
}
