// Stand-in for lzh UpdatePlugin's CheckEntity: the request the check worker sends.
package org.lzh.framework.updatepluginlib.model;

public class CheckEntity {
    private final String url;

    public CheckEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
