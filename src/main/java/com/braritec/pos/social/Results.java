/*
 * Gson model for aggregate social counts (likes, comments, feedback, reviews) and a global rating,
 * each mapped from a snake_case JSON key through SerializedName.
 */
package com.braritec.pos.social;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Results {
    @Expose
    @SerializedName("total_likes")
    private Integer totalLikes;
    @Expose
    @SerializedName("total_comments")
    private Integer totalComments;
    @Expose
    @SerializedName("total_feedback")
    private Integer totalFeedback;
    @Expose
    @SerializedName("total_reviews")
    private Integer totalReviews;
    @Expose
    @SerializedName("global_rating")
    private Integer globalRating;
    public Integer getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(Integer totalLikes) {
        this.totalLikes = totalLikes;
    }

    public Integer getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(Integer totalComments) {
        this.totalComments = totalComments;
    }

    public Integer getTotalFeedback() {
        return totalFeedback;
    }

    public void setTotalFeedback(Integer totalFeedback) {
        this.totalFeedback = totalFeedback;
    }

    public Integer getTotalReviews() {
        return totalReviews;
    }

    public void setTotalReviews(Integer totalReviews) {
        this.totalReviews = totalReviews;
    }

    public Integer getGlobalRating() {
        return globalRating;
    }

    public void setGlobalRating(Integer globalRating) {
        this.globalRating = globalRating;
    }
}
