/*
 * Collects an installation order on one form and posts it to the orders endpoint. The order holds
 * a main device serial, optional extra device rows, an address resolved to a server area id,
 * contact details, the install method, an optional maintenance fee and date, card and machine
 * counts, and the ids of uploaded photos. Photos are picked from the album, compressed on an io
 * thread and uploaded one at a time; each upload that succeeds adds its local path to picList and
 * a path-and-id pair to picArray, and submit sends those ids. Serials are typed or scanned, and
 * scanPosition or the shared UserInfo.serialnum decides which field a scan result fills. The
 * province, city and district names picked from the bundled province3.json are turned into areaId
 * by three chained requests, and submit stops until areaId is set.
 */
package com.velsavex.facework.home;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hjq.toast.ToastUtils;
import com.velsavex.facework.R;
import com.velsavex.facework.adapter.NewDeviceAdapter;
import com.velsavex.facework.adapter.PictureAdapter;
import com.velsavex.facework.base.BaseActivity;
import com.velsavex.facework.bean.AreaBean;
import com.velsavex.facework.bean.GoodPic;
import com.velsavex.facework.bean.NewDeviceBean;
import com.velsavex.facework.bean.ProvinceBean;
import com.velsavex.facework.bean.ProvinceCityBean;
import com.velsavex.facework.bean.pickview.AddressBean;
import com.velsavex.facework.custom.PopChooseInstallWay;
import com.velsavex.facework.custom.zxing.CustomCaptureActivity;
import com.velsavex.facework.statics.UserInfo;
import com.velsavex.facework.utils.EasyHttpUtils;
import com.velsavex.facework.utils.FaceLog;
import com.velsavex.facework.utils.GetJsonDataUtil;
import com.velsavex.facework.utils.StringUtils;
import com.velsavex.facework.utils.Util;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the install-way popup callback, so the popup reports its choice through onChoose,
 * which sets installMethod and the field label.
 */
public class SubmitInstallOrderActivity extends BaseActivity implements PopChooseInstallWay.OnPopInstallWayChoose {

    private final String TAG = "SubmitInstallOrder";

    @BindView(R.id.et_device_id)
    EditText et_device_id;

    @BindView(R.id.et_area)
    EditText et_area;

    @BindView(R.id.et_area_detail)
    EditText et_area_detail;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_mobile)
    EditText et_mobile;

    @BindView(R.id.et_install_way)
    EditText et_install_way;

    @BindView(R.id.et_remark)
    EditText et_remark;

    @BindView(R.id.et_maintenance_fee)
    EditText et_maintenance_fee;

    @BindView(R.id.et_maintenance_date)
    EditText et_maintenance_date;

    @BindView(R.id.et_card_num)
    EditText et_card_num;

    @BindView(R.id.et_machine_num)
    EditText et_machine_num;

    @BindView(R.id.rv_repair_pic)
    RecyclerView rv_repair_pic;


    /**
     * Upper bound on photos. The grid holds this many entries at most, and while fewer photos are
     * uploaded one of those places is the null add slot.
     */
    private int MAX_PIC_COUNT = 20;
    @BindView(R.id.rc_devices)
    RecyclerView rc_devices;

    @BindView(R.id.view_cover)
    View viewCover;

    /**
     * Held only while the popup is open; its dismiss listener sets this back to null, so the next
     * open builds a new popup.
     */
    private PopChooseInstallWay popChooseInstallWay;
    /**
     * Shared by photo uploads and by submit; postInstallOrder replaces it with a new popup of its
     * own.
     */
    LoadingPopupView mLoadingPopup;
    /**
     * Adapter data for the photo grid: local paths of uploaded photos plus one null entry that
     * stands for the add button. The null entry is put at index 0, and paths are appended after
     * it.
     */
    private List<String> picList = new ArrayList<>();
    PictureAdapter adapter;
    /**
     * Start value for the city name until a picker choice replaces it; findProvinceCityId matches
     * server city names against it.
     */
    private String city = "广州市";

    //解析的数据源
    private ArrayList<AddressBean> options1Items = new ArrayList<>();
    /**
     * City names for each province, index-aligned with options1Items, so picker index i addresses
     * the same province in both lists.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * District names for each city of each province: options3Items[i][c] lists the districts of
     * city c of province i.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set from the last picker choice and read by the area-id lookup chain.
     */
    private String province;
    private String district;
    private String latitude;
    private String longitude;

    /**
     * One path-and-server-id pair for each uploaded photo. Deletion finds an entry by its path,
     * and submit sends the ids.
     */
    List<GoodPic> picArray = new ArrayList<>();
    /**
     * Filled on each submit with the extra rows' serials followed by the main serial, and cleared
     * when the request finishes, so a retry does not send serials twice.
     */
    private List<String> serialNumList = new ArrayList<>();
    private int uploadPicCount = 0;
    private int hasUploadCount = 0;
    private int hasUploadSuccessCount = 0;

    String endTime;
    TimePickerView timePickerView;
    /**
     * initView sets these to tomorrow and to fifty years from now.
     */
    private Calendar startDate;
    private Calendar endDate;

    /**
     * Sent as install_method: "0" for install by the service provider, "1" for install by the
     * user, set through onChoose.
     */
    String installMethod = "0";//安装方式

    private List<NewDeviceBean> newDeviceBeans = new ArrayList<>();
    private NewDeviceAdapter newDevAdapter;

    /**
     * -1 means the main device field, a row index means that extra device row, and -2 means no
     * scan is pending.
     */
    int scanPosition = -2;//点击哪个二维码扫描

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_install_order;
    }

    /**
     * Server area id for the picked district. It is null until the lookup chain finds a match, and
     * submit refuses to go on without it.
     */
    String areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }

    /**
     * Wires the extra-device list and its delete and scan buttons, starts the province request,
     * defaults the install way to provider install and builds the photo grid.
     */
    private void initView() {
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        startDate.add(Calendar.DATE, 1);
        endDate.add(Calendar.YEAR, 50);

        newDevAdapter = new NewDeviceAdapter(R.layout.item_new_device, newDeviceBeans);
        rc_devices.setLayoutManager(new LinearLayoutManager(this));
        rc_devices.setAdapter(newDevAdapter);
        newDevAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete_device) {
                    // Removing a row shifts the later rows down, so the whole list is refreshed
                    // rather than one item.
                    newDeviceBeans.remove(position);
                    newDevAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.iv_scan) {
                    IntentIntegrator integrator = new IntentIntegrator(SubmitInstallOrderActivity.this);
                    // The row index goes into the scan intent as an extra and into scanPosition;
                    // onActivityResult reads the extra on the UserInfo.serialnum path and
                    // scanPosition on the zxing path.
                    integrator.addExtra("install_scan", position);
                    scanPosition = position;
                    integrator.setCaptureActivity(CustomCaptureActivity.class);
                    integrator.initiateScan();
                }
            }
        });
        // Asynchronous. The picker lists stay empty until the reply arrives and initJsonData fills
        // them.
        getProvince();
        installMethod = "0";
        et_install_way.setText("服务商安装");

        initPicView();

    }

    /**
     * Starts the grid with the single null add slot, three cells per row.
     */
    private void initPicView() {
        picList.add(null);
        adapter = new PictureAdapter(R.layout.item_repair_resaon_img, picList, MAX_PIC_COUNT);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rv_repair_pic.setLayoutManager(manager);
        rv_repair_pic.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_update_delete:
                        deleteImg(position);
                        break;
                    case R.id.lay_add_suggest_pic:
                        // The album limit is the number of free places. For example, with the add
                        // slot and 5 photos, picList has 6 entries and 20 - 6 + 1 = 15 more may be
                        // chosen; with only the add slot, 20.
                        Album.image(SubmitInstallOrderActivity.this)
                                .multipleChoice()
                                .camera(true)
                                .selectCount(MAX_PIC_COUNT - picList.size() + 1)
                                .onResult(new Action<ArrayList<AlbumFile>>() {
                                    @SuppressLint("CheckResult")
                                    @Override
                                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                        for (AlbumFile file : result) {
                                            // Each file is compressed at quality 50 on an io
                                            // thread, and the result is uploaded from the main
                                            // thread. If compression fails, the original file is
                                            // uploaded instead, so the pick still counts.
                                            new Compressor(SubmitInstallOrderActivity.this).setQuality(50).compressToFileAsFlowable(new File(file.getPath())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(newFile -> {
                                                String compressedImgPath = newFile.getPath();
                                                updateImg(compressedImgPath);
                                            }, throwable -> {
                                                throwable.printStackTrace();
                                                FaceLog.e("RepairActivity", "accept: 图片压缩失败");
                                                updateImg(file.getPath());
                                            });
                                        }
                                    }
                                })
                                .start();
                        break;
                    case R.id.iv_update_reason:
                        // Opens the full-size view of the tapped path, with a shared-element
                        // transition named sharedView on the tapped cell.
                        Intent intent = new Intent(SubmitInstallOrderActivity.this, CheckBigimgActivity.class);
                        intent.putExtra("pic", picList.get(position));
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                                SubmitInstallOrderActivity.this, view, "sharedView")
                                .toBundle());
                        break;
                }
            }
        });
    }

    /**
     * position indexes picList, which is the adapter's data, so the tapped cell maps straight to
     * its path.
     */
    public void deleteImg(int position) {
        deletePicId(picList.get(position), position);
    }

    /**
     * Finds the upload with this path, asks the server to delete it by id and drops it from both
     * lists. At the limit the list holds 20 paths and no add slot, so a null is put back at index
     * 0 before the path is removed: 20 paths become the add slot plus 19.
     */
    private void deletePicId(String url, int position) {
        for (GoodPic goodPic : picArray) {
            if (url.equals(goodPic.getPicUrl())) {
                deleteImgId(goodPic, position);
                picArray.remove(goodPic);
                if (picList.size() == MAX_PIC_COUNT) {
                    if (!picList.contains(null)) {
                        picList.add(0, null);
                    }
                }
                picList.remove(goodPic.getPicUrl());
                adapter.notifyDataSetChanged();
                // Stops at the first match. The for-each loop must not take another step after
                // picArray.remove has changed the list it iterates.
                break;
            }
        }
    }

    /**
     * Sends the delete for one photo id. The local removal in deletePicId has already happened and
     * does not wait for this reply.
     */
    public void deleteImgId(GoodPic pic, int position) {
        EasyHttpUtils.deletePic("/device/api/v1/photo/" + pic.getPicID(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getString("status").equals("ok")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Uploads one image file. On a reply whose status is ok, it appends the path to the grid and
     * records the server id; the loading popup tracks how many uploads are still running.
     */
    public void updateImg(String path) {
        // Each call counts one started upload. The loading popup closes once as many uploads
        // have finished, failed ones too, and then both counters restart from zero for the next
        // batch.
        uploadPicCount++;
        // The popup is built once and reused across upload calls.
        if (mLoadingPopup == null) {
            mLoadingPopup = new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .asLoading("正在上传");
            mLoadingPopup.setTitle("正在上传");
        }
        mLoadingPopup.setTitle("正在上传");
        // Several uploads can run at once, so the popup is shown only if it is not already on
        // screen.
        if (!mLoadingPopup.isShow()) {
            mLoadingPopup.show();
        }
        FaceLog.d(TAG, "path=" + path + "  " + Util.isLegalHeader(path) + "  uploadPicCount " + uploadPicCount);
        // When Util.isLegalHeader rejects the path, the file is copied under a random 8-character
        // name in a velsavex folder on external storage, keeping the suffix from the last dot. The
        // copy is what gets uploaded and stored.
        if (!Util.isLegalHeader(path)) {
            int lastIndexOf = path.lastIndexOf(".");
            String suffix = path.substring(lastIndexOf);
            FaceLog.d(TAG, "fileType=" + suffix);
            String temPath = Environment.getExternalStorageDirectory().getPath() + "/velsavex/" + Util.getRandomString(8) + suffix;
            Util.copyFile(path, temPath);

            path = temPath;
        }
        // The callback needs an effectively final copy, because path may have been reassigned
        // above.
        String finalPath = path;
        EasyHttpUtils.postPic("/device/api/v1/photo", new File(path), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getString("status").equals("ok")) {
                        hasUploadSuccessCount++;
                        long picId = object.getLong("id");
                        GoodPic goodPic = new GoodPic();
                        goodPic.setPicUrl(finalPath);
                        goodPic.setPicID(picId);
                        picList.add(finalPath);
                        // At 21 entries the list holds 20 paths plus the add slot, so the slot is
                        // removed. With the slot and 19 paths, the 20th upload reaches 21 and
                        // removes it.
                        if (picList.size() == MAX_PIC_COUNT + 1) {
                            picList.remove(null);
                        }
                        Log.d(TAG, "picList size = " + picList.size());
                        picArray.add(goodPic);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hasUploadCount++;
                if (hasUploadCount >= uploadPicCount) {
                    if (null != mLoadingPopup) {
                        mLoadingPopup.dismiss();
                    }
                    uploadPicCount = 0;
                    hasUploadCount = 0;
                }
            }

        });
    }

    /**
     * Its switch has no cases, so every message gets only the default handling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    @OnClick({R.id.iv_scan_device, R.id.et_area, R.id.et_install_way, R.id.tv_submit,
            R.id.tv_add_new_device, R.id.iv_back, R.id.et_maintenance_date, R.id.ll_maintenance_date})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.et_area:
                // Hides the soft keyboard before showing the wheel picker, so the keyboard does
                // not cover it.
                if (options1Items != null && options2Items != null && options3Items != null) {
                    InputMethodManager imm = (InputMethodManager) SubmitInstallOrderActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SubmitInstallOrderActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    showPickerView();
                }
                break;
            case R.id.et_install_way:
                showPopInstallWay();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_scan_device:
                IntentIntegrator integrator1 = new IntentIntegrator(SubmitInstallOrderActivity.this);
                // -1 marks the main device field as the scan target.
                integrator1.addExtra("install_scan", -1);
                scanPosition = -1;
                integrator1.setCaptureActivity(CustomCaptureActivity.class);
                integrator1.initiateScan();
                break;
            case R.id.tv_add_new_device:
                // The new row starts with no device id; submit rejects it until a serial is typed
                // or scanned into it.
                NewDeviceBean newDeviceBean = new NewDeviceBean();
                newDeviceBeans.add(newDeviceBean);
                newDevAdapter.notifyDataSetChanged();
                break;
            case R.id.et_maintenance_date:
            case R.id.ll_maintenance_date:
                // A new date picker is built on each tap. The chosen day is written as yyyy-MM-dd
                // into the field and copied into endTime.
                timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
                        String strTime = simpleDateFormat.format(date);
                        et_maintenance_date.setText(strTime);
                        endTime = et_maintenance_date.getText().toString();
                    }
                });
                //控制时间范围
                timePickerView.setRange(2022, 2050);
                timePickerView.setTime(new Date());
                timePickerView.setCyclic(false);
                timePickerView.show();
                break;
            case R.id.tv_submit:
                String serialnumStr = et_device_id.getText().toString();
                // Checks run in this order and stop at the first failure: main serial, extra rows,
                // address, contact name, mobile number, then area id. postInstallOrder adds the
                // fee, date and photo checks.
                if (TextUtils.isEmpty(serialnumStr)) {
                    ToastUtils.show("请填写正确的设备序列号");
                    return;
                }
                // The extra rows are checked only when there is at least one.
                if (newDeviceBeans.size() > 0) {
                    if (!isCorrectDeviceList(serialnumStr, newDeviceBeans)) {
                        return;
                    }
                }
                String addressDetail = et_area_detail.getText().toString();
                // areaId stays empty until the lookup chain's last reply, so submitting right
                // after a pick can still show this message.
                if (TextUtils.isEmpty(addressDetail) || TextUtils.isEmpty(areaId)) {
                    ToastUtils.show("请填写完整的安装地点");
                    return;
                }

                String clientName = et_name.getText().toString();
                if (TextUtils.isEmpty(clientName)) {
                    ToastUtils.show("请填写联系人");
                    return;
                }
                String clientMobile = et_mobile.getText().toString();
                if (TextUtils.isEmpty(clientMobile)) {
                    ToastUtils.show("请填写联系人手机号");
                    return;
                }
                // The area ids "0" and "-1" stop submit here without any toast.
                if ("0".equals(areaId) || "-1".equals(areaId) || TextUtils.isEmpty(areaId)) {
                    return;
                }
                String remark = et_remark.getText().toString();
                postInstallOrder(serialnumStr, addressDetail, areaId, clientName, installMethod, clientMobile, remark);
                break;
        }
    }

    /**
     * The text passed in is only checked for being empty. The lookup starts from the province
     * field set by the picker, and a province that is not found gives -1, which is still
     * requested.
     */
    private void findAreaId(String areaName) {
        if (TextUtils.isEmpty(areaName)) {
            return;
        }
        int provinceId = findProvinceId(province);
        //查询城市名称列表
        getProvinceCity(provinceId);
    }

    /**
     * Rejects an extra row with an empty serial, and any serial that appears twice among the rows
     * plus the main serial. For example, main "A" with rows "B" and "A" gives the list B, A, A;
     * the set holds 2 entries against 3, so the duplicate message is shown.
     */
    private boolean isCorrectDeviceList(String serialnumStr, List<NewDeviceBean> newDeviceBeans) {
        List<String> deviceIds = new ArrayList<>();
        for (NewDeviceBean bean : newDeviceBeans) {
            deviceIds.add(bean.deviceId);
            if (TextUtils.isEmpty(bean.deviceId)) {
                ToastUtils.show("请填写正确的设备序列号");
                return false;
            }
        }
        deviceIds.add(serialnumStr);
        //判断是否有重复的序列号
        Set<String> set = new HashSet<>(deviceIds);
        if (deviceIds.size() != set.size()) {
            ToastUtils.show("有重复的设备序列号");
            return false;
        }
        return true;
    }

    /**
     * Builds the request body from the validated fields and the optional ones, checks the fee,
     * date and photos, and posts the order with a loading popup.
     */
    private void postInstallOrder(String serialnum, String addressDetail, String area_id, String clientName,
                                  String installMethod, String mobile, String remark) {
        Map<String, Object> map = new HashMap<>();
        map.put("address_detail", addressDetail);
        map.put("area_id", area_id);
        map.put("client_name", clientName);
        map.put("install_method", installMethod);
        map.put("phone", mobile);
        map.put("remark", remark);

        // Fee and date must be given together: either one alone stops submit with a message.
        String maintenance_fee = et_maintenance_fee.getText().toString();
        String maintenance_date = et_maintenance_date.getText().toString();
        if (!TextUtils.isEmpty(maintenance_fee)) {
            if (TextUtils.isEmpty(maintenance_date)) {
                ToastUtils.show("请填写完整的缴费时间");
                return;
            }
            // The fee is parsed as a double and rounded half up to two places. "0.004" becomes
            // 0.00 and is rejected as zero, like any negative amount.
            BigDecimal feeDecimal = new BigDecimal(Double.valueOf(maintenance_fee));
            double fee = feeDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (fee <= 0) {
                ToastUtils.show("维护费不可为0");
                return;
            }
            map.put("maintenance_fees", fee);
        }
        if (!TextUtils.isEmpty(maintenance_date)) {
            if (TextUtils.isEmpty(maintenance_fee)) {
                ToastUtils.show("请填写维护费");
                return;
            }
            map.put("maintenance_date", maintenance_date);
        }

        // Cards and machines are sent only when filled in; machines goes as an integer.
        String cards = et_card_num.getText().toString();
        if (!TextUtils.isEmpty(cards)) {
            map.put("cards", cards);
        }
        String machines = et_machine_num.getText().toString();
        if (!TextUtils.isEmpty(machines)) {
            map.put("machines", Integer.parseInt(machines));
        }

        try {
            // Photo ids are copied in order into a JSON array, skipping null entries. With no
            // uploaded photos, submit stops and asks for installation pictures.
            if (picArray != null && picArray.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                int index = 0;
                for (int i = 0; i < picArray.size(); i++) {
                    if (picArray.get(i) != null) {
                        jsonArray.put(index, picArray.get(i).getPicID());
                        index += 1;
                    }
                }
                map.put("photo_ids", jsonArray);
            } else {
                ToastUtils.show("请上传安装图片");
                return;
            }
        } catch (Exception e) {
        }
        // Extra rows' serials go first and the main serial last.
        for (NewDeviceBean newDeviceBean : newDeviceBeans) {
            serialNumList.add(newDeviceBean.deviceId);
        }
        serialNumList.add(serialnum);
        JSONArray jsonArray = new JSONArray();
        for (String serial : serialNumList) {
            jsonArray.put(serial);
        }
        map.put("serialnums", jsonArray);

        // A new loading popup is made for the submit, replacing the one used for uploads.
        mLoadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asLoading("正在上传");
        mLoadingPopup.setTitle("正在上传");
        mLoadingPopup.show();
        EasyHttpUtils.post("/device/api/v1/orders", map, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    mLoadingPopup.dismiss();
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Success here means a message field equal to ok, while uploads check status.
                    // Any other message is shown as the toast text.
                    if ("ok".equals(jsonObject.optString("message"))) {
                        ToastUtils.show("提交成功");
                        finish();
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, and clears serialNumList so the next submit
                // builds it again from the form.
                mLoadingPopup.dismiss();
                serialNumList.clear();
            }
        });

    }

    //解析数据
    private void initJsonData() {
        //获取json数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province3.json");
        //解析数据
        ArrayList<AddressBean> jsonBean = parseData(JsonData);
        // Fills the picker's three index-aligned lists from the bundled province3.json: one list
        // of city names for each province, and one list of districts for each city.
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            //遍历省份
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                //遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);
                //遍历该城市的所有地区
                ArrayList<String> City_AreaList = new ArrayList<>();
                //添加该城市所有地区数据
                if (jsonBean.get(i).getCityList().get(c).getArea() == null ||
                        jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with no districts gets one empty name, so the third column still has
                    // one entry. findCityId skips its contains match for an empty name.
                    City_AreaList.add("");
                } else
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                Province_AreaList.add(City_AreaList);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }


    }

    /**
     * Turns each element of the JSON array into an AddressBean with Gson. If parsing fails, the
     * entries parsed so far are returned, and an empty list is possible.
     */
    public ArrayList<AddressBean> parseData(String result) {
        ArrayList<AddressBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Log.d(TAG, "parseDate -> " + data.length());
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AddressBean entity = gson.fromJson(data.optJSONObject(i).toString(), AddressBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    private void showPickerView() {// 弹出选择器

        // A new picker is built on each open from the three option lists, with no wrap-around on
        // any column.
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setTitle("省市区");
        //三级联动效果
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "-" + options2Items.get(options1).get(option2)
                        + "-" + options3Items.get(options1).get(option2).get(options3);
                // The field shows province, city and district joined by hyphens.
                et_area.setText(tx);
                // 市、省
                city = options2Items.get(options1).get(option2);
                province = options1Items.get(options1).getPickerViewText();
                // 区
                district = options3Items.get(options1).get(option2).get(options3);
                // Resolving the area id takes three chained requests: province name to id, then
                // the city list, then the area list for the district. areaId is cleared here and set
                // only when the last step finds a match, so an earlier pick's id is never sent.
                areaId = null;
                findAreaId(et_area.getText().toString());
            }
        });

        // 设置三级联动数据
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setCyclic(false, false, false);
        pvOptions.show();
    }

    /**
     * Does nothing while the popup is showing. Otherwise it shows the popup at the bottom of the
     * form and shows the cover view behind it; dismissing the popup hides the cover.
     */
    private void showPopInstallWay() {
        if (null != popChooseInstallWay && popChooseInstallWay.isShowing()) {
            return;
        }
        if (null == popChooseInstallWay) {
            popChooseInstallWay = new PopChooseInstallWay(this, this);
        }

        popChooseInstallWay.setOutsideTouchable(true);
        popChooseInstallWay.setTouchable(true);

        // An empty background drawable is set together with outside touch, so a tap outside the
        // window dismisses it.
        popChooseInstallWay.setBackgroundDrawable(new BitmapDrawable());
        viewCover.setVisibility(View.VISIBLE);
        popChooseInstallWay.showAtLocation((View) findViewById(R.id.rl_install_order), Gravity.BOTTOM, 0, 0);
        popChooseInstallWay.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewCover.setVisibility(View.GONE);
                popChooseInstallWay = null;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-empty shared UserInfo.serialnum wins over the intent's scan result. The target is
        // then read from the install_scan extra, where -1 is the main field, -2 is none, and any
        // other value is a row index.
        if (!UserInfo.serialnum.isEmpty()) {
            int position = data.getIntExtra("install_scan", -2);
            if (StringUtils.isHTMl(UserInfo.serialnum)) {
                try {
                    // Content that looks like HTML keeps only the text after the first "=". For
                    // example, "x?sn=AB12" gives "AB12". Content with no "=" throws inside
                    // substring and the catch drops it and clears it too.
                    String head = UserInfo.serialnum.substring(0, UserInfo.serialnum.indexOf("="));
                    String end = UserInfo.serialnum.substring(head.length() + 1, UserInfo.serialnum.length());
                    Log.i("test", "onActivityResult: " + end);
                    UserInfo.serialnum = "";
                    if (position == -1) {
                        et_device_id.setText(end);
                    } else if (position != -2) {
                        newDeviceBeans.get(position).deviceId = end;
                        newDevAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    UserInfo.serialnum = "";
                }
            } else {
                // Content that does not look like HTML is used as it is, and the shared value is
                // cleared afterwards.
                if (position == -1) {
                    et_device_id.setText(UserInfo.serialnum);
                } else if (position != -2) {
                    newDeviceBeans.get(position).deviceId = UserInfo.serialnum;
                    newDevAdapter.notifyDataSetChanged();
                }
                UserInfo.serialnum = "";
            }
        } else {
            // A null result means the request was not a zxing scan, so it goes to the superclass.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                //处理扫描结果（在界面上显示）
                if (result.getContents() == null) {
                    // No contents means the scan was cancelled.
                    ToastUtils.show("取消扫描");
                } else {
                    // Same rule as above: only the text after the first "=" is kept. Here a
                    // failure leaves scanPosition unchanged.
                    if (StringUtils.isHTMl(result.getContents())) {
                        try {
                            String html = result.getContents();
                            String head = html.substring(0, html.indexOf("="));
                            String end = html.substring(head.length() + 1, html.length());
                            Log.i("test", "onActivityResult: " + end);
                            if (scanPosition == -1) {
                                et_device_id.setText(end);
                            } else {
                                newDeviceBeans.get(scanPosition).deviceId = end;
                                newDevAdapter.notifyDataSetChanged();
                            }
                            scanPosition = -2;
                        } catch (Exception e) {
                        }
                    } else {
                        // Any scanPosition other than -1 is used as a row index into
                        // newDeviceBeans.
                        if (scanPosition == -1) {
                            et_device_id.setText(result.getContents());
                        } else {
                            newDeviceBeans.get(scanPosition).deviceId = result.getContents();
                            newDevAdapter.notifyDataSetChanged();
                        }
                        scanPosition = -2;
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onChoose(int type) {
        // Only types 0 and 1 change anything; any other value leaves the install method and the
        // label as they are.
        if (type == 0) {//服务商安装
            installMethod = String.valueOf(type);
            et_install_way.setText("服务商安装");
        } else if (type == 1) {//用户自行安装
            installMethod = String.valueOf(type);
            et_install_way.setText("用户自行安装");
        }
    }

    /**
     * Server provinces as id and name, used to map the picked province name to an id.
     */
    private List<ProvinceBean> provinceBeans = new ArrayList<>();

    private void getProvince() {
        // On an ok reply, refills provinceBeans and then parses the local JSON for the picker, so
        // the picker gets entries only after this request succeeds.
        EasyHttpUtils.getWithXVersion("/device/api/v1/provinces", null, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if ("ok".equals(jsonObject.optString("status"))) {
                        provinceBeans.clear();
                        JSONArray provinceArray = jsonObject.optJSONArray("provinces");
                        if (provinceArray != null && provinceArray.length() > 0) {
                            for (int i = 0; i < provinceArray.length(); i++) {
                                JSONObject provinceObj = provinceArray.getJSONObject(i);
                                ProvinceBean provinceBean = new ProvinceBean();
                                provinceBean.id = provinceObj.optInt("id");
                                provinceBean.province = provinceObj.optString("name");
                                provinceBeans.add(provinceBean);
                            }
                        }
                        initJsonData();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private List<ProvinceCityBean> provinceCityBeans = new ArrayList<>();

    /**
     * Step two of the lookup chain: loads the province's cities, then requests the areas of the
     * city whose name matches city.
     */
    private void getProvinceCity(int id) {
        EasyHttpUtils.getWithXVersion("/device/api/v1/provinces/" + id,
                null, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if ("ok".equals(jsonObject.optString("status"))) {
                                provinceCityBeans.clear();
                                JSONArray dataArray = jsonObject.optJSONArray("cities");
                                if (dataArray != null && dataArray.length() > 0) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject object = dataArray.getJSONObject(i);
                                        ProvinceCityBean provinceCityBean = new ProvinceCityBean();
                                        provinceCityBean.id = object.optInt("id");
                                        provinceCityBean.provinceCity = object.optString("name");
                                        provinceCityBeans.add(provinceCityBean);
                                    }
                                }
                                //查询城市
                                int cityId = findProvinceCityId(city);
                                // A city that is not found gives -1, which is still requested.
                                getAreaCity(cityId);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private List<AreaBean> areaBeans = new ArrayList<>();
    /**
     * Last step of the lookup chain: loads the city's areas and sets areaId only when the picked
     * district matches one of them.
     */
    private void getAreaCity(int id) {
        EasyHttpUtils.getWithXVersion("/device/api/v1/cities/" + id,
                null, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if ("ok".equals(jsonObject.optString("status"))) {
                                areaBeans.clear();
                                JSONArray dataArray = jsonObject.optJSONArray("areas");
                                if (dataArray != null && dataArray.length() > 0) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject object = dataArray.getJSONObject(i);
                                        AreaBean area_city = new AreaBean();
                                        area_city.id = object.optInt("id");
                                        area_city.area = object.optString("name");
                                        areaBeans.add(area_city);
                                    }
                                }
                                //查询城市下区域
                                int id = findCityId(district);
                                if (id != -1) {
                                    areaId = String.valueOf(id);
                                    Log.d(TAG, "areaId : " + areaId);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Returns the id of the first server province whose name equals or contains the picked name,
     * so list order decides when several contain it. Returns -1 when none match.
     */
    private int findProvinceId(String province) {
        for (ProvinceBean provinceBean : provinceBeans) {
            if (provinceBean.province.equals(province) ||
                    provinceBean.province.contains(province)) {
                return provinceBean.id;
            }
        }
        return -1;
    }

    /**
     * Same rule as findProvinceId, applied to the city names from the last province reply.
     */
    private int findProvinceCityId(String provinceCity) {
        for (ProvinceCityBean cityBean : provinceCityBeans) {
            if (cityBean.provinceCity.equals(provinceCity) ||
                    cityBean.provinceCity.contains(provinceCity)) {
                return cityBean.id;
            }
        }
        return -1;
    }

    /**
     * The contains test applies only to a non-empty name, since every string contains "". Without
     * that, the empty district given to a city with no districts would match the first area.
     */
    private int findCityId(String areaCity) {
        for (AreaBean areaBean : areaBeans) {
            if (areaBean.area.equals(areaCity) ||
                    (!areaCity.isEmpty() && areaBean.area.contains(areaCity))) {
                return areaBean.id;
            }
        }
        return -1;
    }

}
