/*
 * Receives callbacks from the navigation core and replays them, one by one and in arrival order,
 * on a private HandlerThread, where MessageHandler routes each message code to the route or navi
 * callback. Network requests from the core run on a shared executor as RouteTask or GuideTask.
 * Each task posts its response bytes back as message 1 or 2, and the handler passes them to the
 * core manager's networkCallback. Route tasks also leave state that other calls read: routeResult,
 * used when a route error is delivered, and sortWeights, which feed the car-hailing sort rule.
 * Binary configuration files are served first from ResourceCache and then from the app's assets.
 */
package com.amap.api.col.navi;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.autonavi.ae.guide.model.CalcRouteInfo;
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
import com.autonavi.amap.navicore.AMapNaviCoreManager;
import com.autonavi.amap.navicore.AMapNaviCoreObserver;
import com.autonavi.amap.navicore.model.CoreNaviCongestionInfo;
import com.autonavi.amap.navicore.model.NaviCameraInfo;
import com.autonavi.amap.navicore.model.RouteNotifyData;
import com.autonavi.amap.navicore.model.SortRule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class NaviObserverImpl implements AMapNaviCoreObserver {

	private Context context = null;
	private HandlerThread handlerThread = null;
	private MessageHandler messageHandler = null;
	private AMapNaviCoreManager naviCoreManager;
	private RouteCallback coreCallback;
	private NaviCallback naviCallback;
	/**
	 * Comma-separated weight list taken from a car-hailing route response by RouteTask. It stays
	 * null until such a response supplies one, and only onUpdateOnlineCarHailingPathSortRule reads
	 * it.
	 */
	private String sortWeights = null;
	/**
	 * Result code of the latest route request. RouteTask writes it on a pool thread, and the
	 * handler thread reads it when message 5 reports a route error; volatile makes that read see
	 * the last write. It is -1 until a request finishes.
	 */
	private volatile int routeResult = -1;
	/**
	 * Kept as set, even while the car-hailing switch is off, because RouteTask and the sort rule
	 * check the switch again on each use.
	 */
	private AMapNaviOnlineCarHailingType carHailingType = AMapNaviOnlineCarHailingType.NONE;
	public NaviObserverImpl(Context context, AMapNaviCoreManager aMapNaviCoreManager, RouteCallback routeCallback, NaviCallback naviCallback) {
		// With a null context or manager, the handler is never created, so sendMessage and the
		// network tasks quietly drop every later callback.
		if (context == null || aMapNaviCoreManager == null) {
			return;
		}
		this.context = context;
		this.naviCoreManager = aMapNaviCoreManager;
		this.coreCallback = routeCallback;
		this.naviCallback = naviCallback;
		// The thread is started before initMessageHandler because HandlerThread.getLooper returns
		// null for a thread that is not yet alive.
		this.handlerThread = new HandlerThread("AMapNaviCoreObserverImpl Thread");
		this.handlerThread.start();
		initMessageHandler();
	}

	private synchronized void initMessageHandler() {
		this.messageHandler = new MessageHandler(this.handlerThread.getLooper());
	}

	/**
	 * Synchronized with destroy, so a post cannot run while pending messages are being cleared.
	 * The message is silently dropped when no handler exists.
	 */
	private synchronized void sendMessage(int msgType, Object obj) {
		if (this.messageHandler != null) {
			this.messageHandler.obtainMessage(msgType, obj).sendToTarget();
		}
	}

	public final synchronized void destroy() {
		try {
			if (this.messageHandler != null) {
				// Clears queued callbacks first, so nothing waiting in the queue is delivered
				// after destroy.
				this.messageHandler.removeCallbacksAndMessages(null);
			}

			if (this.handlerThread != null) {
				// quitSafely exists only from API 18. Both paths stop the looper, and since the
				// queue was just emptied they differ little here.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					this.handlerThread.quitSafely();
				} else {
					this.handlerThread.quit();
				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * This and each core callback below only post their arguments with a fixed message code, which
	 * matches one case in MessageHandler.handleMessage. No callback work runs on the core's
	 * calling thread.
	 */
	@Override
	public final void onLocInfoUpdate(LocInfo locInfo) {
		sendMessage(3, locInfo);
	}

	@Override
	public final void onParallelRoadUpdate(LocParallelRoads locParallelRoads) {
		sendMessage(4, locParallelRoads);
	}

	@Override
	public final void onNewRouteError(CalcRouteInfo calcRouteInfo) {
		sendMessage(5, calcRouteInfo);
	}

	@Override
	public final void onNewRouteNotifyData(RouteNotifyData routeNotifyData) {
		sendMessage(6, routeNotifyData);
	}

	@Override
	public final void onPlayTTS(SoundInfo soundInfo) {
		sendMessage(7, soundInfo);
	}

	@Override
	public final void onPlayRing(int soundId) {
		// The int is boxed into an Integer here, and case 8 unboxes it. The same happens for codes
		// 11, 17, 22 and 32.
		sendMessage(8, soundId);
	}

	@Override
	public final boolean isPlaying() {
		// Answered at once on the caller's thread rather than queued, because the core needs the
		// value as the return of this call.
		if (this.naviCallback != null) {
			return NaviCallback.isTtsPlaying();
		}
		return false;
	}

	@Override
	public final void onUpdateNaviInfo(NaviInfo[] naviInfos, ExitDirectionInfo exitDirectionInfo,
			NaviTravelDistanceInfo naviTravelDistanceInfo) {
		// Three arguments are packed into one holder because a Message carries a single obj. Case
		// 9 unpacks them into two separate callbacks.
		sendMessage(9, new NaviInfoData(naviInfos, exitDirectionInfo, naviTravelDistanceInfo));
	}

	@Override
	public final void onShowCrossImage(final CrossImageInfo crossImageInfo) {
		sendMessage(10, crossImageInfo);
	}

	@Override
	public final void onHideCrossImage(int type) {
		sendMessage(11, type);
	}

	@Override
	public final void onShowNaviLaneInfo(LaneInfo laneInfo) {
		sendMessage(12, laneInfo);
	}

	@Override
	public final void onHideNaviLaneInfo() {
		sendMessage(13, null);
	}

	@Override
	public final void onShowNaviManeuver(ManeuverInfo maneuverInfo, boolean visible) {
		// The boolean travels in ManeuverData, since Message.obj holds one object.
		sendMessage(14, new ManeuverData(maneuverInfo, visible));
	}

	@Override
	public final void onHasUpdateTMCLightBar() {
		sendMessage(15, null);
	}

	@Override
	public final void onUpdateSAPA(NaviFacility[] naviFacilitys) {
		sendMessage(16, naviFacilitys);
	}

	@Override
	public final void onNaviStop(int naviEndType) {
		// The raw end type is queued as is; case 17 adds one before passing it on.
		sendMessage(17, naviEndType);
	}

	@Override
	public final void onUpdateViaPass(long passedPointId) {
		// Boxed as Long; case 18 narrows it to int.
		sendMessage(18, passedPointId);
	}

	@Override
	public final void onShowNaviCamera(NaviCameraInfo[] naviCameraInfos) {
		sendMessage(19, naviCameraInfos);
	}

	@Override
	public final void onShowNaviIntervalCamera(NaviCameraInfo naviCameraInfo,
			NaviCameraInfo naviCameraInfo2, int distance) {
		sendMessage(20, new CameraData(naviCameraInfo, naviCameraInfo2, distance));
	}

	@Override
	public final void onUpdateTMCCongestionInfo(CoreNaviCongestionInfo coreNaviCongestionInfo) {
		sendMessage(21, coreNaviCongestionInfo);
	}

	@Override
	public final void onReroute(int rerouteType) {
		sendMessage(22, rerouteType);
	}

	@Override
	public final void onSuggestChangePath(long oldTimeIn, long timeIn, int timeReduce,
			String text) {
		sendMessage(23, new SuggestPathData(oldTimeIn, timeIn, timeReduce, text));
	}

	@Override
	public final void onUpdateCruiseFacility(CruiseFacilityInfo[] cruiseFacilityInfos) {
		sendMessage(24, cruiseFacilityInfos);
	}

	@Override
	public final void onUpdateCruiseTimeAndDist(CruiseTimeAndDistInfo cruiseTimeAndDistInfo) {
		sendMessage(25, cruiseTimeAndDistInfo);
	}

	@Override
	public final void onUpdateCruiseCongestionInfo(CruiseCongestionInfo cruiseCongestionInfo) {
		sendMessage(26, cruiseCongestionInfo);
	}

	@Override
	public final void onUpdateElecCameraInfo(CruiseFacilityInfo[] cruiseFacilityInfos) {
		sendMessage(27, cruiseFacilityInfos);
	}

	/**
	 * Reads a whole asset into memory in 1024-byte chunks. It returns null for an empty name, a
	 * missing asset, an I/O error or an OutOfMemoryError, so callers see one failure value.
	 */
	private byte[] readAssets(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}

		ByteArrayOutputStream baos = null;
		InputStream ins = null;
		try {
			ins = this.context.getAssets().open(fileName);
			baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// read returns -1 at end of stream, which ends the loop. The array size caps each
			// chunk.
			while ((len = ins.read(buffer, 0, 1024)) > 0) {
				baos.write(buffer, 0, len);
			}
			return baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed on every path, including the successful return, because
			// finally runs after the return value is computed.
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return null;
	}

	@Override
	public final void onRequestSend(boolean isRouteRequest, int type, int identity, byte[] data,
			String httpHost, String httpAppPath) {
		// Runs on the core's thread and only schedules work. The URL is host and path joined with
		// no separator, so any slash between them must already be in one of the parts.
		if (isRouteRequest) {
			ThreadPoolHolder.getExecutor().execute(new RouteTask(type, identity, data, httpHost + httpAppPath));
		} else {
			ThreadPoolHolder.getExecutor().execute(new GuideTask(type, identity, data, httpHost + httpAppPath));
		}
	}

	public final void setOnlineCarHailingType(AMapNaviOnlineCarHailingType type) {
		try {
			this.carHailingType = type;
			// When the global switch is off, the core is always told NONE, whatever type the
			// caller asked for.
			if (NaviSwitches.onlineCarHailingEnabled) {
				this.naviCoreManager.setOnlineCarHailingType(this.carHailingType.getValue());
			} else {
				this.naviCoreManager.setOnlineCarHailingType(
						AMapNaviOnlineCarHailingType.NONE.getValue());
			}
		} catch (Throwable e) {
			ErrorLogger.logException(e, "AMapNaviCoreObserverImpl", "setAMapNaviOnlineCarHailingType");
			e.printStackTrace();
		}
	}

	@Override
	public final SortRule onUpdateOnlineCarHailingPathSortRule() {
		try {
			boolean supportCarHailing = NaviSwitches.onlineCarHailingEnabled && (this.carHailingType == AMapNaviOnlineCarHailingType.TRANSPORT || this.carHailingType == AMapNaviOnlineCarHailingType.PICKUP);
			SortRule sortRule = new SortRule();
			sortRule.isValid = supportCarHailing;
			String[] weightArray = null;
			if (this.sortWeights != null && supportCarHailing) {
				weightArray = this.sortWeights.split(",");
			}
			// weights in order: time, distance, toll, traffic lights
			if (weightArray != null && weightArray.length > 0) {
				for (int i = 0; i < weightArray.length; i++) {
					// For "0.6,0.4" this sets timeWeight 0.6 and distanceWeight 0.4 and leaves
					// tollWeight and lightWeight untouched; entries past the fourth are parsed but
					// ignored. A non-numeric entry throws here, and the method returns null.
					float weight = Float.parseFloat(weightArray[i]);
					switch (i) {
						case 0:
							sortRule.timeWeight = weight;
							break;
						case 1:
							sortRule.distanceWeight = weight;
							break;
						case 2:
							sortRule.tollWeight = weight;
							break;
						case 3:
							sortRule.lightWeight = weight;
							break;
					}
				}
			}
			return sortRule;
		} catch (Throwable e) {
			ErrorLogger.logException(e, "AMapNaviCoreObserverImpl",
					"onUpdateOnlineCarHailingPathSortRule");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final void onUpdateCurrentRoute(int routeIndex, boolean isCalcSuc) {
		// isCalcSuc arrives in the handler as CurrentRouteData.selected, which decides whether
		// onCurrentRouteCalculated fires.
		sendMessage(28, new CurrentRouteData(routeIndex, isCalcSuc));
	}

	@Override
	public final void onUpdateBackupRoute(long[] routeIds) {
		sendMessage(29, routeIds);
	}

	@Override
	public final void onUpdateMutiRouteData(int routeIndex, boolean isMain) {
		sendMessage(30, new MutiRouteData(routeIndex, isMain));
	}

	@Override
	public final void onUpdateNotMutiRouteData(int mainIndex, int subIndex, int count) {
		sendMessage(31, new NotMutiRouteData(mainIndex, subIndex, count));
	}

	@Override
	public final void onUpdateGPSSignalStrength(int signal) {
		sendMessage(32, signal);
	}

	@Override
	public final byte[] readRescourceAssetsFile(int type) {
		try {
			String fileName = null;
			switch (type) {
				case 64: {
					fileName = "navi/road_config.bin";
					break;
				}
				case 32: {
					fileName = "navi/changeplay.bin";
					break;
				}
				case 33: {
					fileName = "navi/GSafeConfig.bin";
					break;
				}
				case 34: {
					fileName = "navi/default_config.bin";
					break;
				}
				case 35: {
					fileName = "navi/odd_config.bin";
					break;
				}
				case 36: {
					fileName = "navi/default_config_eng.bin";
					break;
				}
				case 37: {
					fileName = "navi/default_config_truck.bin";
					break;
				}
				case 38: {
					fileName = "navi/odd_config_truck.bin";
					break;
				}
			}
			// The cached copy wins. An empty array counts as a miss, just like null, so the asset
			// is read instead.
			byte[] result = ResourceCache.getInstance().readFile(fileName);
			if (result != null && result.length > 0) {
				return result;
			}

			// fall back to reading the file from the app's assets
			return readAssets(fileName);
		} catch (Throwable e) {
			ErrorLogger.logException(e, "AMapNaviCoreObserverImpl", "readRescourceAssetsFile");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends one route request off the core's thread. Whatever happens, it posts exactly one
	 * message 1 carrying the request id, so the core always gets a reply for that id.
	 */
	final class RouteTask implements Runnable {
		final byte[] requestData;
		String url;
		private int taskType;
		private int requestId;

		public RouteTask(int type, int id, byte[] byteArr, String url) {
			this.taskType = type;
			this.requestId = id;
			this.requestData = byteArr;
			this.url = url;
		}

		@Override
		public final void run() {
			try {
				// The payload is decoded as UTF-8 and re-encoded in each branch below, so every
				// branch sends the same text as UTF-8 bytes.
				String requestText = new String(this.requestData, "UTF-8");
				HttpResult httpResult = null;
				// Type 2 goes out unencoded and is checked with its own result rule. The
				// car-hailing branch also sends raw bytes. Only the default branch wraps the body
				// with RequestHelper.encode first.
				if (this.taskType == 2) {
					httpResult = RequestHelper.sendRouteRequest(context, this.url, this.taskType,
							requestText.getBytes("UTF-8"));
					routeResult = RouteResponseParser.checkTypeTwoResult(this.url, httpResult);
				} else {
					if (NaviSwitches.onlineCarHailingEnabled && carHailingType != AMapNaviOnlineCarHailingType.NONE) {
						httpResult = RequestHelper.sendRouteRequest(context, this.url, this.taskType,
								requestText.getBytes("UTF-8"));
						// Parsed before the null check, so the parser is handed httpResult even
						// when it is null.
						CarHailingResult carHailingResult = RouteResponseParser.parseCarHailingResult(httpResult);
						if (httpResult != null) {
							routeResult = RouteResponseParser.checkCarHailingResult(this.url, httpResult.responseCode, httpResult.responseHeaders,
									carHailingResult);
						} else {
							// Without any HTTP result, routeResult gets the parser's
							// NO_HTTP_RESULT code rather than keeping the previous request's
							// value.
							routeResult = RouteResponseParser.NO_HTTP_RESULT;
						}
						// sortWeights is replaced only when a car-hailing result was parsed, so a
						// failed request keeps the weights from the last good one.
						if (carHailingResult != null) {
							sortWeights = carHailingResult.getSortWeights();
						}
					} else {
						byte[] byteArr = RequestHelper.encode("1.0", requestText.getBytes("UTF-8"));
						httpResult = RequestHelper.sendRouteRequest(context, this.url, this.taskType, byteArr);
						routeResult = RouteResponseParser.checkRouteResult(this.url, httpResult);
					}
				}
				byte[] bytes = null;
				if (httpResult != null) {
					bytes = httpResult.data;
				}
				// Posted straight to the handler, without sendMessage's lock; the handler then
				// turns null bytes into the failure status.
				if (messageHandler != null) {
					messageHandler.obtainMessage(1,
							new NetworkResult(this.requestId, bytes)).sendToTarget();
				}
			} catch (Throwable e) {
				e.printStackTrace();
				ErrorLogger.logException(e, "rObserver", "RouteTask run");
				// On any exception the request id is still answered, with null data, so the core
				// does not wait forever for this request.
				if (messageHandler != null) {
					messageHandler.obtainMessage(1,
							new NetworkResult(this.requestId, null)).sendToTarget();
				}

			}
		}
	}

	/**
	 * Sends a non-route request for the core. Like RouteTask, it posts exactly one message 2 per
	 * request id, with the response bytes or null.
	 */
	final class GuideTask implements Runnable {
		final byte[] requestData;
		String url;
		private int requestId;
		private int taskType;

		public GuideTask(int type, int id, byte[] byteArr, String url) {
			this.taskType = type;
			this.requestId = id;
			this.requestData = byteArr;
			this.url = url;
		}

		@Override
		public final void run() {
			try {
				byte[] byteArr;
				// Types 2 and 4 send the core's bytes unchanged and add signed headers. All other
				// types are wrapped by RequestHelper.encode and sent without the extra headers.
				if (this.taskType == 2 || this.taskType == 4) {
					byteArr = this.requestData;
				} else {
					byteArr = RequestHelper.encode("1.0", this.requestData);
				}
				HttpResult httpResult = null;
				if (this.taskType == 2 || this.taskType == 4) {
					// these requests carry the key, a timestamp and a signature
					Map<String, String> header = new HashMap<>();
					header.put("key", AppKeyUtil.getKey(context));
					String ts = SecurityCode.timestamp();
					// The signature is computed while the map holds only "key"; ts and scode are
					// added afterwards. Putting them in before this line would change the signed
					// input.
					String scode = SecurityCode.sign(context, ts, ParamUtil.joinParams(header));
					header.put("ts", ts);
					header.put("scode", scode);
					SignedGuideRequest secureRequest = new SignedGuideRequest(context, this.url,
							byteArr, null, header);
					// Both branches use the same value for connect and read timeouts.
					secureRequest.setConnectionTimeout(20000);
					secureRequest.setSoTimeout(20000);
					httpResult = NetworkClient.request(true, secureRequest);
				} else {
					GuideRequest httpRequest = new GuideRequest(context, this.url, byteArr, null);
					httpRequest.setConnectionTimeout(20000);
					httpRequest.setSoTimeout(20000);
					httpResult = NetworkClient.request(true, httpRequest);
				}
				byte[] bytes = null;
				if (httpResult != null) {
					bytes = httpResult.data;
				}
				if (messageHandler != null) {
					messageHandler.obtainMessage(2,
							new NetworkResult(this.requestId, bytes)).sendToTarget();
				}
			} catch (Throwable e) {
				e.printStackTrace();
				ErrorLogger.logException(e, "gObserver"
						, "GuideTask run(" + this.taskType + "," + this.requestId + ")");
				if (messageHandler != null) {
					messageHandler.obtainMessage(2,
							new NetworkResult(this.requestId, null)).sendToTarget();
				}

			}
		}
	}

	/**
	 * Runs on handlerThread. It turns each message code into one callback, checking for null
	 * before each use, because either callback may have been passed in as null.
	 */
	final class MessageHandler extends Handler {
		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message msg) {
			try {
				switch (msg.what) {

					case 1:
					case 2: {
						try {
							// Network replies from RouteTask (1) and GuideTask (2) share one path.
							// Data present gives status 100 and null data gives 6, and both are
							// passed to networkCallback with the original request id.
							if (msg.obj != null && naviCoreManager != null) {
								NetworkResult bean = (NetworkResult) msg.obj;
								int status;
								if (bean.data != null) {
									status = 100;
								} else {
									status = 6;
								}
								naviCoreManager.networkCallback(bean.requestId, status, bean.data);
							}
						} catch (Throwable e) {
							// This inner catch keeps a failed networkCallback from reaching the
							// outer catch, though both only print the error.
							e.printStackTrace();
						}
						break;
					}
					case 3: {
						LocInfo locInfo = (LocInfo) msg.obj;
						if (naviCallback != null) {
							naviCallback.onLocInfoUpdate(locInfo);
						}
						break;
					}
					case 4: {
						LocParallelRoads locParallelRoads = (LocParallelRoads) msg.obj;
						if (naviCallback != null) {
							naviCallback.onParallelRoadUpdate(locParallelRoads);
						}
						break;
					}
					case 5: {
						CalcRouteInfo calcRouteInfo = (CalcRouteInfo) msg.obj;
						if (coreCallback != null) {
							// Hands over the last routeResult written by RouteTask, so the code
							// reflects whichever route request finished most recently.
							coreCallback.onNewRouteError(calcRouteInfo, routeResult);
						}
						break;
					}
					case 6: {
						RouteNotifyData routeNotifyData = (RouteNotifyData) msg.obj;
						if (coreCallback != null) {
							coreCallback.onRouteNotifyData(routeNotifyData);
						}
						break;
					}
					case 7: {
						SoundInfo soundInfo = (SoundInfo) msg.obj;
						if (naviCallback != null) {
							naviCallback.onPlayTts(soundInfo);
						}
						break;
					}
					case 8: {
						int soundId = (Integer) msg.obj;
						if (naviCallback != null) {
							naviCallback.onPlayRing(soundId);
						}
						break;
					}
					case 9: {
						NaviInfoData naviInfoData = (NaviInfoData) msg.obj;
						if (naviCallback != null) {
							// One queued update becomes two calls, always in this order: navi info
							// first, then the exit direction.
							naviCallback.onUpdateNaviInfo(naviInfoData.naviInfos, naviInfoData.travelDistance);
							naviCallback.onUpdateExitDirection(naviInfoData.exitDirection);
						}
						break;
					}
					case 10: {
						CrossImageInfo crossImageInfo = (CrossImageInfo) msg.obj;
						if (naviCallback != null) {
							naviCallback.onShowCrossImage(crossImageInfo);
						}
						break;
					}
					case 11: {
						int crossShow = (Integer) msg.obj;
						if (naviCallback != null) {
							naviCallback.onHideCrossImage(crossShow);
						}
						break;
					}
					case 12: {
						LaneInfo laneInfo = (LaneInfo) msg.obj;
						if (naviCallback != null) {
							naviCallback.onShowLaneInfo(laneInfo);
						}
						break;
					}
					case 13: {
						if (naviCallback != null) {
							naviCallback.onHideLaneInfo();
						}
						break;
					}
					case 14: {
						ManeuverData maneuverData = (ManeuverData) msg.obj;
						if (naviCallback != null) {
							naviCallback.onShowManeuver(maneuverData.maneuver, maneuverData.visible);
						}
						break;
					}
					case 15: {
						if (naviCallback != null) {
							naviCallback.onUpdateTmcLightBar();
						}
						break;
					}
					case 16: {
						NaviFacility[] naviFacilitys = (NaviFacility[]) msg.obj;
						if (naviCallback != null) {
							naviCallback.onUpdateServiceArea(naviFacilitys);
						}
						break;
					}
					case 17: {
						int endType = (Integer) msg.obj;
						if (naviCallback != null) {
							// The core's end type is shifted up by one before delivery; for
							// example, 0 from the core arrives as 1.
							naviCallback.onNaviStop(endType + 1);
						}
						break;
					}
					case 18: {
						long newPassedPointId = (Long) msg.obj;
						if (naviCallback != null) {
							// Narrowed from long to int, so ids above Integer.MAX_VALUE would wrap
							// to other values.
							naviCallback.onUpdateViaPass((int) newPassedPointId);
						}
						break;
					}
					case 19: {
						NaviCameraInfo[] naviCameraInfos = (NaviCameraInfo[]) msg.obj;
						if (naviCallback != null) {
							naviCallback.onShowCamera(naviCameraInfos);
						}
						break;
					}
					case 20: {
						CameraData cameraData = (CameraData) msg.obj;
						if (naviCallback != null) {
							naviCallback.onShowIntervalCamera(cameraData.currentCamera, cameraData.nextCamera, cameraData.intervalDistance);
						}
						break;
					}
					case 21: {
						CoreNaviCongestionInfo coreNaviCongestionInfo = (CoreNaviCongestionInfo) msg.obj;
						if (naviCallback != null) {
							naviCallback.onUpdateCongestionInfo(coreNaviCongestionInfo);
						}
						break;
					}
					case 22: {
						int rerouteType = (Integer) msg.obj;
						if (naviCallback != null) {
							naviCallback.onReroute(rerouteType);
						}
						break;
					}
					case 23: {
						SuggestPathData suggestPathData = (SuggestPathData) msg.obj;
						if (naviCallback != null) {
							naviCallback.onSuggestChangePath(suggestPathData.oldTime, suggestPathData.newTime, suggestPathData.timeReduce, suggestPathData.text);
						}
						break;
					}
					case 24: {
						CruiseFacilityInfo[] cruiseFacilityInfos = (CruiseFacilityInfo[]) msg.obj;
						if (naviCallback != null) {
							naviCallback.onUpdateCruiseFacility(cruiseFacilityInfos);
						}
						break;
					}
					case 25: {
						CruiseTimeAndDistInfo cruiseTimeAndDistInfo = (CruiseTimeAndDistInfo) msg.obj;
						if (naviCallback != null) {
							naviCallback.onUpdateCruiseTimeAndDist(cruiseTimeAndDistInfo);
						}
						break;
					}
					case 26: {
						CruiseCongestionInfo cruiseCongestionInfo = (CruiseCongestionInfo) msg.obj;
						if (naviCallback != null) {
							naviCallback.onUpdateCruiseCongestion(cruiseCongestionInfo);
						}
						break;
					}
					case 27: {
						CruiseFacilityInfo[] cruiseFacilityInfos = (CruiseFacilityInfo[]) msg.obj;
						if (naviCallback != null) {
							naviCallback.onUpdateElecCamera(cruiseFacilityInfos);
						}
						break;
					}
					case 28: {
						CurrentRouteData currentRouteData = (CurrentRouteData) msg.obj;
						if (coreCallback != null) {
							coreCallback.onUpdateCurrentRoute(currentRouteData.routeIndex);
						}
						// onUpdateCurrentRoute fires for every message, and
						// onCurrentRouteCalculated fires only when the core reported isCalcSuc as
						// true.
						if (currentRouteData.selected) {
							if (coreCallback != null) {
								coreCallback.onCurrentRouteCalculated();
							}
						}
						break;
					}
					case 29: {
						long[] routeIndexs = (long[]) msg.obj;
						if (coreCallback != null) {
							coreCallback.onUpdateBackupRoute(routeIndexs);
						}
						break;
					}
					case 30: {
						MutiRouteData mutiRouteData = (MutiRouteData) msg.obj;
						if (coreCallback != null) {
							coreCallback.onUpdateMultiRouteData(mutiRouteData.routeIndex, mutiRouteData.isMain);
						}
						break;
					}
					case 31: {
						NotMutiRouteData notMutiRouteData = (NotMutiRouteData) msg.obj;
						if (coreCallback != null) {
							// Only subIndex and count are forwarded from the holder.
							coreCallback.onUpdateNotMultiRouteData(notMutiRouteData.subIndex, notMutiRouteData.count);
						}
						break;
					}
					case 32: {
						int signal = (Integer) msg.obj;
						if (naviCallback != null) {
							naviCallback.onUpdateGpsSignalStrength(signal);
						}
						break;
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Carries the three onUpdateNaviInfo arguments through Message.obj to case 9.
	 */
	private final class NaviInfoData {
		NaviInfo[] naviInfos;
		ExitDirectionInfo exitDirection;
		NaviTravelDistanceInfo travelDistance;

		public NaviInfoData(NaviInfo[] naviInfoArr,
		                    ExitDirectionInfo exitDirectionInfo,
		                    NaviTravelDistanceInfo naviTravelDistanceInfo) {
			this.naviInfos = naviInfoArr;
			this.exitDirection = exitDirectionInfo;
			this.travelDistance = naviTravelDistanceInfo;
		}
	}

	/**
	 * Carries the maneuver and its visibility flag to case 14.
	 */
	private final class ManeuverData {
		ManeuverInfo maneuver;
		boolean visible;

		public ManeuverData(ManeuverInfo maneuverInfo, boolean visible) {
			this.maneuver = maneuverInfo;
			this.visible = visible;
		}
	}

	/**
	 * Carries the two interval-camera infos and the distance to case 20.
	 */
	private final class CameraData {
		NaviCameraInfo currentCamera;
		NaviCameraInfo nextCamera;
		int intervalDistance;

		public CameraData(NaviCameraInfo naviCameraInfo,
		                  NaviCameraInfo naviCameraInfo2, int distance) {
			this.currentCamera = naviCameraInfo;
			this.nextCamera = naviCameraInfo2;
			this.intervalDistance = distance;
		}
	}

	/**
	 * Carries the onSuggestChangePath arguments unchanged to case 23.
	 */
	private final class SuggestPathData {
		long oldTime;
		long newTime;
		int timeReduce;
		String text;

		public SuggestPathData(long oldTimeIn, long timeIn, int timeReduce, String text) {
			this.oldTime = oldTimeIn;
			this.newTime = timeIn;
			this.timeReduce = timeReduce;
			this.text = text;
		}
	}

	/**
	 * Carries the route index and main flag to case 30.
	 */
	private final class MutiRouteData {
		int routeIndex;
		boolean isMain;

		public MutiRouteData(int routeIndex, boolean isMain) {
			this.routeIndex = routeIndex;
			this.isMain = isMain;
		}
	}

	/**
	 * Carries the route index and the isCalcSuc flag, here named selected, to case 28.
	 */
	private final class CurrentRouteData {
		int routeIndex;
		boolean selected;

		public CurrentRouteData(int routeIndex, boolean selected) {
			this.routeIndex = routeIndex;
			this.selected = selected;
		}
	}

	/**
	 * Carries the three onUpdateNotMutiRouteData arguments to case 31.
	 */
	private final class NotMutiRouteData {
		int mainIndex;
		int subIndex;
		int count;

		public NotMutiRouteData(int mainIndex, int subIndex, int count) {
			this.mainIndex = mainIndex;
			this.subIndex = subIndex;
			this.count = count;
		}
	}
}
