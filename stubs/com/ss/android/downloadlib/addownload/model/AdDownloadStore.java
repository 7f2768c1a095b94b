// Stand-in for the ad SDK download library's record persistence (no registry serves it): each ad
// download record is kept as its JSON in the library's preferences, under its ad id.

package com.ss.android.downloadlib.addownload.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadlib.addownload.AdDownloadManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AdDownloadStore {
    private static final AdDownloadStore INSTANCE = new AdDownloadStore();
    private static final String PREFS = "ad_download_records";

    public static AdDownloadStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AdDownloadManager.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void save(AdDownloadRecord record) {
        List<AdDownloadRecord> one = new ArrayList<>();
        one.add(record);
        save(one);
    }

    public void save(Collection<AdDownloadRecord> records) {
        SharedPreferences prefs = prefs();
        if (prefs == null || records == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (AdDownloadRecord record : records) {
            if (record != null) {
                editor.putString(String.valueOf(record.getAdId()), record.toJson().toString());
            }
        }
        editor.apply();
    }

    public List<AdDownloadRecord> loadAll() {
        List<AdDownloadRecord> records = new ArrayList<>();
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return records;
        }
        for (Object value : prefs.getAll().values()) {
            try {
                records.add(AdDownloadRecord.fromJson(new JSONObject(String.valueOf(value))));
            } catch (JSONException ignored) {
                // a broken entry is skipped
            }
        }
        return records;
    }

    public void remove(Collection<Long> adIds) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Long adId : adIds) {
            editor.remove(String.valueOf(adId));
        }
        editor.apply();
    }
}
