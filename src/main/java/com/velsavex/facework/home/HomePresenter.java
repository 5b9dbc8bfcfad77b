/*
 * Fetches the home statistics and the income for a period over HTTP and hands the results to an
 * IHomeView. Each request checks that the JSON message is "ok" and then passes the parsed numbers.
 * A refused response or a failed request passes fixed fallback values instead, and a body that
 * does not parse as JSON passes nothing.
 */
package com.velsavex.facework.home;

import android.util.Log;

import com.velsavex.facework.utils.EasyHttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomePresenter {
    private  final  String TAG="HomePresenter";
    /**
     * Set once in the constructor and called from every response handler.
     */
    IHomeView homeView;

    public HomePresenter(IHomeView view){
        homeView=view;
    }

    public void getStatistics(){
        EasyHttpUtils.getWithXVersion("/faceyes_store/api/v1/orders/home",null,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                Log.d(TAG, "getStatistics -> "+response.code()+" "+response.body());

                try {
                    JSONObject jsonObject=new JSONObject(response.body());
                    if ("ok".equals(jsonObject.optString("message"))){
                        int paidCount=jsonObject.optInt("paid_count");
                        int deliveredCount=jsonObject.optInt("delivered_count");

                        // paid_count is passed as the waiting count and delivered_count as the
                        // delivered count.
                        homeView.getOrderData(paidCount,deliveredCount);
                    }else {
                        // A refused response reports -1 for both counts, unlike the 0 sent from
                        // onError.
                        homeView.getOrderData(-1,-1);
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                Log.d(TAG, "getStatistics e -> "+response.code()+" "+response.body()+" ");

                homeView.getOrderData(0,0);
            }
        });
    }

    public void getHistoryIncome(int day){
        Map<String,String> params=new HashMap<>();
        // Values below 1 are sent as 1: 0 or -3 becomes "1", while 4 is sent as "4".
        params.put("day",String.valueOf(day<1?1:day));
        EasyHttpUtils.getWithXVersion("/faceyes_store/api/v1/orders/income",params,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d(TAG, "getHistoryIncome -> "+response.code()+" "+response.body());

                try {
                    JSONObject jsonObject=new JSONObject(response.body());
                    if ("ok".equals(jsonObject.optString("message"))){
                        int num=jsonObject.optInt("pays");
                        // amounts stays a string, so the view shows it exactly as the server sent
                        // it.
                        String amount=jsonObject.optString("amounts");

                        homeView.getBaseData(amount,num);
                    }else {
                        homeView.getBaseData("0",0);
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                Log.d(TAG, "getHistoryIncome e -> "+response.code()+" "+response.body());
                homeView.getBaseData("0",0);

            }
        });
    }

}
