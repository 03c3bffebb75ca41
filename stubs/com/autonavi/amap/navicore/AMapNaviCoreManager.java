// Stand-in for the navigation core's manager (a native engine, not rebuilt here): keeps what it was handed.
package com.autonavi.amap.navicore;

public class AMapNaviCoreManager {
    public int onlineCarHailingType = -1;
    public int requestId = -1, status = -1;
    public byte[] data;

    public void setOnlineCarHailingType(int type) {
        onlineCarHailingType = type;
    }

    public void networkCallback(int requestId, int status, byte[] data) {
        this.requestId = requestId;
        this.status = status;
        this.data = data;
    }
}
