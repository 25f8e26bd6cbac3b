/*
 * Formats numbers, prices, file sizes and durations as text, and converts between epoch
 * milliseconds and date strings. Almost every helper catches its own exceptions and returns a
 * fixed fallback (0, 0f, "", null or a constant date array) instead of throwing. Date parsing and
 * most date formatting pin the zone to UTC+8. The current-time helpers and the Date/Calendar field
 * readers use the device's default zone instead.
 */
package com.selnerix.utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object NumberUtils {
    /**
     * Milliseconds in one day, 1000*60*60*24 = 86400000, exposed through getDayTime.
     */
    private val dayTime:Long = 1000 * 60 * 60 * 24

    fun formatPrice(price: Any?): String {
        // The value's toString is parsed as a decimal and rounded half up to two places, so 2.345
        // gives "2.35" and null gives "0.00"; non-numeric text throws, because there is no catch
        // here.
        return if (price == null) "0.00" else BigDecimal(price.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
    }


    /**
     * Rounds half up to `length` decimal places, so 3.14159 with length 2 gives 3.14. Null or
     * unparsable input is caught and yields 0f. The Float result can carry binary rounding noise.
     */
    fun formatDecimal(value: Any?, length: Int): Float {
        var result = 0f
        try {
            val b = BigDecimal(value.toString())
            result = b.setScale(length, BigDecimal.ROUND_HALF_UP).toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    fun formatInt(value: Any?): Int {
        var result = 0
        try {
            // Math.rint rounds halves to the even neighbour, so 2.5 gives 2 and 3.5 gives 4; null
            // or bad text falls back to 0.
            result = Math.rint(java.lang.Double.valueOf(value.toString())).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    fun formatIntFloor(value: Any?): Int {
        var result = 0
        try {
            // Rounds toward negative infinity, so -1.5 gives -2 and 1.9 gives 1.
            result = Math.floor(java.lang.Double.valueOf(value.toString())).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    fun byteToM(num: Long): String {
        val d = 1024.0
        val size = num.toDouble() / d / d
        // Bytes divided twice by 1024, so 1048576 gives "1.00". The decimal separator follows the
        // default locale.
        return String.format("%.2f", size)
    }

    fun secondsToStrMin(seconds: Long?): String {
        if (seconds == null) {
            return "0"
        }

        // Minutes are not capped at 60, so 3725 seconds gives "62:05" and 125 gives "02:05".
        val minutes = (seconds / 60).toInt()
        val second = (seconds - minutes * 60).toInt()

        var timeStr = ""

        timeStr += if (minutes < 10) {
            "0$minutes:"
        } else {
            "$minutes:"
        }

        timeStr += if (second < 10) {
            "0$second"
        } else {
            second.toString()
        }

        return timeStr
    }

    fun secondsToStrMin1(seconds: Long?): String {
        if (seconds == null) {
            return "0"
        }

        // Same split as secondsToStrMin, but nothing is zero-padded: 125 seconds gives "2:5".
        val minutes = (seconds / 60).toInt()
        val second = (seconds - minutes * 60).toInt()

        var timeStr = ""

        timeStr += if (minutes < 10) {
            "$minutes:"
        } else {
            "$minutes:"
        }

        timeStr += second.toString()

        return timeStr
    }



    fun secondsToStr(seconds: Long?): String {
        if (seconds == null) {
            return "0"
        }

        val time:Int

        // The sign is dropped, so -3725 and 3725 both format the same. The Long is cut to Int
        // before the split.
        if (seconds.toInt() > 0){
            time = seconds.toInt()
        }else{
            time = Math.abs(seconds.toInt())
        }

        // Worked split: 3725 gives hours 1, minutes 2, second 5, which becomes "01:02:05"; hours
        // of 100 or more print in full.
        val hours =  time / (60 * 60)
        val minutes = (time - hours * 60 * 60) / 60
        val second = time -  hours * 60 * 60 - minutes * 60

        var timeStr = ""

        timeStr += if (hours < 10) {
            "0$hours:"
        } else {
            "$hours:"
        }

        timeStr += if (minutes < 10) {
            "0$minutes:"
        } else {
            "$minutes:"
        }

        timeStr += if (second < 10) {
           "0$second"
        } else {
            second.toString()
        }

        return timeStr
    }

    fun millSecondsToStr(value:Long):String{
        // Integer division drops the leftover milliseconds, so 1999 formats as "00:00:01".
        val second = value / 1000
        return secondsToStr(second)
    }

    fun getYearAndMonthAndDay(time: Long): Array<Int>{
        val nowTime = Date(time)
        try {
            // Date's year counts from 1900 and its month from 0, hence the offsets. The fields are
            // read in the device's default zone.
            return arrayOf(nowTime.year+1900,nowTime.month+1,nowTime.date)
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Fixed fallback returned when reading the fields throws.
        return arrayOf(2017,1,1)
    }

    fun getYearAndMonthAndDay(time: String): Array<Int>{
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        format.timeZone = TimeZone.getTimeZone("GMT+08:00")
        try {
            // The text must match "yyyy-MM-dd HH:mm:ss" and is read as UTC+8. A parse failure
            // falls through to the fixed fallback array.
            val nowTime = format.parse(time)
            return arrayOf(nowTime.year+1900,nowTime.month+1,nowTime.date)
        }catch (e:Exception){
            e.printStackTrace()
        }
        return arrayOf(2017,1,1)
    }


    fun getLongTime(time: String?): Long{
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        format.timeZone = TimeZone.getTimeZone("GMT+08:00")
        try {
            // Null or malformed text ends up in the catch and returns 0.
            return format.parse(time).time
        }catch (e:Exception){
            e.printStackTrace()
        }
        return 0
    }

    fun getShortTime(time: String?): Long{
        val format = SimpleDateFormat("yyyy-MM-dd")
        format.timeZone = TimeZone.getTimeZone("GMT+08:00")
        try {
            // Date-only text parses to midnight UTC+8 of that day; failure returns 0.
            return format.parse(time).time
        }catch (e:Exception){
            e.printStackTrace()
        }
        return 0
    }

    fun getShortTimeStr(time: Long): String{
        // Zero or negative times give an empty string instead of a formatted epoch date.
        return if(time<=0){
            ""
        }else{
            val format = SimpleDateFormat("yyyy-MM-dd")
            format.timeZone = TimeZone.getTimeZone("GMT+08:00")
            format.format(time)
        }
    }

    fun getLongTimeStr(time: Long): String{
        return if(time<=0){
            ""
        }else{
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            format.timeZone = TimeZone.getTimeZone("GMT+08:00")
            format.format(time)
        }
    }

    fun getWeekOfDate(date: Date): String? {
        try {
            val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
            val cal = Calendar.getInstance()
            cal.time = date
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
            // Sunday-first label array.
            var w = cal.get(Calendar.DAY_OF_WEEK) - 1
            if (w < 0)
                w = 0
            return weekDays[w]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun getWeekOfDateStr(dateStr: String): String? {
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            formatter.timeZone = TimeZone.getTimeZone("GMT+08:00")
            // The text is parsed as UTC+8, but the Calendar below reads the weekday in the default
            // zone. An unparsable string returns null.
            val date = formatter.parse(dateStr)
            val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
            val cal = Calendar.getInstance()
            cal.time = date
            var w = cal.get(Calendar.DAY_OF_WEEK) - 1
            if (w < 0)
                w = 0
            return weekDays[w]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun getStringDate(): String {
        val currentTime = Date()
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // No zone is set here, so the device's default zone applies, unlike the parsers above.
        return formatter.format(currentTime)
    }

    fun getShortStringDate(): String {
        val currentTime = Date()
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        return formatter.format(currentTime)
    }

    fun getDayTime():Long{
        return dayTime
    }

    fun getTimeStr(year: Int,month: Int):String{
        var yearStr = "$year"
        var monthStr = "$month"
        // Pads a single-digit month, so 3 becomes "03" and 11 stays "11".
        monthStr = if(monthStr.length == 1) "0$monthStr" else "$monthStr"
        return "$yearStr-$monthStr"
    }

    fun getTimeStrWithMonthAdd(year: Int,month: Int,dayOfMonth: Int):String{
        var yearStr = "$year"
        // The month argument is taken as zero-based and shifted up by one, so month 0 with day 7
        // gives the "-01-07" suffix.
        var monthStr = "${month+1}"
        var dayStr = "$dayOfMonth"
        monthStr = if(monthStr.length == 1) "0$monthStr" else "$monthStr"
        dayStr = if(dayStr.length == 1) "0$dayStr" else "$dayStr"
        return "$yearStr-$monthStr-$dayStr"
    }

    fun formatLongToTimeMinuteStr(l: Long):String {
        if (l <= 0) {
            return "00:00"
        }
        var minute = 0
        // The input is milliseconds; 125000 gives second 125, which is split below into minute 2
        // and second 5, giving "02:05". Minutes are not capped.
        var second = (if (l.toInt() > 0) l.toInt() else Math.abs(l.toInt())) / 1000
        if (second >= 60) {
            minute = second / 60
            //取余
            second %= 60
        }
        return addZero(minute) + ":" + addZero(second)
    }

    private fun addZero(i: Int): String {
        val t = "$i"
        // Pads only single-digit values; values of 100 or more keep all their digits.
        return if (1 == t.length) "0$t" else t
    }

    fun getNowTimeShortStr(): String{
        val currentTime = Date()
        val formatter = SimpleDateFormat("HH:mm")
        return formatter.format(currentTime)
    }

    fun formatFileSize(fileSize: Long): String {
        // "#.00" always prints two decimals, so 512 gives "512.00 B" and 1536 gives "1.50 KB".
        val df = DecimalFormat("#.00")
        var fileSizeString = ""
        when {
            // Thresholds are powers of 1024: below 1024 stays in B, below 1048576 is KB, below
            // 1073741824 is MB, and everything else is GB.
            fileSize == 0L -> fileSizeString = "0 B"
            fileSize in 1..1023 -> fileSizeString = df.format(fileSize.toDouble()) + " B"
            fileSize < 1048576 -> fileSizeString = df.format(fileSize.toDouble() / 1024) + " KB"
            fileSize < 1073741824 -> fileSizeString = df.format(fileSize.toDouble() / 1048576) + " MB"
            else -> fileSizeString = df.format(fileSize.toDouble() / 1073741824) + " GB"
        }
        return fileSizeString
    }
}
