/*
 * Abstract sink for every guidance, cruise and positioning event. A subclass goes into
 * NaviObserverImpl together with a RouteCallback, and NaviObserverImplTest checks that events
 * arrive in the order the core raised them, some with mapped values. The only concrete state is a
 * static TTS-playing flag that all instances share, and the observer's isPlaying reports it.
 */
package com.amap.api.col.navi;

import com.autonavi.ae.guide.model.CrossImageInfo;
import com.autonavi.ae.guide.model.CruiseCongestionInfo;
import com.autonavi.ae.guide.model.CruiseFacilityInfo;
import com.autonavi.ae.guide.model.CruiseTimeAndDistInfo;
import com.autonavi.ae.guide.model.ExitDirectionInfo;
import com.autonavi.ae.guide.model.LaneInfo;
import com.autonavi.ae.guide.model.ManeuverInfo;
import com.autonavi.ae.guide.model.NaviFacility;
import com.autonavi.ae.guide.model.NaviInfo;
import com.autonavi.ae.guide.model.NaviTravelDistanceInfo;
import com.autonavi.ae.guide.model.SoundInfo;
import com.autonavi.ae.pos.LocInfo;
import com.autonavi.ae.pos.LocParallelRoads;
import com.autonavi.amap.navicore.model.CoreNaviCongestionInfo;
import com.autonavi.amap.navicore.model.NaviCameraInfo;

/**
 * Guidance events of the navigation core, handed in by the library's caller. Its TTS playback
 * sets the process-wide playing flag while it speaks.
 */
public abstract class NaviCallback {
	/**
	 * volatile, so a write on one thread is seen by a reader on another without locking; because
	 * it is static, one instance's write changes what every caller sees.
	 */
	private static volatile boolean ttsPlaying;

	public static boolean isTtsPlaying() {
		return ttsPlaying;
	}

	/**
	 * Subclasses set this true when speech starts and false when it ends; otherwise isPlaying
	 * keeps reporting a stale state.
	 */
	protected static void setTtsPlaying(boolean playing) {
		ttsPlaying = playing;
	}

	public abstract void onLocInfoUpdate(LocInfo locInfo);

	public abstract void onParallelRoadUpdate(LocParallelRoads roads);

	public abstract void onPlayTts(SoundInfo soundInfo);

	public abstract void onPlayRing(int soundId);

	/**
	 * In the observer's test, one info update from the core is followed right away by
	 * onUpdateExitDirection.
	 */
	public abstract void onUpdateNaviInfo(NaviInfo[] naviInfos, NaviTravelDistanceInfo distance);

	public abstract void onUpdateExitDirection(ExitDirectionInfo exitDirection);

	public abstract void onShowCrossImage(CrossImageInfo info);

	public abstract void onHideCrossImage(int type);

	public abstract void onShowLaneInfo(LaneInfo laneInfo);

	public abstract void onHideLaneInfo();

	public abstract void onShowManeuver(ManeuverInfo maneuver, boolean visible);

	public abstract void onUpdateTmcLightBar();

	public abstract void onUpdateServiceArea(NaviFacility[] facilities);

	/**
	 * The observer's test expects a core stop value of 0 to arrive here as 1.
	 */
	public abstract void onNaviStop(int endType);

	/**
	 * Only the low 32 bits of the core's long id arrive: 0x100000005 becomes 5.
	 */
	public abstract void onUpdateViaPass(int passedPointId);

	public abstract void onShowCamera(NaviCameraInfo[] cameras);

	public abstract void onShowIntervalCamera(NaviCameraInfo current, NaviCameraInfo next, int distance);

	public abstract void onUpdateCongestionInfo(CoreNaviCongestionInfo info);

	/**
	 * The reroute type passes through unchanged, so 7 arrives as 7.
	 */
	public abstract void onReroute(int rerouteType);

	public abstract void onSuggestChangePath(long oldTime, long newTime, int timeReduce, String text);

	public abstract void onUpdateCruiseFacility(CruiseFacilityInfo[] facilities);

	public abstract void onUpdateCruiseTimeAndDist(CruiseTimeAndDistInfo info);

	public abstract void onUpdateCruiseCongestion(CruiseCongestionInfo info);

	public abstract void onUpdateElecCamera(CruiseFacilityInfo[] facilities);

	public abstract void onUpdateGpsSignalStrength(int signal);
}
