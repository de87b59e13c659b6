package com.live.fox.utils;

import com.live.fox.data.entity.Advert;

import java.util.List;

/** The home banners of the last advert list. */
public final class AdvertCache {
    public List<Advert> banners;

    public static final class Holder {
        public static final AdvertCache INSTANCE = new AdvertCache();
    }
}
