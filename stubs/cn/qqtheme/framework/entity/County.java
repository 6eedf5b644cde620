// Stand-in for AndroidPicker (cn.qqtheme.framework): a working replacement written from the app's calls; not the library's code.
package cn.qqtheme.framework.entity;

/** {"areaId", "areaName"} */
public class County extends Area {
}
