package com.alretia.videoplayer.ui;

import android.text.TextUtils;

import com.nornenix.ebook.app.bean.StoreConfigBean;

import java.util.List;

import app.config.ConfigManager;
import app.listen.ListenUtils;
import app.player.util.PlayHistoryUtil;

/**
 * The store sections' types, as the history pages and the players name them: the type of the
 * store config entry whose data domain PlayHistoryUtil (video) or ListenUtils (audio books) picked;
 * "" while the server has sent no such entry.
 */
public class PlaySections {

    public static String videoType() {
        return typeOf(PlayHistoryUtil.getDataBaseUrl());
    }

    public static String listenType() {
        return typeOf(ListenUtils.getDataConfig());
    }

    private static String typeOf(String dataDomain) {
        List<StoreConfigBean> configs = ConfigManager.getInstance().getStoreConfigs();
        // With no configs yet or no data domain, the result is "", so callers must allow an empty
        // type.
        if (configs != null && !TextUtils.isEmpty(dataDomain)) {
            for (StoreConfigBean config : configs) {
                // The first entry with an exactly equal data domain wins.
                if (dataDomain.equals(config.getData_yu())) {
                    return config.getType();
                }
            }
        }
        return "";
    }
}
