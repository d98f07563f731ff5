/*
 * Thin static wrappers over OkGo that build a GET or POST request from a URL and a map of string
 * parameters, then hand the reply to a caller-supplied callback, which alone decides what happens
 * with it. post, postTime and postFile tag the request with the given Context, so OkGo can group
 * them by that tag; get and downFile do not tag. postFile also sends some keys as file parts
 * instead of text.
 */
package com.pelberio.zypg.student.httpclient;

import android.content.Context;

import com.pelberio.zypg.student.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.Map;

public class OkHttpUtils {

    public static void post(Context context, String url, Map<String, String> map, OkJsonExtension okJsonExtension) {
        PostRequest stringPostRequest = OkGo.<String>post(url).tag(context);
        stringPostRequest.params(map, false);
        stringPostRequest.execute(okJsonExtension);
    }

    public static void postTime(Context context, String url, int timeCont, Map<String, String> map, OkJsonExtension okJsonExtension) {
        // The single timeCont value is applied to the connect, read and write timeouts alike.
        PostRequest stringPostRequest = OkGo.<String>post(url).connTimeOut(timeCont).readTimeOut(timeCont).writeTimeOut(timeCont).tag(context);
        stringPostRequest.params(map, false);
        stringPostRequest.execute(okJsonExtension);
    }

    public static void get(Context context, String url, Map<String, String> map, OkJsonExtension okJsonExtension) {
        GetRequest stringGetRequest = OkGo.get(url);
        stringGetRequest.params(map,false);
        stringGetRequest.execute(okJsonExtension);
    }

     public static void postFile(Context context, String url,int timeCont,Map<String ,String > map,OkJsonExtension okJsonExtension){
         PostRequest stringPostRequest = OkGo.<String>post(url).connTimeOut(timeCont).readTimeOut(timeCont).writeTimeOut(timeCont);
         // Keys are matched by substring. Any key containing "headPic" is sent under the fixed
         // name "headPic". It goes as text when its value is empty and as the file at that path
         // otherwise. Keys containing "contentPic" keep their own name and are always sent as
         // files. All other keys go as plain text.
         for(String key:map.keySet()){
             if(key.contains("headPic")){
                 if(StringUtils.isEmpty(map.get(key))){
                     stringPostRequest.params("headPic", map.get(key));
                 }else {
                     stringPostRequest.params("headPic", new File(map.get(key)));
                 }
             }else if(key.contains("contentPic")){
                 stringPostRequest.params(key, new File(map.get(key)));
             }else {
                 stringPostRequest.params(key, map.get(key));
             }
         }
         // The Context tag is attached only at this point, just before the request is sent.
         stringPostRequest.tag(context).execute(okJsonExtension);
     }


    /**
     * The context is not used. The FileCallback alone decides the directory and file name the body
     * is written to.
     */
    public static void downFile(Context context,String url,FileCallback fileCallback){
             OkGo.get(url)
                    .execute(fileCallback);
    }


}
