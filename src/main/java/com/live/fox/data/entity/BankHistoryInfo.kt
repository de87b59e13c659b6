package com.live.fox.data.entity

/**
 * @desc: 历史账户信息
 */
data class BankHistoryInfo(
    val trueName: String,
    val flag: Int,
    val accountNumber: String,
    val accountBankName: String
)
