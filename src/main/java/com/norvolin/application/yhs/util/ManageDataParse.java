/*
 * Builds NoHttp POST requests against the backend base address from ToolsUtil, runs them
 * synchronously and hands the raw string response back to the caller. Login, verification-code and
 * version calls send only plain form fields. The pattern-password call also signs the request: the
 * password is DES-encrypted, then hashed with MD5 together with the current timestamp, and that
 * timestamp travels as a header so both values come from one clock read. The constructor
 * initializes NoHttp, which the static request methods depend on.
 */
package com.norvolin.application.yhs.util;

import android.content.Context;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.nohttp.rest.SyncRequestExecutor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ManageDataParse {
    private final static String TAG = "ManageDataParse";
    private Context context;

    public ManageDataParse(Context context){
        this.context = context;
        // NoHttp must be initialized before any request is executed, so create an instance before
        // calling the static methods.
        NoHttp.initialize(context);
    }

    public static Response<String> login(String phone,String authCode,String deviceDegicode) throws Exception {
        StringRequest request = new StringRequest(ToolsUtil.getIPForSystem()+ToolsUtil.getLoginUrl(), RequestMethod.POST);
        request.add("phone",phone);
        request.add("authCode",authCode);
        // SyncRequestExecutor blocks the calling thread until the response arrives, so call this
        // off the main thread.
        return SyncRequestExecutor.INSTANCE.execute(request);
    }

    public static Response<String> sendVerificationCode(String phone) throws Exception {
        StringRequest request = new StringRequest(ToolsUtil.getIPForSystem()+ToolsUtil.getVerificationCodeUrl(), RequestMethod.POST);
        request.add("phone",phone);
        return SyncRequestExecutor.INSTANCE.execute(request);
    }

    public static Response<String> CreateGPawd(String mobile,String pawd) throws Exception {
        String date = dateToString();
        String token = DesUtils.encrypt(pawd);
        String mobiles = DesUtils.encrypt(mobile);
        // The token header is the MD5 hex of the timestamp text immediately followed by the
        // encrypted password, with no separator between them.
        token = md5(date+token);
        StringRequest request = new StringRequest(ToolsUtil.getIPForSystem()+"/tjfx-jsonapi/api/setPatternPassword", RequestMethod.POST);
        // The same date string used in the hash is sent, so reqTime and token always match for one
        // call.
        request.addHeader("reqTime",date);
        request.addHeader("mobile",mobiles);
        request.addHeader("token",token);
        // The body is encrypted again here because the token variable now holds the hash.
        request.add("data",DesUtils.encrypt(pawd));
        return SyncRequestExecutor.INSTANCE.execute(request);
    }

    public static Response<String> getVerison() throws Exception {
        StringRequest request = new StringRequest(ToolsUtil.getIPForSystem()+ToolsUtil.getVersionUrl(),RequestMethod.POST);
        return SyncRequestExecutor.INSTANCE.execute(request);
    }


    /**
     * Local time at second precision; a new SimpleDateFormat per call avoids sharing one across
     * threads.
     */
    public static String dateToString(){
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = sdf1.format(new Date());
        return strDate;
    }

    /**
     * Returns 32 lowercase hex characters, or an empty string if MD5 is unavailable.
     */
    public static String md5(String strObj) {
        String strMD5 = "";
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            //返回strObj的MD5加密字節數組
            byte[] bytMD5 = md5.digest(strObj.getBytes());
            //字節數組轉換爲 十六進制 數
            for (byte b  : bytMD5) {
                // Masking turns signed bytes into 0..255, so -1 becomes 255 and hex "ff" instead
                // of a sign-extended value.
                int bt = b&0xff;
                //如果是一位的話，補0
                String s = Integer.toHexString(bt);
                // Pads single digits, e.g. 10 gives "a" then "0a", so every byte contributes
                // exactly two characters.
                if (s.length()==1) {
                    s = "0"+s;
                }
                strMD5 += s;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return strMD5;
    }

}
