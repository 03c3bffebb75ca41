// Stand-in for a model class of the navigation core (a native engine, not rebuilt here).
package com.autonavi.ae.guide.model;

public class NaviInfo {}
