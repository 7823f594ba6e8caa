package com.example.administrator.moshui.bean;

import java.util.List;

/**
 * One content block of a strategy as the editor builds it. The published content is a JSON array
 * of these. contentType: 0 text, 1 image, 2 image and text, 3 video, 4 image set.
 */
public class StrategyBean {

    private int contentType;
    private String title;
    private String content;
    private String img;
    /**
     * Image height divided by its width.
     */
    private double rate;
    /**
     * Image width as a share of the screen width: 0.2, 0.45 or 0.65 (imageSize 0, 1, 2).
     */
    private double size;
    /**
     * 0 left, 1 centre, 2 right.
     */
    private int imageAlignment;
    private int imageSize;
    private String videoUrl;
    private List<String> imglist;
    /**
     * One caption per entry of imglist.
     */
    private List<String> imgcontent;
    /**
     * Editor state: shows the drag handle. A primitive, so blocks read from JSON start false.
     */
    private boolean move;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public int getImageAlignment() {
        return imageAlignment;
    }

    public void setImageAlignment(int imageAlignment) {
        this.imageAlignment = imageAlignment;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<String> getImglist() {
        return imglist;
    }

    public void setImglist(List<String> imglist) {
        this.imglist = imglist;
    }

    public List<String> getImgcontent() {
        return imgcontent;
    }

    public void setImgcontent(List<String> imgcontent) {
        this.imgcontent = imgcontent;
    }

    public boolean getMove() {
        return move;
    }

    public void setMove(boolean move) {
        this.move = move;
    }
}
