// Stand-in for the share SDK (com.xyzlf.share.library), which no registry serves: only what this
// app calls.
package com.xyzlf.share.library.bean;

/**
 * What is shared: a title, a text, a link and the link of an image.
 */
public class ShareEntity {
    private final String title;
    private final String content;
    private String url;
    private String imgUrl;

    public ShareEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
