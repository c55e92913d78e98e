/*
 * A lazily created singleton that starts form POSTs through OKNetRequestUtil and passes each reply
 * to the caller's DataCallBack. Each method sends the access token as a header and, through the
 * maps it builds, as form data, to a URL taken from UrlConfig. The methods build fresh maps per
 * call and hold no state between requests.
 */
package com.privilin.broadcastCollect.net;

import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求网络封装类
 */

public class OKRequestMoel {

    private static OKRequestMoel okRequestMoel;

    public static OKRequestMoel getInstance(){
        if(okRequestMoel == null) {
            okRequestMoel = new OKRequestMoel();
        }
        return okRequestMoel;
    }


    /**
     * 通过ChannelId 获取 栏目列表信息
     * @param accessToken
     *
     */
    public void getQueryDepartmentByChannelId(String accessToken , String channelId,OKNetRequestUtil.DataCallBack dataCallBack){
        Map<String,String> headMap = new HashMap<String,String>();
        headMap.put("accessToken",accessToken);
        Map<String,String> requestMap = new HashMap<String,String>();
        requestMap.put("accessToken",accessToken);
        // The form key is sent as "channeId" exactly; changing it changes what the server
        // receives.
        requestMap.put("channeId",channelId);
        OKNetRequestUtil.postFormRequest(UrlConfig.departmentQuery(),requestMap,headMap,dataCallBack);
    }

    //获取投稿详情 by 稿件Id

    public void getManuscriptInfoById(String accessToken , String objectId, OKNetRequestUtil.DataCallBack dataCallBack){
        Map<String,String> headMap = new HashMap<String,String>();
        headMap.put("accessToken",accessToken);
        Map<String,String> requestMap = new HashMap<String,String>();
        // The manuscript is chosen by its objectId, and the token goes in both the form and the
        // header.
        requestMap.put("objectId",objectId);
        requestMap.put("accessToken",accessToken);
        OKNetRequestUtil.postFormRequest(UrlConfig.newmanuScriptQuery(),requestMap,headMap,dataCallBack);
    }


    //获取稿件分类列表
    public void getProjectClassList(String accessToken , OKNetRequestUtil.DataCallBack dataCallBack){
        Map<String,String> headMap = new HashMap<String,String>();
        headMap.put("accessToken",accessToken);
        // headMap is passed as both the form body and the headers, so the token is the only form
        // field.
        OKNetRequestUtil.postFormRequest(UrlConfig.projectClassQuery(),headMap,headMap,dataCallBack);
    }
}
