/*
 * Loads maintenance orders page by page from /device/api/v1/orders/app and lists them; tapping a
 * row opens MaintenanceDetailActivity with that order. The refresh, load-more and resume paths
 * share pageNo, total and maintenanceOrders. Each path sets pageNo and calls initData, whose
 * callback rebuilds or extends maintenanceOrders from the JSON reply and notifies the adapter.
 * initView must run before any request, because both callbacks use the adapter it creates;
 * onCreate runs it before onResume starts the first load.
 */
package com.velsavex.facework.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.facework.R;
import com.velsavex.facework.adapter.MaintenanceInfoAdapter;
import com.velsavex.facework.base.BaseActivity;
import com.velsavex.facework.bean.MaintenanceDevice;
import com.velsavex.facework.bean.MaintenanceOrder;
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

/**
 * Paged list of maintenance orders, 20 per page, with pull-to-refresh and load-more. It is
 * refetched from page 1 every time the screen resumes.
 */
public class MaintenanceListActivity extends BaseActivity {


    @BindView(R.id.rc_maintenance_list)
    RecyclerView rc_maintenance_list;

    @BindView(R.id.srl_maintenance)
    SmartRefreshLayout srl_maintenance;

    MaintenanceInfoAdapter adapter;

    /**
     * The page currently loaded or being requested, starting at 1. Load-more increments it before
     * the request, and onError steps it back.
     */
    private int pageNo = 1;
    /**
     * The total order count from the latest ok reply. Load-more derives the last page number from
     * it.
     */
    private int total;

    /**
     * The backing list handed to the adapter in initView and changed in place, so changes reach
     * the screen only through notifyDataSetChanged.
     */
    private List<MaintenanceOrder> maintenanceOrders =new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance_list;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only on first creation, and starts again at page 1.
        pageNo = 1;
        initData();
    }
    /**
     * Requests page pageNo with 20 items of order type maintain. A reply for page 1 replaces the
     * list, and any later page appends to it.
     */
    private void initData(){
        Map<String, String> map = new HashMap<>();

        map.put("pageno",""+pageNo);
        map.put("pagesize","20");
        map.put("order_type","maintain");

        EasyHttpUtils.getWithXVersion("/device/api/v1/orders/app", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try{
                    // Both indicators are stopped before parsing, so they end even when the body
                    // is not JSON or the status is not ok.
                    srl_maintenance.finishRefresh();
                    adapter.loadMoreComplete();
                    JSONObject jsonObject = new JSONObject(response.body());
                    if("ok".equals(jsonObject.optString("status"))){
                        if(pageNo==1){
                            maintenanceOrders.clear();
                        }
                        // Overwritten on each ok reply, so load-more uses the most recent count.
                        total = jsonObject.optInt("total");
                        JSONArray orderJSONArray = jsonObject.optJSONArray("orders");
                        if(orderJSONArray!=null && orderJSONArray.length()>0){
                            for (int i = 0; i < orderJSONArray.length(); i++) {
                                JSONObject obj = orderJSONArray.getJSONObject(i);
                                MaintenanceOrder maintenanceOrder = new MaintenanceOrder();
                                maintenanceOrder.id = obj.optInt("id");
                                maintenanceOrder.number = obj.optString("number");
                                // A JSON null remark arrives as the text "null", which the detail
                                // screen treats as no remark.
                                maintenanceOrder.remark = obj.optString("remark");
                                maintenanceOrder.create_at = obj.optString("created_at");

                                maintenanceOrder.group_name = obj.optString("group_name");
                                maintenanceOrder.maintenance_type = obj.optInt("maintenance_type");

                                List<String> picList = new ArrayList<>();
                                // Each element of pics must be an object, and only its url field
                                // is kept, in order. A missing or empty array still leaves an
                                // empty list, not null.
                                JSONArray picArray = obj.optJSONArray("pics");
                                if(picArray!=null && picArray.length()>0) {
                                    for (int j = 0; j < picArray.length(); j++) {
                                        JSONObject picObj = picArray.getJSONObject(j);
                                        String url = picObj.optString("url");
                                        picList.add(url);
                                    }
                                }
                                maintenanceOrder.pics = picList;
                                // change_devices is an array of arrays. Each non-empty inner array
                                // becomes one MaintenanceDevice pair, and empty inner arrays are
                                // skipped. When the outer array is missing or empty, workDevices
                                // is left unassigned.
                                JSONArray changeDeviceArray = obj.optJSONArray("change_devices");
                                if(changeDeviceArray!=null && changeDeviceArray.length()>0) {
                                    List<MaintenanceDevice> maintenanceDevices = new ArrayList<>();
                                    for (int j = 0; j < changeDeviceArray.length(); j++) {
                                        JSONArray changeDeviceItemArray = changeDeviceArray.getJSONArray(j);
                                        if(changeDeviceItemArray!=null && changeDeviceItemArray.length()>0) {
                                            MaintenanceDevice maintenanceDevice = new MaintenanceDevice();
                                            // Each object fills one side of the pair. A later
                                            // entry of the same kind replaces an earlier one, and
                                            // an inner array with only one kind leaves the other
                                            // side unset.
                                            for(int k=0;k<changeDeviceItemArray.length();k++){
                                                JSONObject devicejsonObject = changeDeviceItemArray.getJSONObject(k);
                                                WorkDevice workDevice = new WorkDevice();
                                                workDevice.serialnum = devicejsonObject.optString("serialnum");
                                                workDevice.device_type_id = devicejsonObject.optInt("device_type_id");
                                                workDevice.d_attribute = devicejsonObject.optInt("d_attribute");
                                                workDevice.d_timestamp = devicejsonObject.optString("d_timestamp");

                                                // d_attribute 0 marks the replaced device, anything else the new one
                                                if(workDevice.d_attribute == 0){
                                                    maintenanceDevice.oldWorkDevice = workDevice;
                                                }else{
                                                    maintenanceDevice.newWorkDevice = workDevice;
                                                }
                                            }

                                            maintenanceDevices.add(maintenanceDevice);
                                        }
                                    }

                                    maintenanceOrder.workDevices = maintenanceDevices;
                                }

                                maintenanceOrders.add(maintenanceOrder);
                            }
                        }

                        // The empty view is set on every ok reply. The adapter shows it whenever
                        // the list has no items, for example when page 1 returns no orders.
                        adapter.setEmptyView(LayoutInflater.from(MaintenanceListActivity.this).inflate(R.layout.item_no_maintenance_order,null));
                        adapter.notifyDataSetChanged();
                    }
                    else{
                        // Any status other than ok shows the server's message and leaves the list
                        // unchanged.
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                srl_maintenance.finishRefresh();
                adapter.loadMoreComplete();
                // The next load-more asks for the page that failed again.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }
    private void initView(){
        adapter = new MaintenanceInfoAdapter(R.layout.item_maintenance_info_list,maintenanceOrders);
        rc_maintenance_list.setLayoutManager(new LinearLayoutManager(this));
        rc_maintenance_list.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes maintenanceOrders, the same list the adapter shows. The order
                // travels as a Serializable extra under "maintenance_order".
                startActivity(new Intent(MaintenanceListActivity.this,MaintenanceDetailActivity.class).putExtra("maintenance_order",maintenanceOrders.get(position)));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs 200 ms later on the UI thread and reads total and pageNo as they
                // are at that moment.
                rc_maintenance_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pages of 20, rounded up so a partial last page is still loaded
                        int maxPage = (total + 19)/20;
                        // With total 45, maxPage is 3: load-more at pages 1 and 2 each fetch the
                        // next page, and at page 3 loadMoreEnd stops further loading. With total
                        // 0, maxPage is 0 and the first load-more ends at once.
                        if(pageNo>=maxPage){
                            adapter.loadMoreEnd();
                        }
                        else{
                            pageNo++;
                            initData();
                        }
                    }
                },200);
            }
        });

        srl_maintenance.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull resets to page 1 so the reply replaces the list instead of appending to
                // it.
                pageNo = 1;
                initData();
            }
        });
    }
    @OnClick({R.id.iv_back})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
