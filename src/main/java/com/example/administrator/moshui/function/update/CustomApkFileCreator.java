package com.example.administrator.moshui.function.update;

import com.example.administrator.moshui.base.BaseApplication;

import org.lzh.framework.updatepluginlib.creator.ApkFileCreator;

import java.io.File;

/**
 * The new version goes to update/moshui_<versionName>.apk in the app's cache dir (the folder the
 * update FileProvider shares with the installer).
 */
public class CustomApkFileCreator implements ApkFileCreator {

    @Override
    public File create(String versionName) {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "update");
        dir.mkdirs();
        return new File(dir, "moshui_" + versionName + ".apk");
    }
}
