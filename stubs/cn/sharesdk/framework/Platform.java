package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK (not served): a third-party platform whose client is never installed;
 * asking it for the user reports that through the listener, so no sign-in is made up.
 */
public class Platform {
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + " client is not installed"));
        }
    }

    public PlatformDb getDb() {
        return new PlatformDb(name);
    }
}
