/*
 * Route outcomes that the observer drives. In NaviObserverImplTest, a failed route request makes
 * the next onNewRouteError report 2.
 */
package com.amap.api.col.navi;

import com.autonavi.ae.guide.model.CalcRouteInfo;
import com.autonavi.amap.navicore.model.RouteNotifyData;

/** Route events of the navigation core, handed in by the library's caller. */
public interface RouteCallback {
	void onNewRouteError(CalcRouteInfo info, int routeResult);

	void onRouteNotifyData(RouteNotifyData data);

	void onUpdateCurrentRoute(int routeIndex);

	void onCurrentRouteCalculated();

	void onUpdateBackupRoute(long[] routeIds);

	void onUpdateMultiRouteData(int routeIndex, boolean isMain);

	/**
	 * The observer drops the core's first argument, so core values (1, 2, 3) arrive here as (2,
	 * 3).
	 */
	void onUpdateNotMultiRouteData(int subIndex, int count);
}
