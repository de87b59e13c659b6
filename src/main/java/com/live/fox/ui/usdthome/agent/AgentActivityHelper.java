/*
 * Holds an AgentActivity in a final field of an ActivityHelper subclass.
 */
package com.live.fox.ui.usdthome.agent;

import base.ActivityHelper;

public final class AgentActivityHelper extends ActivityHelper {
  public final AgentActivity activity;

  public AgentActivityHelper(AgentActivity activity) {
    super();
    this.activity = activity;
  }
}
