/*
 * Stand-in for the GDT ad SDK's plugin manager (com.qq.e, not served by any registry). The first
 * request for the factory looks for the plugin in its files (PluginFiles, PluginInfoFile) and, when
 * there is none, copies the bundled one (PluginUtil.copyAssetPlugin; the app bundles none, its
 * asset name being a hidden string). No plugin code can run here, so the factory handed out is
 * always the stand-in's own, which makes placeholder ads.
 */

package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PluginFiles;
import com.qq.e.comm.managers.plugin.PluginInfoFile;
import com.qq.e.comm.managers.plugin.PluginUtil;
import com.qq.e.comm.pi.POFactory;

import java.io.File;

public class PluginManager {
    private final POFactory poFactory = new POFactory();
    private PluginInfoFile plugin;

    public synchronized POFactory getPOFactory() {
        if (plugin == null) {
            Context context = ServiceManager.getInstance().getContext();
            File file = PluginFiles.getPluginFile(context);
            File info = PluginFiles.getPluginInfoFile(context);
            plugin = new PluginInfoFile(file, info);
            if (!plugin.load() && PluginUtil.copyAssetPlugin(context, file, info)) {
                plugin.load();
            }
        }
        return poFactory;
    }
}
