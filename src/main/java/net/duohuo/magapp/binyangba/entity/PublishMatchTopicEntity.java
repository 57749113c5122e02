/*
 * Pairs a styled text builder with the list of topics that go with that text, both set and read
 * through plain accessors.
 */
package net.duohuo.magapp.binyangba.entity;

import android.text.SpannableStringBuilder;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;

public class PublishMatchTopicEntity {

    public SpannableStringBuilder spannableStringBuilder;
    public List<TopicEntity.DataEntity> topics;


    /**
     * Returns the stored builder itself, a mutable object, so any edit made through the result
     * also changes what this entity holds.
     */
    public SpannableStringBuilder getSpannableString() {
        return spannableStringBuilder;
    }

    /**
     * The list is returned as stored, so it may be null if it was never set.
     */
    public List<TopicEntity.DataEntity> getTopics() {
        return topics;
    }

    public void setSpannableString(SpannableStringBuilder spannableStringBuilder) {
        this.spannableStringBuilder = spannableStringBuilder;
    }

    public void setTopics(List<TopicEntity.DataEntity> topics) {
        this.topics = topics;
    }
}
