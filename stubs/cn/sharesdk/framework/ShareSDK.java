package cn.sharesdk.framework;

/** Stand-in for ShareSDK (not served): hands out platforms whose client is not installed. */
public final class ShareSDK {
    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
