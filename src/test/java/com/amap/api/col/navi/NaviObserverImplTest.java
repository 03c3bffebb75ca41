/*
 * Runs NaviObserverImpl against a local HTTP server and a core subclass. It checks that core
 * events reach the NaviCallback and RouteCallback pair in order with their value mappings, that
 * route and guide requests round-trip through the server, that car-hailing weights travel from a
 * reply header into a SortRule, and that destroy stops delivery. Each step sets a new
 * CountDownLatch and then triggers work; the core's networkCallback and every recorded event count
 * it down, and the step awaits it.
 */
package com.amap.api.col.navi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.autonavi.ae.guide.model.*;
import com.autonavi.ae.pos.*;
import com.autonavi.amap.navicore.AMapNaviCoreManager;
import com.autonavi.amap.navicore.model.*;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NaviObserverImplTest {
	/**
	 * A thread-safe list, because recorded events can be added off the test thread while the test
	 * reads the list.
	 */
	private final List<String> events = new CopyOnWriteArrayList<>();
	/**
	 * Replaced before every step and volatile, so the thread that delivers the result counts down
	 * the latch the test is waiting on.
	 */
	private volatile CountDownLatch latch;
	private final AMapNaviCoreManager core = new AMapNaviCoreManager() {
		@Override
		public void networkCallback(int requestId, int status, byte[] data) {
			// The real core runs first, so requestId, status and data are in place before the
			// waiting test is released to read them.
			super.networkCallback(requestId, status, data);
			latch.countDown();
		}
	};
	private NaviObserverImpl observer;
	private HttpServer server;
	private String host;
	/**
	 * The server's handler thread writes these and the test thread reads them, so both are
	 * volatile.
	 */
	private volatile Headers requestHeaders;
	private volatile byte[] requestBody;

	@Before
	public void setUp() {
		Recorder recorder = new Recorder();
		// One recorder serves as both the guidance and the route callback, so all events land in
		// one ordered list.
		observer = new NaviObserverImpl(RuntimeEnvironment.getApplication(), core, recorder, recorder);
	}

	@After
	public void tearDown() {
		// Resets the global switch so that a car-hailing test cannot affect the next test.
		NaviSwitches.onlineCarHailingEnabled = false;
		observer.destroy();
		if (server != null) {
			server.stop(0);
		}
	}

	/** Starts a server answering "ok", with sortWeights as a reply header when given. */
	private void startServer(String sortWeights) throws Exception {
		// Port 0 makes the system pick a free port, which is read back below to build host.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requestHeaders = exchange.getRequestHeaders();
			// Keeps the body so that tests can compare it with what the observer sent.
			requestBody = exchange.getRequestBody().readAllBytes();
			if (sortWeights != null) {
				exchange.getResponseHeaders().add("sortWeights", sortWeights);
			}
			// A length of 2 matches the "ok" body exactly.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes());
			exchange.close();
		});
		server.start();
		host = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void send(boolean isRoute, int type, int id) throws Exception {
		latch = new CountDownLatch(1);
		// Sends the body "req" with host and "/navi" as the target; the server's "/" context
		// answers any path.
		observer.onRequestSend(isRoute, type, id, "req".getBytes(), host, "/navi");
		assertTrue(latch.await(10, TimeUnit.SECONDS));
		// The core must be called back with the id of the request being answered, not an earlier
		// one.
		assertEquals(id, core.requestId);
	}

	/**
	 * count must equal the number of callbacks that events is expected to produce, or the await
	 * times out.
	 */
	private void await(int count, Runnable events) throws Exception {
		latch = new CountDownLatch(count);
		events.run();
		assertTrue(latch.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void eventsReachCallbacksInOrderWithMappings() throws Exception {
		// Eight core calls give ten callbacks: an info update also yields exit, and a current
		// route marked as main also yields calculated.
		await(10, () -> {
			observer.onNaviStop(0);
			observer.onUpdateViaPass(0x100000005L);
			observer.onUpdateNaviInfo(null, null, null);
			observer.onUpdateCurrentRoute(3, false);
			observer.onUpdateCurrentRoute(4, true);
			observer.onNewRouteError(null);
			observer.onReroute(7);
			observer.onUpdateNotMutiRouteData(1, 2, 3);
		});
		// Stop 0 becomes 1, the via id keeps its low 32 bits, a route error before any request
		// reports -1, and notMulti drops its first argument.
		assertEquals(Arrays.asList("stop 1", "via 5", "info", "exit", "route 3", "route 4", "calculated",
				"error -1", "reroute 7", "notMulti 2 3"), events);
	}

	@Test
	public void routeRequestAnsweredOrFailed() throws Exception {
		startServer(null);
		send(true, 1, 42);
		// The observer reports a successful reply to the core as status 100, together with the
		// body.
		assertEquals(100, core.status);
		assertArrayEquals("ok".getBytes(), core.data);
		// With the server stopped, the next request fails to connect.
		server.stop(0);
		send(true, 1, 43);
		// A failed exchange reaches the core as status 6 with no data.
		assertEquals(6, core.status);
		assertNull(core.data);
		await(1, () -> observer.onNewRouteError(null));
		// The failed request's result, NO_HTTP_RESULT (2), is what the next route error reports.
		assertEquals("error 2", events.get(0));
	}

	@Test
	public void carHailingWeightsBecomeSortRule() throws Exception {
		startServer("0.5,0.3,0.1,0.2");
		// The switch must be on before the type is set; with it off, the core receives 0, as the
		// second half shows.
		NaviSwitches.onlineCarHailingEnabled = true;
		observer.setOnlineCarHailingType(AMapNaviOnlineCarHailingType.TRANSPORT);
		assertEquals(2, core.onlineCarHailingType);
		send(true, 1, 1);
		// The car-hailing route request sends its body unchanged.
		assertArrayEquals("req".getBytes(), requestBody);
		// The header's four weights map in order to time, distance, toll and light.
		SortRule rule = observer.onUpdateOnlineCarHailingPathSortRule();
		assertTrue(rule.isValid);
		assertArrayEquals(new float[] {0.5f, 0.3f, 0.1f, 0.2f},
				new float[] {rule.timeWeight, rule.distanceWeight, rule.tollWeight, rule.lightWeight}, 0f);

		NaviSwitches.onlineCarHailingEnabled = false;
		observer.setOnlineCarHailingType(AMapNaviOnlineCarHailingType.PICKUP);
		// With the switch off, even PICKUP reaches the core as 0, and the sort rule becomes
		// invalid.
		assertEquals(0, core.onlineCarHailingType);
		assertFalse(observer.onUpdateOnlineCarHailingPathSortRule().isValid);
	}

	@Test
	public void signedGuideRequestCarriesKeyTsAndScode() throws Exception {
		startServer(null);
		// Type 2 with isRoute false is sent as a signed guide request.
		send(false, 2, 1);
		assertEquals(100, core.status);
		String ts = requestHeaders.getFirst("ts");
		// The test app has no manifest key, so AppKeyUtil's empty fallback is sent.
		assertEquals("", requestHeaders.getFirst("key"));
		// The scode covers the ts header actually sent and the params "key=", which is the empty
		// key joined by ParamUtil.
		assertEquals(SecurityCode.sign(RuntimeEnvironment.getApplication(), ts, "key="),
				requestHeaders.getFirst("scode"));
		assertArrayEquals("req".getBytes(), requestBody);

		// Type 3 is sent without signing headers, and its body is framed by RequestHelper.encode
		// with version "1.0".
		send(false, 3, 2);
		assertFalse(requestHeaders.containsKey("key") || requestHeaders.containsKey("ts")
				|| requestHeaders.containsKey("scode"));
		assertEquals("1.0\n", new String(requestBody, 0, 4));
	}

	@Test
	public void configFileReadFromAssets() {
		// Id 64 reads a packaged config file; an id with no file, such as 99, gives null.
		assertEquals("placeholder road_config\n", new String(observer.readRescourceAssetsFile(64)));
		assertNull(observer.readRescourceAssetsFile(99));
	}

	@Test
	public void destroyStopsDeliveryAndIsPlayingFollowsTts() throws Exception {
		NaviCallback.setTtsPlaying(true);
		// isPlaying reads the shared static flag, so setting the flag through NaviCallback is
		// enough.
		assertTrue(observer.isPlaying());
		// Cleared so the flag does not carry into later tests.
		NaviCallback.setTtsPlaying(false);
		observer.destroy();
		latch = new CountDownLatch(1);
		observer.onReroute(1);
		// No callback arrives within 300 ms after destroy. tearDown calls destroy a second time,
		// so destroy must tolerate being called twice.
		assertFalse(latch.await(300, TimeUnit.MILLISECONDS));
		assertTrue(events.isEmpty());
	}

	/**
	 * Records each handled event as its name plus its arguments and counts down the current latch.
	 * The empty overrides never count down, so those events cannot release a waiting step.
	 */
	private final class Recorder extends NaviCallback implements RouteCallback {
		private void add(String event) {
			events.add(event);
			latch.countDown();
		}

		@Override public void onNaviStop(int endType) { add("stop " + endType); }
		@Override public void onUpdateViaPass(int id) { add("via " + id); }
		@Override public void onUpdateNaviInfo(NaviInfo[] infos, NaviTravelDistanceInfo distance) { add("info"); }
		@Override public void onUpdateExitDirection(ExitDirectionInfo exit) { add("exit"); }
		@Override public void onReroute(int type) { add("reroute " + type); }
		/**
		 * Only the index arrives here; the isMain flag decides whether onCurrentRouteCalculated
		 * follows.
		 */
		@Override public void onUpdateCurrentRoute(int index) { add("route " + index); }
		@Override public void onCurrentRouteCalculated() { add("calculated"); }
		@Override public void onNewRouteError(CalcRouteInfo info, int routeResult) { add("error " + routeResult); }
		@Override public void onUpdateNotMultiRouteData(int subIndex, int count) { add("notMulti " + subIndex + " " + count); }
		@Override public void onRouteNotifyData(RouteNotifyData data) {}
		@Override public void onUpdateBackupRoute(long[] routeIds) {}
		@Override public void onUpdateMultiRouteData(int index, boolean isMain) {}
		@Override public void onLocInfoUpdate(LocInfo locInfo) {}
		@Override public void onParallelRoadUpdate(LocParallelRoads roads) {}
		@Override public void onPlayTts(SoundInfo soundInfo) {}
		@Override public void onPlayRing(int soundId) {}
		@Override public void onShowCrossImage(CrossImageInfo info) {}
		@Override public void onHideCrossImage(int type) {}
		@Override public void onShowLaneInfo(LaneInfo laneInfo) {}
		@Override public void onHideLaneInfo() {}
		@Override public void onShowManeuver(ManeuverInfo maneuver, boolean visible) {}
		@Override public void onUpdateTmcLightBar() {}
		@Override public void onUpdateServiceArea(NaviFacility[] facilities) {}
		@Override public void onShowCamera(NaviCameraInfo[] cameras) {}
		@Override public void onShowIntervalCamera(NaviCameraInfo a, NaviCameraInfo b, int distance) {}
		@Override public void onUpdateCongestionInfo(CoreNaviCongestionInfo info) {}
		@Override public void onSuggestChangePath(long oldTime, long newTime, int reduce, String text) {}
		@Override public void onUpdateCruiseFacility(CruiseFacilityInfo[] facilities) {}
		@Override public void onUpdateCruiseTimeAndDist(CruiseTimeAndDistInfo info) {}
		@Override public void onUpdateCruiseCongestion(CruiseCongestionInfo info) {}
		@Override public void onUpdateElecCamera(CruiseFacilityInfo[] facilities) {}
		@Override public void onUpdateGpsSignalStrength(int signal) {}
	}
}
