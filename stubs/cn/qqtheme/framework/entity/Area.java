// Stand-in for AndroidPicker (cn.qqtheme.framework): a working replacement written from the app's calls; not the library's code.
package cn.qqtheme.framework.entity;

/** Common part of Province, City and County as read by Gson: {"areaId": "...", "areaName": "..."}. */
public abstract class Area {

    String areaId;
    String areaName;

    public String getAreaName() {
        return areaName;
    }
}
