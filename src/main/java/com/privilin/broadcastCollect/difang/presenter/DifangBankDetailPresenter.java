/*
 * Runs the topic-detail screen's server calls and sends each parsed reply back to the
 * DifangBankDetailActivity passed in, so the presenter keeps no state between calls. Each method
 * puts the user token under accessToken, builds form fields and sends them through
 * OKNetRequestUtil (or OKRequestMoel). On a reply, it either hands the result to an activity
 * method or shows the server's error message. Two flows chain requests: fenpaixiegaoSubmit fetches
 * the topic's related entries and passes the first to submitxiegao, and getcancelBankWriter
 * fetches writer entries and passes the first story id to cancelStoryWriter. The inner classes at
 * the end are the JSON shapes these replies are parsed into.
 */
package com.privilin.broadcastCollect.difang.presenter;

import com.alibaba.fastjson.JSON;
import com.privilin.broadcastCollect.bean.BankLinkListJson;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.QueryDepartmentJson;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.difang.activity.DifangBankDetailActivity;
import com.privilin.broadcastCollect.entry.Bankcolumn;
import com.privilin.broadcastCollect.entry.Bankfenpaichoose;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.JsonResult;
import com.privilin.broadcastCollect.topic.entry.ColumnUser1;
import com.privilin.broadcastCollect.topic.entry.TopicDetails;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.widget.Channel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 地方台-题目详情页面，Presenter
 * 1.获取题目详情
 * 2.审题通过、不通过
 * 3.获取频道/部门列表，获取部门下人员列表（转派时使用）
 * 4.请求转派题目
 */

public class DifangBankDetailPresenter {
    /**
     * Posts the topic id with topSource fixed at "0". Error codes are compared as strings: "200"
     * sends the TopicDetails result to setViewData, "401" calls gotoLogin and then shows the
     * login-expired message, and any other code shows the server message. On a network failure the
     * activity is not called.
     */
    public void getTopicDetailDatas(final DifangBankDetailActivity activity, final String token, String topicid) {

        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", token);
        Map<String, String> datas = new HashMap<>();
        datas.put("topicid", topicid);
        datas.put("topSource", "0");
        OKNetRequestUtil.postFormRequest(UrlConfig.TOPIC_DETAILS(), datas, headParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                TopicDetailsJson topicDetailsJson = JSONUtils.fromJson(result, TopicDetailsJson.class);
                if (topicDetailsJson.getError().getCode().equals("200")) {
                    activity.setViewData(topicDetailsJson.getResult());
                } else if (topicDetailsJson.getError().getCode().equals("401")) {
                    activity.gotoLogin();
                    activity.showMsg("很抱歉，您的登录已失效，请重新登录。");

                } else {
                    activity.showMsg(topicDetailsJson.getError().getMessage());
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });

    }

    /**
     * Approves a topic by posting preshowId and projectId to the sanctionedProject endpoint.
     * Unlike the detail request, success is judged by isSuccess() rather than by comparing the
     * code, and the reply carries no payload that is used. A failed reply shows the server
     * message, and a network failure shows a fixed network-error message.
     */
    public void topicPass(final DifangBankDetailActivity activity, final String token, String preshowId, String projectId) {
        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", token);
        Map<String, String> datas = new HashMap<>();
        datas.put("preshowId", preshowId);
        datas.put("projectId", projectId);
        OKNetRequestUtil.postFormRequest(UrlConfig.sanctionedProject(), datas, headParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson getDataResJson = JSONUtils.fromJson(result, GetDataResJson.class);
                if (getDataResJson.isSuccess()) {
                    activity.topicPassScuess();
                } else {
                    activity.showMsg(getDataResJson.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                activity.showMsg("网络请求失败");

            }
        });
    }

    /**
     * Mirrors topicPass field for field, but posts to the unSanctionedProject endpoint and calls
     * activity.topicNoPass on success, so the two methods must be changed together if the form
     * fields change.
     */
    public void topicNoPass(final DifangBankDetailActivity activity, final String token, String preshowId, String projectId) {
        Map<String, String> headParams = new HashMap<>();
        headParams.put("accessToken", token);
        Map<String, String> datas = new HashMap<>();
        datas.put("preshowId", preshowId);
        datas.put("projectId", projectId);
        OKNetRequestUtil.postFormRequest(UrlConfig.unSanctionedProject(), datas, headParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson getDataResJson = JSONUtils.fromJson(result, GetDataResJson.class);
                if (getDataResJson.isSuccess()) {
                    activity.topicNoPass();
                } else {
                    activity.showMsg(getDataResJson.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                activity.showMsg("网络请求失败");

            }
        });

    }

    /**
     * Sends no form body, only the token header. The parsed Channel list goes to setChannelList on
     * "200", with the same 401 and other-code branches as getTopicDetailDatas.
     */
    public void queryChannel(final DifangBankDetailActivity activity, String token) {
        final Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", token);
        OKNetRequestUtil.postFormRequest(UrlConfig.channelQuery(), null, headParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                QueryChannelDatas datas = JSONUtils.fromJson(result, QueryChannelDatas.class);
                if (datas.getError().getCode().equals("200")) {
                    activity.setChannelList(datas.getResult());
                } else if (datas.getError().getCode().equals("401")) {
                    activity.gotoLogin();
                    activity.showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    activity.showMsg(datas.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                activity.showMsg("网络请求失败");

            }
        });
    }
    /**
     * Request building is left to the OKRequestMoel singleton, and channelIds is passed through
     * unchanged. Only a successful reply reaches setDepartmentList; a failed reply or a network
     * error leaves the activity's department list as it was.
     */
    public void queryDepartmentByChannelId(final DifangBankDetailActivity activity, String token, String channelIds) {
        OKRequestMoel.getInstance().getQueryDepartmentByChannelId(token, channelIds, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                QueryDepartmentJson queryDepartmentJson = JSONUtils.fromJson(result, QueryDepartmentJson.class);
                if (queryDepartmentJson.isSuccess()) {
                    activity.setDepartmentList(queryDepartmentJson.getResult());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });

    }
    /**
     * The token is sent twice, as a header and as a form field, and the department id goes under
     * the form key column. Only code "200" updates the person list; every other reply is dropped
     * without a message.
     */
    public void queryPersonByDepartmentId(final DifangBankDetailActivity activity, final String token, final String columnId) {

        /**
         * 填充参数
         */
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", token);
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("accessToken", token);
        datas.put("column", columnId);
        /**
         * 网络请求
         */
        OKNetRequestUtil.postFormRequest(UrlConfig.querySectionUser(), datas, headParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String s) throws Exception {
                // This datas is the parsed reply and hides the request map of the same name
                // declared in the enclosing method.
                QueryPersonDatas datas = JSONUtils.fromJson(s, QueryPersonDatas.class);
                if (datas.getError().getCode().equals("200")) {
                    activity.setPersonList(datas.getResult());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });

    }

    /**
     * Before assigning a writer, the topic's related entries are looked up with a GET. The URL is
     * the base path, the literal segment null/, and then the topic id, so for topic id 42 it ends
     * in null/42. Here the token map is passed in the third argument, the same position that other
     * GET calls in this package use for their header map.
     */
    public void fenpaixiegaoSubmit(final DifangBankDetailActivity activity,final ColumnUser1 user, final TopicDetails topic, final String userToken) {
        Map<String, String> paraBody = new HashMap<String, String>();
        paraBody.put("accessToken", userToken);
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.newspreshowscancelwriter()+"null/" + topic.getTopicId(), null, paraBody, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("---------" + result);
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                if (jsonResult.isSuccess()) {
                    // The result field is itself a JSON string and is parsed a second time. An
                    // empty or missing data list shows a message, and nothing gets submitted.
                    BankfenpaiChooseJson bankfenpaiChooseJson = JSONUtils.fromJson(jsonResult.getResult(), BankfenpaiChooseJson.class);
                    if (bankfenpaiChooseJson == null || bankfenpaiChooseJson.getData() == null || bankfenpaiChooseJson.getData().isEmpty()) {
                        activity.showMsg("暂无关联稿件");
                    } else {
                        // Only the first entry is passed on, and any further entries are ignored.
                        // The chosen user and topic are carried through unchanged to the second
                        // request.
                        submitxiegao(activity, userToken,user,topic,bankfenpaiChooseJson.getData().get(0));
                    }
                } else {
                    activity.showMsg(jsonResult.getError().getMessage());
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                activity.showMsg("网络请求失败");

            }
        });
    }

    /**
     * The title is taken from the topic, and storyId from the chosen entry is turned into a string
     * by concatenation. The user's id is sent both as taskHandler and as createUserid, and the
     * user's name is sent as createUser. The token goes in both the header and the form body. On
     * success fenpaiSuccess is called.
     */
    public void submitxiegao(final DifangBankDetailActivity activity, final String accessToken,ColumnUser1 user, TopicDetails topic,Bankfenpaichoose result) {
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("accessToken", accessToken);
        Map<String, String> paraBody = new HashMap<String, String>();
        paraBody.put("accessToken", accessToken);
        paraBody.put("title", topic.getTitle());
        paraBody.put("storyId", result.getStoryId() + "");
        paraBody.put("taskHandler", user.getId());
        paraBody.put("createUserid", user.getId());//创建人
        paraBody.put("createUser", user.getName());
        OKNetRequestUtil.postFormRequest(UrlConfig.processStoryV2(), paraBody, headerParams, new OKNetRequestUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson getDataResJson = JSONUtils.fromJson(result, GetDataResJson.class);
                if (getDataResJson.isSuccess()) {
                    activity.fenpaiSuccess();
                } else {
                    activity.showMsg(getDataResJson.getError().getMessage());
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                activity.showMsg("网络请求失败");

            }
        });
    }

    /**
     * Uses the same base path as fenpaixiegaoSubmit, but appends the topic id directly with no
     * null/ segment. The result field of the outer JsonResult is itself a JSON string and is
     * parsed a second time into BankColumnJson. A reply that is not a success shows nothing, and a
     * network failure is not reported.
     */
    public void getcancelBankWriter(final DifangBankDetailActivity activity,final String token, final String topicId) {
        Map<String, String> paraBody = new HashMap<String, String>();
        paraBody.put("accessToken", token);
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.newspreshowscancelwriter() + topicId, null, paraBody, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("---------" + result);
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                if (jsonResult.isSuccess()) {
                    BankColumnJson bankColumnJson = JSONUtils.fromJson(jsonResult.getResult(), BankColumnJson.class);
                    // When there are entries, only the storyId of the first one is sent for
                    // withdrawal, together with the topic id. An empty list shows a message that
                    // there is no writer to withdraw.
                    if (bankColumnJson.getData().size()>0){
                        cancelStoryWriter(activity,token,bankColumnJson.getData().get(0).getStoryId()+"", topicId);
                    }else{
                        activity.showMsg("无可撤回写稿人");
                    }

                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }

    /**
     * storyIds holds the single id passed by getcancelBankWriter, and topicId is sent as
     * projectId. The token goes only in the header here, not in the form body. Success calls
     * cancekwriterScuess.
     */
    public void cancelStoryWriter(final DifangBankDetailActivity activity,final String accessToken, String storyIds, String topicId) {
        /**
         * 填充参数
         */
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("accessToken", accessToken);
        Map<String, String> paraBody = new HashMap<String, String>();
        paraBody.put("storyIds", storyIds);
        paraBody.put("projectId", topicId);
        OKNetRequestUtil.postFormRequest(UrlConfig.cancelStoryWriter(), paraBody, headerParams, new OKNetRequestUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson getDataResJson = JSONUtils.fromJson(result, GetDataResJson.class);
                if (getDataResJson.isSuccess()) {
                    activity.cancekwriterScuess();
                } else {
                    activity.showMsg(getDataResJson.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                activity.showMsg("网络请求失败");

            }
        });
    }

    /**
     * Posts the topic id as projectId and passes the returned link list to
     * showLeaderManyCheckDialog on code "200". There is no separate 401 branch, so an expired
     * login shows the server's own message.
     */
    public void showbanklianjie(final DifangBankDetailActivity activity,final String accessToken,String topicId) {
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("accessToken", accessToken);
        Map<String, String> paraBody = new HashMap<String, String>();
        paraBody.put("accessToken", accessToken);
        paraBody.put("projectId", topicId);
        OKNetRequestUtil.postFormRequest(UrlConfig.queryDraftLink(), paraBody, headerParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                BankLinkListJson bankLinkListJson = JSONUtils.fromJson(result, BankLinkListJson.class);
                if (bankLinkListJson.getError().getCode().equals("200")) {
                    activity.showLeaderManyCheckDialog(bankLinkListJson.getResult());
                } else {
                    activity.showMsg(bankLinkListJson.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                activity.showMsg("网络请求失败");

            }
        });

    }


    /**
     * Adds a typed TopicDetails result to the common GetDataResJson fields so the detail reply
     * parses in one step.
     */
    class TopicDetailsJson extends GetDataResJson {
        private TopicDetails result;

        public TopicDetails getResult() {
            return result;
        }

        public void setResult(TopicDetails result) {
            this.result = result;
        }
    }

    /**
     * Reply shape for queryChannel, where result is a list of Channel.
     */
    class QueryChannelDatas extends GetDataResJson {
        private List<Channel> result;

        public List<Channel> getResult() {
            return result;
        }

        public void setResult(List<Channel> result) {
            this.result = result;
        }
    }
    /**
     * Reply shape for queryPersonByDepartmentId, where result is a list of ColumnUser1.
     */
    class QueryPersonDatas extends GetDataResJson {
        private List<ColumnUser1> result;

        public List<ColumnUser1> getResult() {
            return result;
        }

        public void setResult(List<ColumnUser1> result) {
            this.result = result;
        }
    }
    /**
     * Shape of the inner JSON string in fenpaixiegaoSubmit. It holds only a data array, because
     * the outer JsonResult carries the success flag and the error.
     */
    class BankfenpaiChooseJson {
        private ArrayList<Bankfenpaichoose> data;


        public ArrayList<Bankfenpaichoose> getData() {
            return data;
        }

        public void setData(ArrayList<Bankfenpaichoose> data) {
            this.data = data;
        }
    }
    /**
     * Inner JSON shape for getcancelBankWriter, holding Bankcolumn entries that are read only for
     * their storyId.
     */
    class BankColumnJson {
        private ArrayList<Bankcolumn> data;

        public ArrayList<Bankcolumn> getData() {
            return data;
        }

        public void setData(ArrayList<Bankcolumn> data) {
            this.data = data;
        }
    }
}
