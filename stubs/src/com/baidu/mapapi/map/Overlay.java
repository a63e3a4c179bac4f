// Stand-in for the Baidu map SDK's Overlay: something drawn over the map, as BaiduMap.addOverlay returns it.
package com.baidu.mapapi.map;

public class Overlay {
}
