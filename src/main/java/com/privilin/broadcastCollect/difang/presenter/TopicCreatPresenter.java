/*
 * Backs the new-topic screen by loading the channel and department options, loading the default
 * contact people, and posting the new topic. Each request sends the token as a header and reports
 * its results to the DifangTopicCreatActivity it was given; the presenter keeps no state of its
 * own. The two loading calls change the activity only when their data is present, and the submit
 * call reports both success and failure.
 */
package com.privilin.broadcastCollect.difang.presenter;

import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.difang.activity.DifangTopicCreatActivity;
import com.privilin.broadcastCollect.entry.JsonPersonContact;
import com.privilin.broadcastCollect.entry.PersonContact;
import com.privilin.broadcastCollect.entry.TopicChannelDepart;
import com.privilin.broadcastCollect.entry.TopicDepart;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 新建题目 Presenter
 */

public class TopicCreatPresenter {
    //获取频道、部门数据
    public void getChannelDepartLists(final DifangTopicCreatActivity activity, final String token) {
        // Fetches channels and departments with a GET. The full department list is passed on only
        // when it is non-empty, while the default departments are always passed, possibly as an
        // empty list. Any exception during parsing or in the activity calls is caught and printed,
        // so processing stops at the failing step. For example, setAllDept may have run before
        // setDepartDatas fails.
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", token);
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.channelDepartments(), null, headParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("===========channelDepartments:" + result);

                try {
                    final JsonResultClass jrc = JSONUtils.fromJson(result, JsonResultClass.class);
                    if (jrc.getData().getAllDept().size() > 0) {
                        activity.setAllDept(jrc.getData().getAllDept());
                    }
                    List<TopicDepart> fenpeibumen = new ArrayList<>();
                    // The parsed objects are flagged as default in place before they are copied
                    // into the new list, so the activity can tell them apart from the entries in
                    // allDept.
                    for (TopicDepart topicDepart : jrc.getData().getDefaultDept()) {
                        topicDepart.setDefaultdept(true);
                        fenpeibumen.add(topicDepart);
                    }
                    activity.setDepartDatas(fenpeibumen);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    //通联人数据
    public void getPersonDatas(final DifangTopicCreatActivity activity, String token) {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", token);
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.contact(), null, headParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("========getPersonDatas:" + result);
                // Here the code is read as a number and compared with 200, unlike the string codes
                // in the other presenters. The data list must also be non-empty.
                JsonPersonContact jpc = JSONUtils.fromJson(result,JsonPersonContact.class);

                if (jpc.getCode()==200&&jpc.getData().size()>0){
                    List<PersonContact> personContacts = new ArrayList<>();
                    for (PersonContact personContact:jpc.getData()){
                        if (personContact.getDefaultFlag()==1){
                            personContacts.add(personContact);
                            // setPersonContact is called inside the loop after each match, each
                            // time with the same growing list. For example, with two contacts
                            // whose defaultFlag is 1, it is called twice, the second time with
                            // both. If no contact matches, it is not called at all.
                            activity.setPersonContact(personContacts);
                        }
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });

    }

    //提交新建题目
    public void submitCreatNewTopic(final DifangTopicCreatActivity activity, String token, String title, String content, String contact, String remarks, String channelCode, String departCode, String channelIds) {
        //头参数
        Map<String, String> headParams = new HashMap<String, String>();
        // The arguments are mapped to server field names: channelCode becomes projectKind,
        // departCode becomes projectClass, and channelIds becomes projectDepartmentIds. The token
        // goes only in the header.
        headParams.put("accessToken", token);
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("projectKind", channelCode);
        datas.put("projectClass", departCode);
        datas.put("projectDepartmentIds", channelIds);
        datas.put("title", title);
        datas.put("content", content);
        datas.put("remarks", remarks);
        datas.put("contact", contact);

        OKNetRequestUtil.postFormRequest(UrlConfig.difangCreatTopic(), datas, headParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                SubmitResulJson submitResulJson = JSONUtils.fromJson(result, SubmitResulJson.class);
                if (submitResulJson.getError().getCode().equals("200")) {
                    activity.submitScuess();
                } else {
                    // Server errors and network failures both go through submitFauil, the first
                    // with the server's message and the second with a fixed retry message.
                    activity.submitFauil(submitResulJson.getError().getMessage());
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                activity.submitFauil("请求失败，稍后重试");
            }
        });
    }

    /**
     * Only the error object of the submit reply is read; any other fields in the reply are
     * ignored.
     */
    class SubmitResulJson {
        private com.privilin.broadcastCollect.entry.Error error;

        public com.privilin.broadcastCollect.entry.Error getError() {
            return error;
        }

        public void setError(com.privilin.broadcastCollect.entry.Error error) {
            this.error = error;
        }
    }


    /**
     * Wraps the data object of the channelDepartments reply, which holds both allDept and
     * defaultDept.
     */
    class JsonResultClass implements Serializable {
        private TopicChannelDepart data; //属性名与json数据中data一致

        public TopicChannelDepart getData() {
            return data;
        }

        public void setData(TopicChannelDepart data) {
            this.data = data;
        }
    }
}
