// Stand-in for the city picker (com.lljjcoder): style.citypickerview.CityPickerView. No wheel is shown:
// showCityPicker() at once reports the config's default province/city/district (else the first of
// each) from a small built-in region list, as if the user had confirmed.
package com.lljjcoder.style.citypickerview;

import android.content.Context;
import android.view.View;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    /** {province id, name, {city id, name, {district id, name}...}...} flattened per line. */
    private static final String[][] REGIONS = {
            {"440000", "广东省", "440100", "广州市", "440106", "天河区", "440104", "越秀区"},
            {"440000", "广东省", "440300", "深圳市", "440304", "福田区", "440305", "南山区"},
            {"320000", "江苏省", "320100", "南京市", "320102", "玄武区", "320106", "鼓楼区"},
            {"320000", "江苏省", "320500", "苏州市", "320508", "姑苏区", "320506", "吴中区"},
    };

    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private Context context;
    private List<ProvinceBean> provinces;

    public CityPickerView() {
    }

    public void setConfig(CityConfig config) {
        this.config = config == null ? new CityConfig.Builder().build() : config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void init(Context context) {
        this.context = context;
        this.provinces = buildRegions();
    }

    /** The built-in regions: two provinces with two cities of two districts each. */
    public List<ProvinceBean> getProvinces() {
        if (provinces == null) {
            provinces = buildRegions();
        }
        return provinces;
    }

    public void showCityPicker() {
        List<ProvinceBean> list = getProvinces();
        ProvinceBean province = pick(list, config.getDefaultProvinceName());
        CityBean city = pick(province.getCityList(), config.getDefaultCityName());
        DistrictBean district = pick(city.getCityList(), config.getDefaultDistrict());
        // The listener gets onSelected synchronously, before showCityPicker returns, and onCancel
        // is never called. The library's picker instead shows a wheel popup and reports the
        // choice, or a cancel, only when the user taps a button.
        if (listener != null) {
            listener.onSelected(province, city, district);
        }
    }

    public void showCityPicker(View parent) {
        showCityPicker();
    }

    private static <T> T pick(List<T> list, String name) {
        if (name != null) {
            for (T t : list) {
                if (name.equals(t.toString())) {
                    return t;
                }
            }
        }
        return list.get(0);
    }

    private static List<ProvinceBean> buildRegions() {
        List<ProvinceBean> result = new ArrayList<>();
        ProvinceBean province = null;
        for (String[] row : REGIONS) {
            if (province == null || !province.getId().equals(row[0])) {
                province = new ProvinceBean(row[0], row[1]);
                result.add(province);
            }
            CityBean city = new CityBean(row[2], row[3]);
            for (int i = 4; i + 1 < row.length; i += 2) {
                city.getCityList().add(new DistrictBean(row[i], row[i + 1]));
            }
            province.getCityList().add(city);
        }
        return result;
    }
}
