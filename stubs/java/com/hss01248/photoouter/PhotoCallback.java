// Stand-in for hss01248 PhotoOut's PhotoCallback: the answer to a PhotoUtil request, on the main thread.
package com.hss01248.photoouter;

import java.util.List;

public interface PhotoCallback {
    void onFail(String msg, Throwable r, int requestCode);

    // A cropped picture: compressedPath is the cropped file.
    void onSuccessSingle(String originalPath, String compressedPath, int requestCode);

    void onSuccessMulti(List<String> originalPaths, List<String> compressedPaths, int requestCode);

    void onCancel(int requestCode);
}
