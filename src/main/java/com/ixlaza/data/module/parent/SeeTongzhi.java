/*
 * Lists the parent's notices in a paged list with pull-to-refresh and load-more. Every request
 * POSTs a JSON body holding only the page number current. Refresh resets it to 1 and replaces the
 * list (HAVE); load-more increments it and appends (LOADD). A load-more that fails, is rejected by
 * the server or returns unparsable JSON steps current back, so the next load-more asks for the
 * same page. A 401 code sends the user to login.
 */
package com.ixlaza.data.module.parent;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.util.CustomToast;
import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.common.util.ShouDialog;
import com.ixlaza.data.common.util.view.AutoLin;
import com.ixlaza.data.module.info.NoticeInfo;
import com.ixlaza.data.module.parent.adapter.HomeNoticeAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class SeeTongzhi extends MyAc {
    /**
     * Empty-state view, shown in place of the list when the first page is empty or rejected.
     */
    private AutoLin ll_none;//默认空布局
    private RefreshLayout fragmenthome_refresh;
    private RecyclerView fragmenthome_rv;
    /**
     * Rows backing the adapter; each HAVE reply replaces it and each LOADD reply appends to it.
     */
    private List<NoticeInfo> list;
    private HomeNoticeAdapter homeNoticeAdapter;
    /**
     * 1-based page number sent as current; it is read by getParams_2 when the request is built, so
     * it must be changed before getData runs.
     */
    private int current = 1;

    private String urls = "https://api.service.example/notice/parent";
    private final static int HAVE = 0;
    /**
     * Tag for load-more requests, whose replies append rather than replace.
     */
    private final static int LOADD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seetongzhi);
        initHeadView("查看通知", View.VISIBLE);
        initView();
        // The initial load asks for page 1 with HAVE, so its reply builds the adapter.
        getData(urls, getParams_2(), MyDeviceId.getHeadertoken(), HAVE);
    }

    private void initView() {
        fragmenthome_refresh = findViewById(R.id.fragmenthome_refresh);
        fragmenthome_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request; the callbacks undo this on failure.
                current++;
                getData(urls, getParams_2(), MyDeviceId.getHeadertoken(), LOADD);
                // finishLoadMore(2000) ends the footer animation after two seconds at the latest;
                // the callbacks end it sooner when the reply arrives.
                fragmenthome_refresh.finishLoadMore(2000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, and the HAVE branch replaces whatever was loaded.
                current = 1;
                getData(urls, getParams_2(), MyDeviceId.getHeadertoken(), HAVE);
                fragmenthome_refresh.finishRefresh(2000);
            }
        });

        ll_none = findViewById(R.id.ll_none);
        fragmenthome_rv = findViewById(R.id.fragmenthome_rv);
        fragmenthome_rv.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager_home_rv=new LinearLayoutManager(this);
        fragmenthome_rv.setLayoutManager(linearLayoutManager_home_rv);
    }
    /**
     * Wraps current in a JSON object; for example, after two load-mores it sends {"current":3}.
     */
    private JSONObject getParams_2() {
        JSONObject object = new JSONObject();
        try {
            object.put("current", current);
            Log.e("SeeTongzhi----", current + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    //获取app 通知
    private void getData(String url, JSONObject jsonObjectS, Map<String, String> headermap1, final int tagss) {
        // POSTs the JSON body with the given headers; tagss decides whether a code-0 reply
        // replaces the list or appends to it.
        PostStringBuilder  stringBuilder=OkHttpUtils
                .postString()
                .url(url);
        stringBuilder.headers(headermap1);
        stringBuilder.content(jsonObjectS.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        System.out.println(url + "网路开小差了e" + e);
                        CustomToast.showToastpt("请检查网络或稍后再试");
                        ShouDialog.getInstance().dismissLoadingDialog();
                        // A failed page is asked for again by the next load-more.
                        if (tagss == LOADD) {
                            current--;
                        }
                        // Both indicators are stopped, whichever gesture triggered the request.
                        fragmenthome_refresh.finishRefresh();
                        fragmenthome_refresh.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        System.out.println(url + "哈哈哈成功了" + s);
                        ShouDialog.getInstance().dismissLoadingDialog();
                        fragmenthome_refresh.finishRefresh();
                        fragmenthome_refresh.finishLoadMore();
                        try {
                            JSONObject jsonmessage = new JSONObject(s);
                            // 401 is checked before the success code and leads to the login screen
                            // without touching current or the list.
                            if ("401".equals(jsonmessage.get("code").toString())) {
                                MyDeviceId.toLogin();
                            } else {
                                if ("0".equals(jsonmessage.get("code").toString())) {
                                    switch (tagss) {
                                        case HAVE:
                                            Gson gson = new Gson();
                                            // HAVE replaces list and builds a fresh adapter over
                                            // it, so rows from earlier pages are dropped.
                                            list = gson.fromJson(jsonmessage.getJSONArray("body").toString(),
                                                    new TypeToken<List<NoticeInfo>>() {
                                                    }.getType());
                                            // A null or empty first page shows the empty view
                                            // instead of the list.
                                            if (list != null && list.size() > 0) {
                                                ll_none.setVisibility(View.GONE);
                                                fragmenthome_rv.setVisibility(View.VISIBLE);
                                                homeNoticeAdapter = new HomeNoticeAdapter(list);
                                                homeNoticeAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
                                                homeNoticeAdapter.isFirstOnly(true);
                                                homeNoticeAdapter.setNotDoAnimationCount(2);
                                                homeNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                                                    @Override
                                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                    }
                                                });
                                                fragmenthome_rv.setAdapter(homeNoticeAdapter);
                                            } else {
                                                ll_none.setVisibility(View.VISIBLE);
                                                fragmenthome_rv.setVisibility(View.GONE);
                                            }
                                            break;
                                        case LOADD:
                                            Gson gson2 = new Gson();
                                            List<NoticeInfo> homeN = gson2.fromJson(jsonmessage.getJSONArray("body").toString(),
                                                    new TypeToken<List<NoticeInfo>>() {
                                                    }.getType());
                                            // A null or empty later page leaves the list and the
                                            // views as they are.
                                            if (homeN != null && homeN.size() > 0) {
                                                // With no rows shown yet (no first page, or an
                                                // empty one), the first non-empty later page builds
                                                // the adapter itself.
                                                if (list == null || list.isEmpty()) {
                                                    list = new ArrayList<>();
                                                    list.addAll(homeN);
                                                    ll_none.setVisibility(View.GONE);
                                                    fragmenthome_rv.setVisibility(View.VISIBLE);
                                                    homeNoticeAdapter = new HomeNoticeAdapter(list);
                                                    homeNoticeAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
                                                    homeNoticeAdapter.isFirstOnly(true);
                                                    homeNoticeAdapter.setNotDoAnimationCount(2);
                                                    homeNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                                                        @Override
                                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                        }
                                                    });
                                                    fragmenthome_rv.setAdapter(homeNoticeAdapter);
                                                } else {
                                                    // Appends to the list object the adapter was built
                                                    // over, then asks the adapter to redraw.
                                                    list.addAll(homeN);
                                                    if (homeNoticeAdapter != null) {
                                                        homeNoticeAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                } else {
                                    CustomToast.showToastpt(jsonmessage.get("message").toString());
                                    // A rejected first page shows the empty view; a rejected later
                                    // page rolls current back by one.
                                    if (tagss == HAVE) {
                                        ll_none.setVisibility(View.VISIBLE);
                                        fragmenthome_rv.setVisibility(View.GONE);
                                    } else {
                                        current--;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparsable reply to a load-more rolls the page back, as onError
                            // does.
                            if (tagss == LOADD) {
                                current--;
                            }
                        }
                    }
                });
    }
}
