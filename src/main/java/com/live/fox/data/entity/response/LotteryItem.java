package com.live.fox.data.entity.response;

import java.io.Serializable;

public class LotteryItem implements Serializable {

}
