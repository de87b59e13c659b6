package com.live.fox.ui.usdthome.agent;

/** Second-level agents, in the rows of the first level. */
public class XiaDlTwoAdapter extends XiaDlOneAdapter {
}
