// Stand-in for AndroidPicker (cn.qqtheme.framework): a working replacement written from the app's calls; not the library's code.
package cn.qqtheme.framework.entity;

import java.util.List;

/** {"areaId", "areaName", "counties": [County ...]} */
public class City extends Area {

    List<County> counties;

    public List<County> getCounties() {
        return counties;
    }
}
