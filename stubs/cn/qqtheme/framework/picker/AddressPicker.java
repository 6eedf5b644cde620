// Stand-in for AndroidPicker (cn.qqtheme.framework): a working replacement written from the app's calls; not the library's code.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Province, city and (unless hidden) county wheels showing area names; a new province or city
 * moves the wheels after it to their first item. A hidden county is reported as null.
 */
public class AddressPicker extends WheelPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final ArrayList<Province> provinces;
    private boolean hideCounty;
    private String selectedProvince, selectedCity, selectedCounty;
    private OnAddressPickListener listener;
    private NumberPicker provinceWheel, cityWheel, countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /** Selects by area name; a name not found selects the first item. */
    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected NumberPicker[] makeWheels() {
        provinceWheel = wheel();
        cityWheel = wheel();
        countyWheel = wheel();
        fill(provinceWheel, provinces, selectedProvince);
        fill(cityWheel, cities(), selectedCity);
        fill(countyWheel, counties(), selectedCounty);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityWheel, cities(), null);
                fill(countyWheel, counties(), null);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(countyWheel, counties(), null);
            }
        });
        return hideCounty ? new NumberPicker[]{provinceWheel, cityWheel}
                : new NumberPicker[]{provinceWheel, cityWheel, countyWheel};
    }

    @Override
    protected void onSubmit() {
        Province province = pick(provinces, provinceWheel);
        City city = pick(cities(), cityWheel);
        County county = hideCounty ? null : pick(counties(), countyWheel);
        selectedProvince = province == null ? null : province.getAreaName();
        selectedCity = city == null ? null : city.getAreaName();
        selectedCounty = county == null ? null : county.getAreaName();
        if (listener != null) listener.onAddressPicked(province, city, county);
    }

    private List<City> cities() {
        Province province = pick(provinces, provinceWheel);
        return province == null ? null : province.getCities();
    }

    private List<County> counties() {
        City city = pick(cities(), cityWheel);
        return city == null ? null : city.getCounties();
    }

    private static <T extends Area> T pick(List<T> areas, NumberPicker wheel) {
        return areas == null || areas.isEmpty() ? null : areas.get(wheel.getValue());
    }

    /** Shows the area names (one blank row when there are none) on the one called name. */
    private static void fill(NumberPicker wheel, List<? extends Area> areas, String name) {
        int count = areas == null ? 0 : areas.size();
        String[] names = {""};
        if (count > 0) names = new String[count];
        int value = 0;
        for (int i = 0; i < count; i++) {
            names[i] = areas.get(i).getAreaName();
            if (names[i].equals(name)) value = i;
        }
        set(wheel, 0, names.length - 1, names, value);
    }
}
