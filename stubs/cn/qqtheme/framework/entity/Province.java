// Stand-in for AndroidPicker (cn.qqtheme.framework): a working replacement written from the app's calls; not the library's code.
package cn.qqtheme.framework.entity;

import java.util.List;

/** {"areaId", "areaName", "cities": [City ...]} */
public class Province extends Area {

    List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}
