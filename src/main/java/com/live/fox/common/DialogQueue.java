/*
 * Shows up to two startup dialogs, one after another, on the activity. Slot 0 takes a notice or
 * web dialog and slot 1 a first-deposit dialog. enqueue fills the slots and starts the chain on
 * its second call. Each dismissal calls showNext again, which moves currentIndex on. The dialogs
 * and dialogTags arrays must be set, with at least two entries, before enqueue runs.
 */
package com.live.fox.common;

import androidx.appcompat.app.AppCompatActivity;

import deposit.FirstDepositDialog;
import app.dialog.WebViewDialog2;
import com.live.fox.ui.dialog.notice.NoticeDialog;
import state.AppState;

public abstract class DialogQueue {
    public DismissibleDialogFragment[] dialogs;
    public AppCompatActivity activity;
    public int currentIndex = 0;
    public String[] dialogTags;
    public int shownCount = 0;
    public boolean isShowing = false;

    /**
     * Dialogs of other types fill no slot, but they still count toward the two calls that start
     * the showing.
     */
    public final void enqueue(DismissibleDialogFragment dialog, String tag) {
        // 按弹窗类型放入固定位置
        if (dialog instanceof NoticeDialog || dialog instanceof WebViewDialog2) {
            dialogs[0] = dialog;
            dialogTags[0] = tag; // 存储标签
        } else if (dialog instanceof FirstDepositDialog) {
            dialogs[1] = dialog;
            dialogTags[1] = tag; // 存储标签
        }
        shownCount++; // 增加弹窗计数

        // 检查是否满足展示条件
        if (shownCount == 2) {
            showNext(); // 展示队列中的下一个弹窗
        }
    }

    public final void showNext() {
        // Each of these early returns leaves currentIndex and isShowing unchanged, so a later call
        // resumes at the same slot.
        if (AppState.isInBackground) return;
        if (AppState.updateDialogShowing) return;
        if (activity == null || activity.isFinishing()) return;
        boolean hasShown = false;
        // 检查是否已达到两个公告
        if (currentIndex >= 2) {
            hasShown = true;
            dialogs = new DismissibleDialogFragment[2];
        }

        if (hasShown)
            return;

        // 如果当前没有弹窗显示
        if (!isShowing) {
            DismissibleDialogFragment dialog = dialogs[currentIndex];
            // 检查当前索引的弹窗是否为 null
            if (dialog == null) {
                // Empty slots are skipped. With only a first-deposit dialog, index 0 is null, so
                // index 1 is shown.
                currentIndex++; // 增加当前索引
                showNext(); // 递归调用以展示下一个弹窗
                return;
            }

            if (dialog.isVisible()) {
                return;
            }

            isShowing = true; // 设置为正在显示
            // 获取标签，如果为空则使用默认值
            String tag = dialogTags[currentIndex] != null ? dialogTags[currentIndex] : "";
            dialog.show(activity.getSupportFragmentManager(), tag); // 获取 FragmentManager 并展示弹窗
            currentIndex++; // 增加当前索引

            // 设置弹窗关闭后的监听器
            dialog.setOnDismissListener(dialogInterface -> {
                // 在弹窗关闭后继续展示下一个
                isShowing = false;
                showNext();
            });
        }
    }
}
