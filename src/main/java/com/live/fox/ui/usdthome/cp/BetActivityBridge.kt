package com.live.fox.ui.usdthome.cp

import com.live.fox.data.entity.xusdt.QihaoBean

/** Ties the issue countdown to the bet screen and the issue it counts down. */
class BetActivityBridge(@JvmField val activity: LotteryBetActivity, @JvmField val bean: QihaoBean) :
    TimingGameButton.TimingListener

typealias IssueCountdownListener = BetActivityBridge
