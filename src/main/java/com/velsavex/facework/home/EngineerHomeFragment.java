/*
 * Shows a paged list of maintenance locations that an engineer can refresh, extend page by page,
 * search, or open. Pull-to-refresh, the adapter's load-more listener and onResume all go through
 * getAllPosition. It requests page pageNo with 20 items per page and, on success, clears the
 * shared positionBeanList for page 1, appends the parsed rows and notifies the adapter. pageNo and
 * total are shared by these paths: load-more reads total to decide whether to advance pageNo, and
 * the error path steps pageNo back.
 */
package com.velsavex.facework.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velsavex.facework.R;
import com.velsavex.facework.adapter.MaintenancePositionAdapter;
import com.velsavex.facework.base.BaseFragment;
import com.velsavex.facework.bean.PositionBean;
import com.velsavex.facework.search.SearchPositionActivity;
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

public class EngineerHomeFragment extends BaseFragment {
    @BindView(R.id.srl_home)
    SmartRefreshLayout srl_home;
    /**
     * Item count from the last response whose message was "ok"; it stays 0 until then, so a
     * load-more before any such response ends loading at once, since 1 * 20 >= 0.
     */
    private int total;
    /**
     * 1-based page to request next; refresh and onResume reset it to 1, load-more raises it, and a
     * failed later page lowers it again.
     */
    private int pageNo = 1;
    @BindView(R.id.rc_positions)
    RecyclerView rc_positions;
    MaintenancePositionAdapter adapter;
    /**
     * The adapter is given this same instance, so the list is cleared and appended in place and
     * never replaced.
     */
    private List<PositionBean> positionBeanList = new ArrayList<>();

    /**
     * Attaches an empty arguments bundle; nothing is read from it here.
     */
    public static EngineerHomeFragment newInstance() {
        Bundle args = new Bundle();
        EngineerHomeFragment fragment = new EngineerHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.et_search_position,R.id.iv_add_position})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.et_search_position:
                startActivity(new Intent(getActivity(), SearchPositionActivity.class));
                break;
            case R.id.iv_add_position:
                startActivity(new Intent(getActivity(), SubmitInstallOrderActivity.class));
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        srl_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting again at page 1 makes the response replace the list instead of
                // appending to it.
                pageNo = 1;
                getAllPosition();
            }
        });
        adapter = new MaintenancePositionAdapter(R.layout.item_position, positionBeanList);
        rc_positions.setLayoutManager(new LinearLayoutManager(getContext()));
        rc_positions.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The decision runs 100 ms later on the RecyclerView's queue. With total 45: page
                // 1 gives 20 < 45, so page 2 is fetched; page 2 gives 40 < 45, so page 3 is
                // fetched; then 60 >= 45 ends loading.
                rc_positions.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 20 items per page; stop once the loaded pages cover the total
                        if (pageNo * 20 >= total) {
                            adapter.loadMoreEnd();
                        } else {
                            pageNo++;
                            getAllPosition();
                        }
                    }
                }, 100);
            }
        });

        // The click position indexes positionBeanList directly, which works because the adapter
        // shows that list in the same order; the chosen PositionBean goes to the next screen under
        // the extra key "position".
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_maintain) {
                    //提交维护
                    startActivity(new Intent(getActivity(), SubmitMaintenanceOrderActivity.class)
                            .putExtra("position", positionBeanList.get(position)));
                } else if (view.getId() == R.id.rl_position) {
                    //地点详情
                    startActivity(new Intent(getActivity(), PositionDetailActivity.class)
                            .putExtra("position", positionBeanList.get(position)));
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so the pages already shown are replaced, not added again.
        pageNo = 1;
        getAllPosition();
    }

    /**
     * Fetches page pageNo. A failed request or a body that fails to parse leaves the list unchanged
     * and ends the spinners.
     */
    private void getAllPosition() {
        Map<String, String> map = new HashMap<>();
        // pagesize must match the 20 in the load-more check, which counts each page as 20 items.
        map.put("pageno", "" + pageNo);
        map.put("pagesize", "20");
        EasyHttpUtils.getWithXVersion("/device/api/v1/maintenance_locations/list", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // The refresh spinner stops before the message is checked, so it ends for any
                    // body that parses as JSON.
                    srl_home.finishRefresh();
                    // Page 1 clears the list even when the message is not "ok", so a refused first
                    // page leaves the list empty and the empty view is shown.
                    if (pageNo == 1) {
                        positionBeanList.clear();
                    }
                    if ("ok".equals(object.optString("message"))) {

                        // total changes only here, so a refused response keeps the previous value
                        // for the next load-more check.
                        total = object.optInt("total");

                        if (total > 0) {

                            JSONArray array = object.optJSONArray("data");

                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    PositionBean positionBean = new PositionBean();
                                    // The opt getters turn missing fields into 0 or an empty
                                    // string instead of failing the row.
                                    positionBean.id = jsonObject.optInt("id");
                                    positionBean.group_name = jsonObject.optString("group_name");
                                    positionBean.groupid = jsonObject.optString("groupid");
                                    positionBean.device_count = jsonObject.optInt("device_count");
                                    positionBean.cards_count = jsonObject.optInt("cards_count");
                                    positionBean.machines_count = jsonObject.optInt("machines_count");
                                    positionBean.online_count = jsonObject.optInt("online_count");
                                    positionBean.offline_count = jsonObject.optInt("offline_count");
                                    positionBeanList.add(positionBean);
                                }
                            }
                        }

                    }
                    adapter.notifyDataSetChanged();
                    // loadMoreComplete lets the next scroll to the bottom trigger load-more again;
                    // only the load-more listener decides when to stop.
                    adapter.loadMoreComplete();
                    // A new empty view is inflated on every success, and the adapter shows it only
                    // while the list has no rows.
                    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_position, null);
                    ((TextView) emptyView.findViewById(R.id.tv_empty_position_hint)).setText("暂无维护地点");
                    adapter.setEmptyView(emptyView);

                } catch (Exception e) {
                    // A body that is not valid JSON takes the same path as a failed request,
                    // including the page step-back.
                    onError(response);
                }


            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Both spinners stop, so neither the refresh nor the load-more gesture stays stuck
                // after a failure.
                srl_home.finishRefresh();
                adapter.loadMoreComplete();
                // The next load-more asks for the page that failed again.
                if (pageNo > 1) {
                    pageNo--;
                }
            }

        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_engineer_home;
    }



}
