/*
 * Shows install orders in a paged, pull-to-refresh list and opens a detail screen for a tapped
 * order. initData requests page pageNo of 20 orders and parses the JSON reply into InstallOrder
 * objects with their pictures and devices. It adds them to installOrders, the same list the
 * adapter displays, and clears that list first when page 1 arrives. onResume and pull-to-refresh
 * reset pageNo to 1, load-more raises it until pageNo * 20 reaches the server's total, and a
 * failed request lowers it again. initView must run before the first request because the reply
 * handler uses the adapter.
 */
package com.velsavex.facework.install;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velsavex.facework.R;
import com.velsavex.facework.adapter.InstallInfoAdapter;
import com.velsavex.facework.base.BaseActivity;
import com.velsavex.facework.bean.InstallOrder;
import com.velsavex.facework.bean.WorkDevice;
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

public class InstallListActivity extends BaseActivity {
    @BindView(R.id.rc_install_list)
    RecyclerView rc_install_list;
    @BindView(R.id.srl_install)
    SmartRefreshLayout srl_install;

    InstallInfoAdapter adapter;
    /**
     * 1-based number of the page most recently requested; shared by refresh, load-more and the
     * reply handlers.
     */
    private int pageNo = 1;
    /**
     * Total order count reported by the server, updated on each successful reply and compared
     * against pageNo * 20.
     */
    private int total;
    /**
     * The adapter holds this exact list, so it is changed in place and never reassigned.
     */
    private List<InstallOrder> installOrders = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_install_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the adapter before onResume triggers the first request.
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail screen reloads the list from page 1.
        pageNo = 1;
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageno", pageNo + "");
        map.put("pagesize", "20");
        map.put("order_type", "install");
        // The query asks for install orders only, 20 per page, at page pageNo.
        EasyHttpUtils.getWithXVersion("/device/api/v1/orders/app", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Both loading indicators are stopped before parsing, so they stop even when
                    // the status is not ok or parsing throws.
                    srl_install.finishRefresh();
                    adapter.loadMoreComplete();
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Any other status leaves the list as it was.
                    if ("ok".equals(jsonObject.optString("status"))) {
                        // Old rows are cleared only here, after a successful page-1 reply, so a
                        // failed refresh keeps the previous list on screen.
                        if (pageNo == 1) {
                            installOrders.clear();
                        }
                        total = jsonObject.optInt("total");
                        JSONArray jsonArray = jsonObject.optJSONArray("orders");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                InstallOrder installOrder = new InstallOrder();
                                // optInt and optString do not throw: a missing key gives 0 or "",
                                // and a JSON null gives the text "null", which the detail screen
                                // checks for in maintenance_fees.
                                installOrder.id = object.optInt("id");
                                installOrder.number = object.optString("number");
                                installOrder.remark = object.optString("remark");
                                // The server key created_at is stored in create_at.
                                installOrder.create_at = object.optString("created_at");
                                installOrder.group_name = object.optString("group_name");
                                installOrder.client_name = object.optString("client_name");
                                installOrder.phone = object.optString("phone");
                                installOrder.address_info = object.optString("address_info");
                                installOrder.account_name = object.optString("account_name");
                                installOrder.install_method = object.optString("install_method");
                                installOrder.maintenance_fees = object.optString("maintenance_fees");
                                installOrder.maintenance_date = object.optString("maintenance_date");
                                installOrder.cards = object.optInt("cards");
                                installOrder.machines = object.optInt("machines");
                                List<String> pics = new ArrayList<>();
                                JSONArray pic = object.optJSONArray("pics");
                                if (pic != null && pic.length() > 0) {
                                    for (int j = 0; j < pic.length(); j++) {
                                        // getJSONObject throws when an element is not an object;
                                        // the catch below then ends the handler, skipping
                                        // setEmptyView and notifyDataSetChanged.
                                        JSONObject obj = pic.getJSONObject(j);
                                        pics.add(obj.optString("url"));
                                    }
                                }
                                List<WorkDevice> workDevices = new ArrayList<>();
                                JSONArray deviceArray = object.optJSONArray("devices");
                                if (deviceArray != null && deviceArray.length() > 0) {
                                    for (int j = 0; j < deviceArray.length(); j++) {
                                        JSONObject obj = deviceArray.getJSONObject(j);
                                        WorkDevice workDevice = new WorkDevice();
                                        workDevice.id = obj.optInt("id");
                                        workDevice.serialnum = obj.optString("serialnum");
                                        workDevice.device_type_id = obj.optInt("device_type_id");
                                        workDevice.device_type_name = obj.optString("device_type_name");
                                        workDevices.add(workDevice);
                                    }
                                }
                                // Both lists are always assigned, possibly empty, which the detail
                                // screen relies on when it calls size() and builds its adapters.
                                installOrder.devices = workDevices;
                                installOrder.pics = pics;
                                installOrders.add(installOrder);
                            }
                        }

                        // The adapter shows this view only while installOrders is empty; it is set
                        // again on each successful reply.
                        adapter.setEmptyView(LayoutInflater.from(InstallListActivity.this).inflate(R.layout.item_no_install_order, null));
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Same cleanup as on success, so the spinners do not stay on after a failure.
                srl_install.finishRefresh();
                adapter.loadMoreComplete();
                // The next load-more asks for the page that failed again.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    private void initView() {
        // Rows use item_maintenance_info_list and read directly from installOrders.
        adapter = new InstallInfoAdapter(R.layout.item_maintenance_info_list, installOrders);
        rc_install_list.setLayoutManager(new LinearLayoutManager(this));
        rc_install_list.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used as the index into installOrders, and the whole order object
                // travels in the intent under the key the detail screen reads.
                startActivity(new Intent(InstallListActivity.this, InstallDetailActivity.class).putExtra("install_order", installOrders.get(position)));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The decision runs 200 ms later on the main thread, posted through the
                // RecyclerView.
                rc_install_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pages hold 20 orders each
                        if (pageNo * 20 >= total) {
                            // With total 45: pageNo 1 gives 20 < 45 and loads page 2; pageNo 2
                            // gives 40 < 45 and loads page 3; pageNo 3 gives 60 >= 45 and ends
                            // loading.
                            adapter.loadMoreEnd();
                        } else {
                            // pageNo goes up before the request so the reply is appended; onError
                            // takes it back down.
                            ++pageNo;
                            initData();
                        }

                    }
                }, 200);
            }
        });

        srl_install.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1; the list is replaced only once that page arrives.
                pageNo = 1;
                initData();
            }
        });
    }

    /**
     * Only the back button is bound here; it closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
