package com.music.asus.zenfone.zenui.model;

/**
 * List item model that UserMark extends. Every field starts null, including the boxed Long
 * counters and times, so callers check before unboxing.
 */
public class MediaItem {

    private String displayName;
    private Long playedAt;
    private Long totalCount;
    private Long addedAt;
    private String sortKey;
    private String categoryName;
    private String subtitle;
    private String coverUrl;


    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public void setPlayedAt(Long playedAt) {
        this.playedAt = playedAt;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public Long getTotalCount() {
        return totalCount;
    }

    public void setAddedAt(Long addedAt) {
        this.addedAt = addedAt;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public Long getPlayedAt() {
        return playedAt;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Long getAddedAt() {
        return addedAt;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
