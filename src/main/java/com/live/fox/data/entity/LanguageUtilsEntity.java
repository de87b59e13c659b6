package com.live.fox.data.entity;

import locale.LocaleUtils;

/** A text given in each app language, as the server sends it inside an advert's content. */
public class LanguageUtilsEntity {
    private String zh;
    private String vi;
    private String th;
    private String en;

    /** The text in the app's current language; English for any other. */
    public static String getLanguage(LanguageUtilsEntity entity) {
        switch (LocaleUtils.getLanguage()) {
            case "zh":
                return entity.zh;
            case "vi":
                return entity.vi;
            case "th":
                return entity.th;
            default:
                return entity.en;
        }
    }
}
