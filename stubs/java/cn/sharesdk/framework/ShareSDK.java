// Stand-in for ShareSDK: hands out the platform of a name; see Platform for what a share does here.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
