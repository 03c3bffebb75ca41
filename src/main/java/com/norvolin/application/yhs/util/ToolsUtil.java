/*
 * Holds the backend and web base addresses, the relative API paths, and small helpers for strings,
 * toasts, device data and a request token. Request code joins getIPForSystem with the relative
 * paths defined here. Web page URLs append hash routes to getIPForWeb. getToken reads the saved
 * account from the userdata preferences, joins it with a timestamp, then DES-encrypts and
 * URL-encodes the result.
 */
package com.norvolin.application.yhs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 放静态常量的类
 */

public class ToolsUtil {

    /**
     * 获取请求后台数据
     */
    public static String getVersionBaseUrl(){
        return "https://app.oilmall.example";
    }

    /**
     * 后台服务地址
     */
    public static String getIPForSystem(){
        // The yhs.server system property, when set, replaces the default backend address for every
        // request built from it.
        return System.getProperty("yhs.server", "http://203.0.113.42:8081");
    }

    /**
     * web地址
     */
    public static String getIPForWeb(){
        return "https://app.oilmall.example";
    }

    public static String getLoginUrl(){
        return  "/api/single/home/loginByCode";
    }

    public static String getRefererUrl(){
        return "http://www.oilmall.example";
    }

    /**
     * Maps null to an empty string and passes other values through unchanged.
     */
    public static String getSqlValue(String value){
        return value==null?"":value;
    }

    /**
     * 获取请求版本更新文件路径
     */
    public static String getVersionJsonUrl(){
        return "/update.json";
    }

    /**
     * 获取请求版本更新数据
     */
    public static String getVersionUrl(){
        return "/api/single/home/queryAppVersion";
    }

    /**
     * 获取验证码请求
     */
    public static String getVerificationCodeUrl(){
        return "/api/single/home/sms/codeInvoke";
    }

    public static String getUrlForLogin(){
        // Each page URL is the web base plus a hash route, so changing getIPForWeb moves all of
        // them together.
        return getIPForWeb()+"/#/pages/oilUser/signIn";
    }

    public static String getUrlForOil(){
        return getIPForWeb()+"/#/pages/index/oilIndex";
    }

    public static String getUrlForRecharge(){
        return getIPForWeb()+"/#/pages/oilRecharge/oilRecharge";
    }

    public static String getUrlForMall(){
        return getIPForWeb()+"/#/pages/oilShoppingMall/oilShoppingMall";
    }

    public static String getUrlForCenter(){
        return getIPForWeb()+"/#/pages/oilUser/oilUser";
    }

    public static String getUrlForTransition(){
       return getIPForWeb()+"/#/pages/oilUser/transition";
    }

    public static String getUrlForTest(){
        return "http://192.168.0.101:8088/#/pages/oilUser/signIn";
    }

    /**
     * 判断是否全为数字
     */
    public static boolean checkType(String value){
        // Because of the * quantifier an empty string also counts as all digits, and a null value
        // throws.
        Pattern p=Pattern.compile("[0-9]*");
        Matcher m=p.matcher(value);
        if(m.matches() ){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 超过指定长度时截断并追加省略号
     */
    public static String formatStr(String str,int lenth){
        // For example, formatStr("abcdef",4) returns "abcd......", while a string of exactly lenth
        // characters comes back unchanged.
        if(str.length()>lenth){
            return str.substring(0,lenth)+"......";
        }else{
            return str;
        }
    }

    /**
     * 获取手机型号
     *
     * @return   手机型号
     */
    public static String DeviceModel(Context context) {
        Build bd = new Build();
        // MODEL is a static field, so reading it through this instance gives the same value as
        // Build.MODEL.
        return bd.MODEL;
    }

    /**
     * 将int类型数据转化为statr长度的字符串
     */
    public static String frontCompWithZore(int sourceDate,int formatLength){
        /*
         * 0 指前面补充零
         * formatLength 字符总长度为 formatLength
         * d 代表十进制整数。
         */
        String newString = String.format("%0"+formatLength+"d", sourceDate);
        // The %0Nd format pads on the left only, e.g. 7 with length 3 gives "007", and it never
        // truncates, so 1234 with length 3 stays "1234".
        return newString;
    }

    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread.
     */
    public static void ToastLong(Context context ,String message){
        Toast toast = Toast.makeText(context,message,Toast.LENGTH_LONG);
        toast.show();
    }

    public static void ToastShort(Context context ,String message){
        Toast toast = Toast.makeText(context,message,Toast.LENGTH_SHORT);
        toast.show();
    }

    public static String getToken(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("userdata",Context.MODE_PRIVATE);
        String account = sharedPreferences.getString("account","");
        // The timestamp has second precision, so two calls for the same account within one second
        // produce the same source text.
        String randomID = dateToString();
        // For example, account "user" gives "user|yyyy-MM-dd HH:mm:ss" before encryption, and an
        // unsaved account gives a leading "|".
        String source = account + "|" + randomID;
        String token = DesUtils.encrypt(source);
        try {
            // Encoding lets the encrypted text sit in a URL; if UTF-8 were unsupported, the
            // unencoded token would be returned.
            token = URLEncoder.encode(token,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return token;
    }

    public static String dateToString(){
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = sdf1.format(new Date());
        return strDate;
    }

    public static String getPhoneNum(Context context){
        // Returns the ANDROID_ID secure setting, not a phone number.
        String udid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return  udid;
    }

    public static String getPhoneMessage(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return null;
    }
}
