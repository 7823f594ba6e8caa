/*
 * Receives the URL of an uploaded picture once its upload succeeds.
 */
package com.example.administrator.moshui.utils;

public interface ImgUrlCallBack {
   void notice(String url);
}
