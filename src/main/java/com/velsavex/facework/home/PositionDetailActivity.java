/*
 * Shows one maintenance location passed in the Intent as a PositionBean: its device, online,
 * offline, card and machine counts, a paged list of its devices with online state, and a dialog
 * that binds an access card to a user by phone number. onCreate sets up the list, then sends the
 * detail request and the first page request together. The detail response stores the location's
 * group id in group_id, which the card-binding request later sends. Paging state lives in pageNo
 * and total: the load-more listener advances pageNo and calls getDeviceList, and each list
 * response appends to workDevices, the list the adapter renders.
 */
package com.velsavex.facework.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.facework.R;
import com.velsavex.facework.base.BaseActivity;
import com.velsavex.facework.bean.PositionBean;
import com.velsavex.facework.bean.WorkDevice;
import com.velsavex.facework.statics.UserInfo;
import com.velsavex.facework.utils.EasyHttpUtils;
import com.velsavex.facework.utils.FastClickUtil;
import com.velsavex.facework.utils.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PositionDetailActivity extends BaseActivity {
    @BindView(R.id.tv_sum_device)
    TextView tv_sum_device;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.tv_online_device)
    TextView tv_online_device;
    @BindView(R.id.tv_offline_device)
    TextView tv_offline_device;
    @BindView(R.id.tv_cards)
    TextView tv_cards;
    @BindView(R.id.tv_machines)
    TextView tv_machines;
    @BindView(R.id.ll_dg)
    LinearLayout ll_dg;

    /**
     * Read from the "position" extra in onCreate; its id keys both the detail request and every
     * device page request.
     */
    private PositionBean positionBean;
    /**
     * Set only by a successful detail response, so it holds null until that response arrives;
     * quickBindCard sends it as groupid.
     */
    String group_id;
    @BindView(R.id.rc_position_devices)
    RecyclerView rc_position_devices;
    /**
     * Backing list handed to the adapter; rows reflect changes here only after
     * notifyDataSetChanged.
     */
    List<WorkDevice> workDevices = new ArrayList<>();
    private DetailDeviceAdapter adapter;
    /**
     * One-based number of the device page last requested; it only moves by one, forward on
     * load-more and back on a failed page.
     */
    private int pageNo=1;
    private LoadingPopupView mLoadingPopup;
    /**
     * Device count the server reports for the location, refreshed by each ok page and used to find
     * the last page.
     */
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        positionBean = (PositionBean) getIntent().getSerializableExtra("position");
        // Runs before either request so the adapter exists by the time a response calls
        // notifyDataSetChanged or loadMoreComplete.
        initView();
        // One loading popup covers startup. Only the detail response or its failure dismisses it,
        // not the device list response.
        mLoadingPopup = new XPopup.Builder(this).asLoading("正在请求");
        mLoadingPopup.show();
        getPositionDetail();
        getDeviceList();
    }
    private void initView(){
        adapter = new DetailDeviceAdapter(R.layout.item_position_device,workDevices);
        rc_position_devices.setLayoutManager(new LinearLayoutManager(this));
        rc_position_devices.setAdapter(adapter);
        // The adapter calls this when the list scrolls to its end; the page check then runs 100 ms
        // later on the main thread through postDelayed.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rc_position_devices.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pages hold 20 devices; the last page may be partial
                        if(pageNo>=((total+19)/20)){
                            adapter.loadMoreEnd();
                        }else{
                            pageNo++;
                            getDeviceList();
                        }
                    }
                },100);
            }
        });

    }
    private void getPositionDetail(){
        Map<String, String> map = new HashMap<>();
        map.put("id", ""+positionBean.id);
        // Only the first element of the response's data array is read; an empty or missing array
        // leaves the header text unchanged.
        EasyHttpUtils.getWithXVersion("/device/api/v1/maintenance_locations/detail", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Dismissed before parsing, so a body that fails to parse, caught below, still
                    // clears the loading popup.
                    mLoadingPopup.dismiss();
                    JSONObject jsonObject = new JSONObject(response.body());
                    if("ok".equals(jsonObject.optString("message"))){
                        JSONArray data = jsonObject.optJSONArray("data");
                        if(data!=null&&data.length()>0){
                            JSONObject object = data.getJSONObject(0);
                           group_id = object.optString("groupid");
                            // Also stored in the static UserInfo.groupId, so the value outlives
                            // this activity.
                            UserInfo.groupId = group_id;
                           String group_name = object.optString("group_name");
                           tv_group_name.setText(group_name);
                           // Missing counts read as 0 through optInt.
                           tv_sum_device.setText(""+object.optInt("device_count"));
                           tv_online_device.setText(""+object.optInt("online_count"));
                           tv_offline_device.setText(""+object.optInt("offline_count"));
                           tv_cards.setText(""+object.optInt("cards_count"));
                           tv_machines.setText(""+object.optInt("machines_count"));
                        }

                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mLoadingPopup.dismiss();
            }
        });
    }
    private void getDeviceList(){
        // The engineer id saved in SpUtil under "id" is sent with each page, defaulting to 0 when
        // absent.
        int engineerId = SpUtil.getInt(this,"id",0);

        Map<String, String> map = new HashMap<>();
        map.put("m_id", ""+positionBean.id);
        map.put("pageno", ""+pageNo);
        map.put("pagesize", "20");
        map.put("engineer_id", ""+engineerId);
        EasyHttpUtils.getWithXVersion("/device/api/v1/maintenance_locations/devices", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String message = jsonObject.optString("message");
                    // A first-page response replaces the list even when message is not ok, which
                    // leaves it empty; later pages only append.
                    if(pageNo==1){
                        workDevices.clear();
                    }
                    if("ok".equals(message)){
                      // total is taken from every ok page, so the load-more check always uses the
                      // latest count.
                      total = jsonObject.optInt("total");
                      JSONArray devices = jsonObject.optJSONArray("devices");
                      if(devices!=null&&devices.length()>0){
                          for(int i=0;i<devices.length();i++){
                              JSONObject object = devices.getJSONObject(i);
                              WorkDevice device = new WorkDevice();
                              // Absent fields become false or an empty string through optBoolean
                              // and optString.
                              device.isOnline = object.optBoolean("online");
                              device.serialnum = object.optString("serialnum");
                              device.name = object.optString("name");
                              workDevices.add(device);
                          }
                      }
                    }
                    // Both calls run for any body that parses, so the adapter can ask for another
                    // page on the next scroll; a body that fails to parse skips them.
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();

                }catch (Exception e){

                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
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
        return R.layout.activity_position_detail;
    }

    /**
     * Receives the clicks that PositionDetailActivity_ViewBinding forwards from these three views.
     */
    @OnClick({R.id.iv_back,R.id.ll_bind_card,R.id.ll_dg})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_dg:
                startActivity(new Intent(this,DgSettingActivity.class));
                break;
            case R.id.ll_bind_card:
                showBindCardDialog();
                break;
        }
    }
    /**
     * The dialog is set not cancelable, so it closes only through the cancel button or a
     * successful bind.
     */
    private void showBindCardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = View.inflate(this, R.layout.dialog_bind_card, null);
        TextView txt_confirm = dialogView.findViewById(R.id.txt_confirm_bind_card);
        TextView txt_cancel = dialogView.findViewById(R.id.txt_cancel_bind_card);
        EditText et_mobile = dialogView.findViewById(R.id.et_mobile);
        EditText et_card = dialogView.findViewById(R.id.et_card_no);

        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        txt_confirm.setOnClickListener(v -> {
            String mobile = et_mobile.getText().toString();
            String cardId = et_card.getText().toString();
            // Both the phone number and the card id must be non-empty; otherwise a toast asks for
            // input and the dialog stays open.
            if (TextUtils.isEmpty(mobile)||TextUtils.isEmpty(cardId)) {
                ToastUtils.show("请输入内容");
            } else {
                // When FastClickUtil.isFastClick() returns true the tap is only logged and no
                // request is sent.
                if (FastClickUtil.isFastClick()) {
                    Log.e("PositionDetail", "快速点击");
                    return;
                }
                quickBindCard(mobile, cardId,dialog);
            }
        });
        txt_cancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Posts phone, card id and group id. Each listed error status shows its own toast; "ok" shows
     * success and dismisses the dialog; any other status shows nothing and leaves the dialog open
     * for another try.
     */
    private void quickBindCard(String mobile, String cardId,AlertDialog dialog) {
        Map<String,Object> map = new HashMap<>();
        map.put("phone",mobile);
        map.put("cardid",cardId);
        map.put("groupid",group_id);
        EasyHttpUtils.post("/device/api/v1/maintenance_locations/bind_card", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String status = jsonObject.optString("status");
                    if("143112".equals(status)){
                        ToastUtils.show("请使用脸名卡绑定");
                    }else if("143113".equals(status)){
                        ToastUtils.show("没有权限绑卡");
                    }else if("143116".equals(status)){
                        ToastUtils.show("用户卡已满无法再次绑定");
                    }else if("143016".equals(status)){
                        ToastUtils.show("无此门禁卡卡号");
                    }else if("100432".equals(status)){
                        ToastUtils.show("无此用户");
                    }else if("143015".equals(status)){
                        ToastUtils.show("此卡已被绑定");
                    }else if("143117".equals(status)){
                        ToastUtils.show("此卡类型暂不支持绑定");
                    }
                    if("ok".equals(status)){
                        ToastUtils.show("绑卡成功");
                        dialog.dismiss();
                    }

                }catch (Exception e){

                }
            }
        });
    }
    /**
     * Renders one WorkDevice per row: name, serial number, and a status label whose text, color
     * and row background all switch on isOnline.
     */
    class DetailDeviceAdapter extends BaseQuickAdapter<WorkDevice, BaseViewHolder> {

        public DetailDeviceAdapter(int layoutResId, List<WorkDevice> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WorkDevice item) {
            helper.setText(R.id.tv_device_name,item.name);
            helper.setText(R.id.tv_serial_num,item.serialnum);
            helper.setText(R.id.tv_status,item.isOnline?"在线":"离线");
            helper.setTextColor(R.id.tv_status, Color.parseColor(item.isOnline?"#1D39FF":"#FF1D1D"));
            RelativeLayout rl = helper.getView(R.id.rl_position_device);
            if(item.isOnline){
                rl.setBackgroundResource(R.drawable.bg_f2f3ff_6);
            }else{
                rl.setBackgroundResource(R.drawable.bg_fff2f2_6);
            }
        }
    }
}
