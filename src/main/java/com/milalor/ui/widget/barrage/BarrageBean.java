package com.milalor.ui.widget.barrage;

/**
 * One bullet comment shown over a comic or video (parsed by Gson).
 */
public class BarrageBean {
}
