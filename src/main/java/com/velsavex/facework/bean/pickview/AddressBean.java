package com.velsavex.facework.bean.pickview;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province of the asset province3.json, read with Gson:
 * [{"name": "省", "city": [{"name": "市", "area": ["区", ...]}, ...]}, ...]
 */
public class AddressBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * The province name is what the first picker wheel shows.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
