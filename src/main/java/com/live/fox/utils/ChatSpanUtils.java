package com.live.fox.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.live.fox.data.entity.FunctionItem;
import com.live.fox.data.entity.Rank;
import com.live.fox.data.entity.User;

import java.util.List;

import app.gift.BadgeManager;
import privilege.NobleFunctions;

/**
 * The pieces of a live-chat line and of user names in lists: level labels, badge images, names
 * and message text in the colours of their kind.
 */
public final class ChatSpanUtils {

    public enum ContentType {
        System("#FFD36B"), Hint("#FFFFFF"), NOBLE(null);

        final String color;

        ContentType(String color) {
            this.color = color;
        }
    }

    private static void style(SpanUtils su, int start, Object span) {
        su.builder.setSpan(span, start, su.builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Text in the colour of its kind (a noble's own colour for NOBLE), bold on request. */
    public static void appendContent(SpanUtils su, String text, ContentType type, boolean bold, FunctionItem noble) {
        int start = su.builder.length();
        // A text that opens with a space, after a name that ends with one, keeps a single space.
        boolean spaced = start > 0 && su.builder.charAt(start - 1) == ' ' && text != null && text.startsWith(" ");
        su.append(text == null ? "" : spaced ? text.substring(1) : text);
        String color = type == ContentType.NOBLE && noble != null ? noble.getColorRes() : type.color;
        if (color != null) style(su, start, new ForegroundColorSpan(Color.parseColor(color)));
        if (bold) style(su, start, new StyleSpan(Typeface.BOLD));
    }

    public static void appendColoredText(SpanUtils su, String text, String color) {
        int start = su.builder.length();
        su.append(text == null ? "" : text);
        style(su, start, new ForegroundColorSpan(Color.parseColor(color)));
    }

    /** A small coloured "Lv.N" label, its colour rising every ten levels. */
    public static void appendLevel(SpanUtils su, int level, Context context) {
        String[] colors = {"#7ED3FF", "#6CD98B", "#FFB44D", "#FF6B6B"};
        int start = su.builder.length();
        su.append(" Lv." + level + " ");
        style(su, start, new BackgroundColorSpan(Color.parseColor(colors[Math.min(Math.max(level, 0) / 10, 3)])));
        style(su, start, new ForegroundColorSpan(Color.WHITE));
        style(su, start, new RelativeSizeSpan(0.8f));
        su.append(" ");
    }

    public static void appendUserLevel(SpanUtils su, int level, Context context) {
        appendLevel(su, level, context);
    }

    /** The sex sign: blue for 1 (male), pink for 2 (female), nothing otherwise. */
    public static void appendUserInfo(SpanUtils su, User user, Context context) {
        if (user.getSex() == 1) {
            appendColoredText(su, "\u2642 ", "#4DA6FF");
        } else if (user.getSex() == 2) {
            appendColoredText(su, "\u2640 ", "#FF6FA8");
        }
    }

    /** The downloaded badge images, in list order; badges not downloaded yet are left out. */
    public static void appendBadges(SpanUtils su, List<Integer> badges) {
        if (badges == null) return;
        for (Integer bid : badges) {
            Bitmap bitmap = BadgeManager.Holder.instance.loadBitmap(String.valueOf(bid));
            if (bitmap != null) {
                su.appendImage(bitmap);
                su.append(" ");
            }
        }
    }

    /**
     * Badges of a sender who does not hide in the chat (chatHide 0). Returns the noble level of
     * the highest noble badge (6 to 10 are noble levels 1 to 5), or null when there is none.
     */
    public static FunctionItem appendBadges(Context context, SpanUtils su, List<Integer> badges, int chatHide) {
        if (chatHide != 0 || badges == null) return null;
        appendBadges(su, badges);
        for (int badge = 10; badge >= 6; badge--) {
            if (badges.contains(badge)) return NobleFunctions.getLevelItem(context, badge - 5);
        }
        return null;
    }

    public static void appendNickname(SpanUtils su, String name, ClickableSpan span) {
        int start = su.builder.length();
        su.append(name == null ? "" : name);
        style(su, start, span);
        su.append(" ");
    }

    public static void appendNobleNickname(SpanUtils su, String name, ContentType type, FunctionItem noble, ClickableSpan span) {
        int start = su.builder.length();
        appendContent(su, name, type, true, noble);
        style(su, start, span);
        su.append(" ");
    }

    /** The icon before a message of a kind: 1 a notice, 2 a win. */
    public static void appendTypeIcon(SpanUtils su, int type, Context context) {
        Drawable icon = ContextCompat.getDrawable(context,
                type == 2 ? android.R.drawable.btn_star_big_on : android.R.drawable.ic_dialog_info);
        if (icon == null) return;
        int size = ClickUtils.dp2px(context, 16);
        icon.setBounds(0, 0, size, size);
        su.append(" ");
        style(su, su.builder.length() - 1, new ImageSpan(icon));
        su.append(" ");
    }

    /** Nickname, level, sex sign and badges, as shown on the user card. */
    public static CharSequence buildSpan(Activity activity, User user) {
        SpanUtils su = new SpanUtils();
        su.append(user.getNickname() + " ");
        appendUserLevel(su, user.getUserLevel(), activity);
        appendUserInfo(su, user, activity);
        appendBadges(su, user.getBadgeList());
        return su.create();
    }

    public static CharSequence buildLevelName(Context context, int level, String nickname) {
        SpanUtils su = new SpanUtils();
        su.append(nickname + " ");
        appendLevel(su, level, context);
        return su.create();
    }

    public static CharSequence buildRankInfo(Rank rank, Context context) {
        SpanUtils su = new SpanUtils();
        appendLevel(su, rank.getRankObjectLevel(), context);
        return su.create();
    }
}
