/*
 * Formats epoch timestamps into date and time strings, compares timestamps with the current
 * moment, and reports fields of the current date and time. It also opens the platform date and
 * time picker dialogs, which hand the chosen values back through two small callback interfaces.
 * Most formatters take seconds and multiply by 1000 before building a Date, while getDate takes
 * milliseconds as given. Formatting and every "now" value use the device's default time zone and
 * locale through SimpleDateFormat and Calendar.getInstance. equalTime(String) builds today's date
 * from getYear, getMonth and getDay, so it depends on them.
 */
package com.zj.public_lib.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间操作工具类
 */
public class TimeUtil {

    /**
     * Returns a seconds timestamp as yyyy-MM-dd, then two full-width spaces, then the Chinese
     * weekday name; e.g. 0 seconds in a UTC+8 zone gives 1970-01-01, DAY_OF_WEEK 5, so 星期四.
     */
    public static String getJobDate(long  time){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(time * 1000);
        String date=sf.format(d);
        String Week = "";
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Calendar numbers Sunday as 1 through Saturday as 7, so exactly one of the checks below
        // appends a name.
        int wek=c.get(Calendar.DAY_OF_WEEK);
        if(wek==1){
            Week += "星期日";
        }
        if(wek==2){
            Week +="星期一";
        }
        if(wek==3){
            Week +="星期二";
        }
        if(wek==4){
            Week +="星期三";
        }
        if(wek==5){
            Week +="星期四";
        }
        if(wek==6){
            Week +="星期五";
        }
        if(wek==7){
            Week +="星期六";
        }
        return date+"　　"+Week;
    }
    /**
     * Unlike its neighbours, takes milliseconds directly and shows only the year and month, in
     * Chinese form.
     */
    public static String getDate(long time){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月");
        Date d = new Date(time);
        String date=sf.format(d);
        return date;
    }
    public static String getMyDate(long time){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(time * 1000);
        String date=sf.format(d);
        return date;
    }
    public static String getMyDateHHmmss(long time){
        // Produces only a dotted year.month.day date with no time part.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        Date d = new Date(time * 1000);
        String date=sf.format(d);
        return date;
    }
    public static String getMyDateDotYmdhhmmss(long time){
        // Three spaces separate the dotted date from the 24-hour time.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd   HH:mm:ss");
        Date d = new Date(time * 1000);
        String date=sf.format(d);
        return date;
    }

    /**
     * Gives the 24-hour hours and minutes of a seconds timestamp, dropping the date.
     */
    public static String getHMS(long time ){
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        Date d = new Date(time*1000);
        String date = sf.format(d);
        return date;
    }

    public static String getMyDateHMS(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = new Date(time * 1000);
        String date = sf.format(d);
        return date;
    }

    /**
     * 判断当前日期是小于还是大于字符串的日期,true是大于,false是小于
     */
    public static boolean equalTime(String time) {
        // time must be in HH:mm form; month and day are not zero-padded here, which the numeric
        // yyyy-MM-dd parse still accepts.
        String s = getYear() + "-" + getMonth() + "-" + getDay() + " " + time;
        boolean status = false;
        // A parse failure is only logged, and the method then returns false.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date assignDate = simpleDateFormat.parse(s);
            // A positive difference means now is later than the given time; an equal or earlier
            // moment both give false.
            long timeLong = new Date().getTime() - assignDate.getTime();
            if (timeLong > 0) {
                status = true;
            } else if(timeLong<0){
                status = false;
            }else {
                status = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 判断当前时间是否大于指定时间,true是大于,false是小于
     */
    public static boolean equalTime(long time) {
        // time is in seconds; an equal moment counts as not later.
        Date assignDate = new Date(time*1000);
        long timeLong = new Date().getTime() - assignDate.getTime();
        boolean status;
        if (timeLong > 0) {
            status = true;
        } else if(timeLong<0){
            status = false;
        }else {
            status = false;
        }
        return status;
    }

    /**
     * 计算时间差。
     */
    public String twoDateDistance(Date startDate, Date endDate) {
        String temp = null;
        if (startDate == null || endDate == null) {
            return null;
        }
        long timeLong = endDate.getTime() - startDate.getTime();
        if (timeLong < 60 * 1000) {
            temp = timeLong / 1000 + "秒前";
        } else if (timeLong < 60 * 60 * 1000) {
            timeLong = timeLong / 1000 / 60;
            temp = timeLong + "分钟前";
        } else if (timeLong < 60 * 60 * 24 * 1000) {
            timeLong = timeLong / 60 / 60 / 1000;
            temp = timeLong + "小时前";
        } else if (timeLong < 60 * 60 * 24 * 1000 * 7) {
            timeLong = timeLong / 1000 / 60 / 60 / 24;
            temp = timeLong + "天前";
        } else {
            timeLong = timeLong / 1000 / 60 / 60 / 24 / 7;
            temp = timeLong + "周前";
        }
        return temp;
    }

    //回调方法，从Activity中取的值
    public interface onGetTimeCommitListener {
        /**
         * Receives the chosen hour and minute both as numbers and as two-digit zero-padded
         * strings.
         */
        void getTime(int hour, int minute, String hour1, String minute1);
    }
    //回调方法，从Activity中取的值
    public interface onGetDataCommitListener {
        /**
         * monthOfYear arrives 1-based, as converted by getDateAction.
         */
        void getData(int year, int monthOfYear, int dayOfMonth);
    }
    /**
     * 打开一选择时间的对话框,返回24小时制时间
     * @param curHour 初始显示的小时
     * @param curMinute 初始显示的分钟
     */
    public static void getTimeAction(Context context, int curHour, int curMinute,
                                     final onGetTimeCommitListener litsener) {
        // The dialog runs in 24-hour mode; the listener is called only when the user confirms, and
        // a null listener would throw at that point.
        TimePickerDialog  time = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                  //参数1：hourOfDay 代表小时
                  //参数2：minute 代表分钟
                  litsener.getTime(hourOfDay,  minute, hourOfDay<10?"0"+hourOfDay:hourOfDay+"",
                          minute<10?"0"+minute:minute+"");
            }
        }, curHour, curMinute, true);
        time.show();
    }
    /**
     *
     * 打开一选择日期的框
     * @param curYear 初始显示的年
     */
    public static void getDateAction(Context context, int curYear, int curMonth,
                                     int curDay, final onGetDataCommitListener listener) {
        // curMonth is taken as 1-12 and shifted to the dialog's 0-based month; the selected month
        // is shifted back before the callback, so callers see 1-12 both ways.
        DatePickerDialog datePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                listener.getData(year, monthOfYear + 1, dayOfMonth);//月份是从0开始的
            }
        }, curYear, curMonth - 1, curDay);//curMonth 1-12月    monthOfYear

        datePicker.show();
    }
    public static int getYear() {
        Calendar cd = Calendar.getInstance();
        return cd.get(Calendar.YEAR);
    }

    public static int getMonth() {
        Calendar cd = Calendar.getInstance();
        // Calendar.MONTH is 0-based, hence +1 to give 1-12.
        return cd.get(Calendar.MONTH) + 1;
    }
    public static int getWMonth() {
        Calendar cd = Calendar.getInstance();
        // Gives the week index within the current month, counted under the default locale's
        // first-day-of-week rule.
        return cd.get(Calendar.WEEK_OF_MONTH);
    }

    public static int getDay() {
        Calendar cd = Calendar.getInstance();
        return cd.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * Maps Calendar's Sunday-first numbering to Monday = 1 through Sunday = 7.
     */
    public static int getWay(){
        int Week = 1;
        Calendar c = Calendar.getInstance();
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
               Week=1;
                break;
            case Calendar.TUESDAY:
              Week=2;
                break;
            case Calendar.WEDNESDAY:
               Week=3;
                break;
            case Calendar.THURSDAY:
               Week=4;
                break;
            case Calendar.FRIDAY:
               Week=5;
                break;
            case Calendar.SATURDAY:
              Week=6;
                break;
            case Calendar.SUNDAY:
              Week=7;
                break;
                default:
                    break;
        }
        return Week;
    }

    /**
     * Uses the 24-hour field, so the range is 0-23.
     */
    public static int getHour() {
        Calendar cd = Calendar.getInstance();
        return cd.get(Calendar.HOUR_OF_DAY);//小时
    }

    public static int getMinute() {
        Calendar cd = Calendar.getInstance();
        return cd.get(Calendar.MINUTE);//分钟
    }
}
