package com.zaldavia.reader.bean;

/**
 * A row of the reading options screen: its group title, its name and image, its kind (page turn,
 * font, theme), whether it is in use, and its value (a theme's number); a downloadable font also
 * has a url, a size and a local path.
 */
public class MoreOption {

    private String title;
    private String name;
    private int image;
    private int type;
    private int state;
    private int value;
    private String url;
    private long size;
    private String path;

    public static final int MORE_OPTION_PAGE = 0;
    public static final int MORE_OPTION_FONT = 1;
    public static final int MORE_OPTION_THEME = 2;
    public static final int MORE_OPTION_STATE_UN_USE = 0;
    public static final int MORE_OPTION_STATE_USED = 1;

    public MoreOption(String title, String name, int image, int type, int state, int value, String url, long size, String path) {
        this.title = title;
        this.name = name;
        this.image = image;
        this.type = type;
        this.state = state;
        this.value = value;
        this.url = url;
        this.size = size;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
