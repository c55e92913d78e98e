/*
 * Loads the first page of the topic bank list for DiFangBankFragment, using the filters in a
 * TopicFilter. The token and user id are read from the fragment's host activity, cast to
 * BaseActivity, when the call is made. Optional ids are sent only when they are non-null, while
 * the text and time filters are always put. A "200" reply goes to the fragment, "401" sends the
 * user to login, and other codes show the server message through the activity.
 */
package com.privilin.broadcastCollect.difang.presenter;

import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.difang.bean.BanFragmentListResult;
import com.privilin.broadcastCollect.fragment.DiFangBankFragment;
import com.privilin.broadcastCollect.topic.entry.TopicFilter;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 地方台-选题银行界面Presenter
 */

public class DifangBankPresenter {

    /**
     * The fragment must be attached to a BaseActivity when this is called, because getActivity()
     * is cast and dereferenced to read the token and the user. pageNum is fixed at "1", so this
     * method always requests the first page.
     */
    public void getBankListDatas(final DiFangBankFragment bangBankFragment, TopicFilter topicFilter) {
        Map<String, String> headParams = new HashMap<String, String>();
        headParams.put("accessToken", ((BaseActivity) bangBankFragment.getActivity()).getUserToken());
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("accessToken", ((BaseActivity) bangBankFragment.getActivity()).getUserToken());
        datas.put("userId", ((BaseActivity) bangBankFragment.getActivity()).getUser_2().getId());
        datas.put("pageNum", "1");
        datas.put("qtype", String.valueOf(topicFilter.getqType()));
        if (topicFilter.getChannelId() != null) {
            datas.put("channeId", topicFilter.getChannelId());
        }
        if (topicFilter.getDepartId() != null) {
            datas.put("departId", topicFilter.getDepartId());//通联部门

        }
        // These filter values are put even when the getters return null, unlike the id filters
        // above and below.
        datas.put("qTitle", topicFilter.getqTitle());//题目标题
        datas.put("staTime", topicFilter.getStaTime());
        datas.put("endTime", topicFilter.getEndTime());
        datas.put("nbColumn", topicFilter.getNbColumn());
        datas.put("preshowTime", topicFilter.getPreshowTime());
        datas.put("isApproved", topicFilter.getTopicCheckStatus());//选题审核状
        if (topicFilter.getCategoryId() != null) {
            datas.put("categoryId", topicFilter.getCategoryId());

        }
        if (topicFilter.getAlbumId() != null) {
            datas.put("albumId", topicFilter.getAlbumId());

        }
        OKNetRequestUtil.postFormRequest(UrlConfig.queryProjectLibs(), datas, headParams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                BanFragmentListResult banFragmentListResult = JSONUtils.fromJson(result, BanFragmentListResult.class);
                // The success check comes before the activity check, so a "200" reply reaches the
                // fragment even if it is detached. The error branches stop early without an
                // activity, because both gotoLogin and showMsg need one.
                if (banFragmentListResult.getError().getCode().equals("200")) {
                    bangBankFragment.getBankListDatasSuccess(banFragmentListResult);
                } else if (bangBankFragment.getActivity() == null) {
                    return;
                } else if (banFragmentListResult.getError().getCode().equals("401")) {
                    ((BaseActivity) bangBankFragment.getActivity()).gotoLogin();
                    ((BaseActivity) bangBankFragment.getActivity()).showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    ((BaseActivity) bangBankFragment.getActivity()).showMsg(banFragmentListResult.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Network failure is handed to the fragment, while error codes are handled here
                // through the activity. A fragment no longer in an activity is left alone.
                if (bangBankFragment.getActivity() != null) {
                    bangBankFragment.getBankListDatasFauil();
                }
            }
        });

    }
}
