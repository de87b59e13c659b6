/*
 * Plain serializable holder for one live-room message. Every property is a mutable var with a
 * default: zero, false, an empty string, -1 for protocol, or null for gift, payList and badgeList.
 * That lets an instance start empty and be filled field by field. The class is open, so subclasses
 * can add fields.
 */
package live.kotlin.code.ui.liveroom

import com.live.fox.data.entity.Gift
import com.live.fox.data.entity.response.LotteryItem
import java.io.Serializable

/**
 * 直播消息 model
 */
open class LiveMessageModel : Serializable {
    var type: Int = 0
    var content: String = ""
    var avatar: String = ""
    var nickname: String = ""
    /**
     * nickName is a separate property from nickname above, and each holds its own value.
     */
    var nickName: String =""
    var zb: Long = 0
    var gift: Gift? = null
    var isBlack: Boolean = false

    var isInter: Boolean = false
    var rq: Long = 0
    var anchorId: Long = 0
    var liveId = 0
    var count = 0
    var tipType = 0
    var showType = 0
    var leave = false
    var uid: Long = 0
    var isRoomPreview = 0
    var code: String = ""
    var name: String = ""
    var totalCoin: String = ""
    var luck = 0
    var payList: ArrayList<LotteryItem>? = null
    var msg: String =""
    var sendRoomId: String = ""
    //   房间隐藏状态
    var roomHide = 0
    var carId: Int = 0
    var gid: Int = 0
    var anchorNickname: String = ""
    var times: Int = 0
    /**
     * Unlike the other Int fields, this one defaults to -1 rather than 0.
     */
    var protocol = -1
    //  隐藏发言
    var chatHide: Int = 0

    var userLevel:Int=0

    var userExp:Double =0.0
    var levelType=0

    var badgeList: ArrayList<Int>?= null

    var msgPriority: String = ""

    var winMoney=0.0

    var price=""
}
