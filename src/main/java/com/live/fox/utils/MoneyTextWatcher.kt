/*
 * Reformats an amount EditText as the user types, rewriting the Editable in afterTextChanged with
 * ClickUtils.formatMoney. beforeTextChanged saves the prior text and cursor. afterTextChanged then
 * enforces the length limit, rebuilds the number when a comma was deleted, and reformats it. Each
 * rewrite goes through replaceText, which sets ignoreChange first, so the nested afterTextChanged
 * call caused by the replacement only adjusts the cursor and clears the flag. If an award listener
 * was given, each new text is also forwarded to its activity's updateAward.
 */
package com.live.fox.utils

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.live.fox.R
import com.live.fox.ui.mine.activity.DefaultConfirmListener
import com.live.fox.ui.view.EditTextMoney
import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * 金额输入框输入自动添加逗号
 */
class MoneyTextWatcher : TextWatcher {

    private val editTextRef: WeakReference<EditText>
    /**
     * When 0 or less, no maximum is checked.
     */
    var maxMoney: Long = 0
    var awardListener: AwardListener? = null

    private var previousText = ""
    /**
     * Number of comma-separated segments in the text before the last edit; the ignored pass
     * compares against it to decide whether the cursor must shift.
     */
    private var commaCount = 0
    private var cursorPosition = 0
    private var ignoreChange = false // 是否忽略变化的标志位
    @JvmField
    var formatEnabled = true;//输入框金额是否要被自动格式化

    interface AwardListener {
    }

    constructor(editText: EditTextMoney, awardListener: DefaultConfirmListener) {
        this.awardListener = awardListener
        this.editTextRef = WeakReference(editText)
    }
    constructor(editText: EditText) {
        this.editTextRef = WeakReference(editText)
    }

    /**
     * Replacing the Editable fires the watchers again before this returns, so the flag must be set
     * before replace. With maxMoney = 1000 and value "1,500", 1500 exceeds the limit and a toast
     * is shown.
     */
    fun replaceText(s: Editable, value: String) {
        ignoreChange = true // 设置忽略变化标志位
        s.replace(0, s.toString().length, value)
        if (maxMoney > 0 && !TextUtils.isEmpty(value)) {
            val inputValue = value.replace(",", "").toLong()
            if (inputValue > maxMoney) {
                ToastUtils.show(
                    String.format(
                        editTextRef.get()!!.context.getString(R.string.max_input_money),
                        maxMoney
                    )
                )
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        var value = s.toString().trim()
        awardListener?.let {
            (it as DefaultConfirmListener).activity.updateAward(value)
        }

        // Over 18 characters, the edit is undone by restoring previousText.
        if (value.length > 18) {
            // 如果输入内容长度超过18个字，直接恢复到上一个值
            replaceText(s, previousText)
            return
        }

        if (ignoreChange) {
            // 如果忽略变化标志位为 true，则跳过本次变化的检查
            // 计算光标位置
            if (value.isNotEmpty()) {
                val editText = editTextRef.get()
                if (editText != null) {
                    // If the rewrite produced more comma segments than before and the saved cursor
                    // sits at or after the first comma, the cursor moves one place right to
                    // account for the inserted comma.
                    if (editText.text.toString()
                            .contains(",") && Pattern.compile(",").split(editText.text.toString()).size > commaCount
                    ) {
                        val commaIndex = editText.text.toString().indexOf(",")
                        if (cursorPosition >= commaIndex && cursorPosition < editText.text.toString().length) {
                            editText.setSelection(cursorPosition + 1)
                        }
                    }
                }
            }
            ignoreChange = false // 重置忽略变化标志位
            return
        }

        if (value.isEmpty()) {
            return
        }
        // This removes every dot in the value, not only the trailing one.
        if (value.endsWith(".")) value = value.replace(".", "")
        // A lone comma, or any value whose digits are all zero, such as "0" or "0,00", clears the
        // field.
        if (value == "," || value.replace(",", "").toLong() == 0L) {
            replaceText(s, "")
            return
        }

        commaCount = Pattern.compile(",").split(previousText).size //编辑前按逗号分成的段数
        val currentSplitSize = Pattern.compile(",").split(value).size;
        if (commaCount > currentSplitSize) {
            //编辑后段数变少，说明删掉了逗号
            val afterEdit = StringBuilder()
            val currentSplitList = Pattern.compile(",").split(value);
            // A segment longer than 3 keeps everything but its last 4 characters, plus its last 3,
            // dropping the digit before the deleted comma. For example, deleting the comma of
            // "1,234" gives "1234", which becomes "" + "234" = "234".
            for (valueItem in currentSplitList) {
                if (valueItem.length <= 3) {
                    afterEdit.append(valueItem)
                } else {
                    afterEdit.append(valueItem.substring(0, valueItem.length - 4))
                    afterEdit.append(valueItem.substring(valueItem.length - 3))
                }
            }
            val numberTemp = afterEdit.toString().replace(",", "").toLong()
            if (numberTemp == 0L) {
                replaceText(s, "")
            } else {
                val newNumberTemp = ClickUtils.formatMoney(numberTemp)
                replaceText(s, newNumberTemp)
            }
            return
        }

        // The value is parsed even when formatting is off.
        val number = value.replace(",", "").toLong()

        if (!formatEnabled) {
            return;
        }
        val result = java.lang.StringBuilder(ClickUtils.formatMoney(number))
        // A rewrite happens only when the formatted text differs from what is shown.
        if (value != result.toString()) {
            replaceText(s, result.toString())
        }

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Captured before every change, so afterTextChanged can revert to it or compare its
        // segments.
        previousText = s.toString()
        // 获取当前光标位置
        cursorPosition = editTextRef.get()!!.selectionStart
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
