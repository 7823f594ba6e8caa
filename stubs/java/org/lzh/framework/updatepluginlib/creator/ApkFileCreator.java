// Stand-in for lzh UpdatePlugin's ApkFileCreator: names the file the new version is downloaded to.
package org.lzh.framework.updatepluginlib.creator;

import java.io.File;

public interface ApkFileCreator {
    File create(String versionName);
}
