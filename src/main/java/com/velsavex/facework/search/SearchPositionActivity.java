/*
 * Searches maintenance locations by name as the user types and shows the matches in a paged,
 * pull-to-refresh list. Each change in the search box posts a delayed message to mHandler, and
 * only the last one within a second reaches handleMessage. handleMessage stores searchWord and
 * then either clears the list or triggers a refresh. Refresh resets pageNo to 1 and load-more
 * raises it; both call getAllPosition, which requests 20 rows per page and puts them into
 * positionBeanList, the list the adapter shows. pageNo, total and searchWord are shared state read
 * and written by all of these callbacks.
 */
package com.velsavex.facework.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velsavex.facework.R;
import com.velsavex.facework.adapter.MaintenancePositionAdapter;
import com.velsavex.facework.base.BaseActivity;
import com.velsavex.facework.bean.PositionBean;
import com.velsavex.facework.utils.EasyHttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchPositionActivity extends BaseActivity {


    @BindView(R.id.rc_positions)
    RecyclerView rc_positions;
    @BindView(R.id.srl_home)
    SmartRefreshLayout srl_home;
    private EditText et_search_position;
    private ImageView iv_clear_content;

    /**
     * Last debounced keyword. Refresh and load-more both query with it, and onTextChanged clears
     * it at once when the box is emptied.
     */
    String searchWord;
    /**
     * 1-based number of the last requested page, lowered again when a request fails.
     */
    private int pageNo = 1;
    MaintenancePositionAdapter adapter;
    /**
     * Row count the server last reported for the current keyword, compared with pageNo * 20 to
     * tell when every page has been loaded.
     */
    private int total;
    private List<PositionBean> positionBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_search_position = findViewById(R.id.et_search_position);
        et_search_position.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels the pending search, so only the text left after a one-second pause is
                // searched; typing "ab" quickly sends one query for "ab", not one for "a" as well.
                mHandler.removeMessages(0);
                if (TextUtils.isEmpty(s)) {
                    searchWord = "";
                    iv_clear_content.setVisibility(View.GONE);
                } else {
                    iv_clear_content.setVisibility(View.VISIBLE);
                }
                if (s != null) {
                    String name = s.toString();
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = name;
                    mHandler.sendMessageDelayed(message, 1000);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        srl_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A new search starts from the first page, and getAllPosition drops the old rows
                // when pageNo is 1.
                pageNo = 1;
                getAllPosition(searchWord);
            }
        });
        adapter = new MaintenancePositionAdapter(R.layout.item_position, positionBeanList);
        rc_positions.setLayoutManager(new LinearLayoutManager(this));
        rc_positions.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rc_positions.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With 20 rows per page and total 45: at pageNo 2, 40 < 45, so page 3 is
                        // fetched; at pageNo 3, 60 >= 45, so loading ends.
                        if (pageNo * 20 >= total) {
                            adapter.loadMoreEnd();//将上拉加载更多隐藏掉
                        } else {
                            pageNo++;
                            getAllPosition(searchWord);
                        }
                    }
                }, 100);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_clear_content = findViewById(R.id.iv_clear_content);
        iv_clear_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search_position.setText("");
            }
        });
        // Gives the search box focus so the keyboard opened in onResume types into it.
        et_search_position.selectAll();
        et_search_position.setFocusable(true);
        et_search_position.setFocusableInTouchMode(true);
        et_search_position.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is requested one second after resume through mHandler, so the
        // removeCallbacksAndMessages call in onDestroy also cancels it if the activity closes
        // first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 弹出键盘
                InputMethodManager inputManager = (InputMethodManager) et_search_position.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_search_position, 0);
            }
        }, 1000);
    }


    private void getAllPosition(String keyWord) {
        // An empty keyword sends no request. The list is hidden and any running refresh animation
        // is stopped, which is how clearing the box removes the results.
        if (TextUtils.isEmpty(keyWord)) {
            rc_positions.setVisibility(View.GONE);
            srl_home.finishRefresh();
            return;
        }
        Map<String, String> params = new HashMap();
        params.put("pageno", "" + pageNo);
        params.put("pagesize", "20");
        params.put("group_name", keyWord);
        EasyHttpUtils.getWithXVersion("/device/api/v1/maintenance_locations/list", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    rc_positions.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject(response.body());
                    srl_home.finishRefresh();
                    // Only the first page replaces earlier rows; later pages are appended after
                    // them.
                    if (pageNo == 1) {
                        positionBeanList.clear();
                    }

                    // When message is not "ok", total keeps its previous value and no rows are
                    // added; on page 1 the list was already cleared, so the empty view shows.
                    if ("ok".equals(jsonObject.optString("message"))) {
                        total = jsonObject.optInt("total");
                        if (total > 0) {
                            JSONArray dataJson = jsonObject.optJSONArray("data");
                            if (dataJson != null && dataJson.length() > 0) {
                                for (int i = 0; i < dataJson.length(); i++) {
                                    JSONObject object = dataJson.getJSONObject(i);
                                    PositionBean positionBean = new PositionBean();
                                    positionBean.id = object.optInt("id");
                                    positionBean.group_name = object.optString("group_name");
                                    positionBean.groupid = object.optString("groupid");
                                    positionBean.device_count = object.optInt("device_count");
                                    positionBean.cards_count = object.optInt("cards_count");
                                    positionBean.machines_count = object.optInt("machines_count");
                                    positionBean.online_count = object.optInt("online_count");
                                    positionBean.offline_count = object.optInt("offline_count");
                                    positionBeanList.add(positionBean);
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    // The empty view is set again on every success and appears only while
                    // positionBeanList is empty.
                    adapter.setEmptyView(LayoutInflater.from(SearchPositionActivity.this).inflate(R.layout.item_empty_position,null));

                } catch (Exception e) {
                    // A body that is not valid JSON, or a data item that is not an object, is
                    // handled like a failed request, so the refresh and load-more state are reset
                    // the same way.
                    onError(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                srl_home.finishRefresh();
                adapter.loadMoreComplete();
                // The next load-more asks for the page that failed again.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }


    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0, the debounced search, is handled.
            switch (msg.what) {
                case 0:
                    searchWord = (String) msg.obj;
                    // An empty word goes straight to getAllPosition to hide the list. Otherwise
                    // autoRefresh shows the refresh animation and fires the OnRefreshListener,
                    // which resets pageNo and searches the searchWord just stored.
                    if (TextUtils.isEmpty(searchWord)){
                        getAllPosition(searchWord);
                    } else {
                        srl_home.autoRefresh();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending search and keyboard messages so that neither runs against a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
