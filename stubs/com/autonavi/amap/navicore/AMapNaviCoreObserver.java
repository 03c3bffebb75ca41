// Stand-in for the navigation core's observer interface (a native engine, not rebuilt here).
package com.autonavi.amap.navicore;

import com.autonavi.ae.guide.model.*;
import com.autonavi.ae.pos.*;
import com.autonavi.amap.navicore.model.*;

public interface AMapNaviCoreObserver {
    void onLocInfoUpdate(LocInfo locInfo);
    void onParallelRoadUpdate(LocParallelRoads roads);
    void onNewRouteError(CalcRouteInfo info);
    void onNewRouteNotifyData(RouteNotifyData data);
    void onPlayTTS(SoundInfo soundInfo);
    void onPlayRing(int soundId);
    boolean isPlaying();
    void onUpdateNaviInfo(NaviInfo[] naviInfos, ExitDirectionInfo exit, NaviTravelDistanceInfo distance);
    void onShowCrossImage(CrossImageInfo info);
    void onHideCrossImage(int type);
    void onShowNaviLaneInfo(LaneInfo laneInfo);
    void onHideNaviLaneInfo();
    void onShowNaviManeuver(ManeuverInfo maneuverInfo, boolean visible);
    void onHasUpdateTMCLightBar();
    void onUpdateSAPA(NaviFacility[] facilities);
    void onNaviStop(int naviEndType);
    void onUpdateViaPass(long passedPointId);
    void onShowNaviCamera(NaviCameraInfo[] cameras);
    void onShowNaviIntervalCamera(NaviCameraInfo current, NaviCameraInfo next, int distance);
    void onUpdateTMCCongestionInfo(CoreNaviCongestionInfo info);
    void onReroute(int rerouteType);
    void onSuggestChangePath(long oldTimeIn, long timeIn, int timeReduce, String text);
    void onUpdateCruiseFacility(CruiseFacilityInfo[] facilities);
    void onUpdateCruiseTimeAndDist(CruiseTimeAndDistInfo info);
    void onUpdateCruiseCongestionInfo(CruiseCongestionInfo info);
    void onUpdateElecCameraInfo(CruiseFacilityInfo[] facilities);
    void onRequestSend(boolean isRouteRequest, int type, int identity, byte[] data, String httpHost, String httpAppPath);
    SortRule onUpdateOnlineCarHailingPathSortRule();
    void onUpdateCurrentRoute(int routeIndex, boolean isCalcSuc);
    void onUpdateBackupRoute(long[] routeIds);
    void onUpdateMutiRouteData(int routeIndex, boolean isMain);
    void onUpdateNotMutiRouteData(int mainIndex, int subIndex, int count);
    void onUpdateGPSSignalStrength(int signal);
    byte[] readRescourceAssetsFile(int type);
}
