/*
 * Holds the values one feed entry shows in the list, and the nested Builder fills them.
 * DefaultItemBindingUtils reads the title, summary, date, color and image fields when it binds the
 * item. Builder writes into the single model it creates, and build returns that same object. One
 * Builder therefore makes one model, and setter calls after build still change it.
 */
package com.ixlerel.dev18147.app821162;

import android.content.Context;

import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * Values of one feed entry in the list.
 */
public class EntryItemModel extends ItemModel {

    CharSequence title;
    String summary;
    /**
     * Null when the entry has no date; the binder then sets the date text to null.
     */
    Date date;
    /** Image URL, or null when the entry has none. */
    String imageUrl;
    /** Cache key (Glide signature) of the image. */
    Key imageKey;
    /** Drawable shown while the image loads or when there is none. */
    int imagePlaceholder;
    /**
     * A second image with its own cache key and placeholder, set together by mediaImage.
     */
    String mediaImageUrl;
    Key mediaImageKey;
    int mediaImagePlaceholder;

    /**
     * Builds an {@link EntryItemModel}.
     */
    public static class Builder {

        private final EntryItemModel model = new EntryItemModel();

        public Builder title(CharSequence title) {
            model.title = title;
            return this;
        }

        public Builder summary(String summary) {
            model.summary = summary;
            return this;
        }

        public Builder date(Date date) {
            model.date = date;
            return this;
        }

        /**
         * Sets the URL, key and placeholder together. A null or empty URL makes the binder show
         * the placeholder instead of loading an image.
         */
        public Builder image(String url, Key key, int placeholder) {
            model.imageUrl = url;
            model.imageKey = key;
            model.imagePlaceholder = placeholder;
            return this;
        }

        public Builder mediaImage(String url, Key key, int placeholder) {
            model.mediaImageUrl = url;
            model.mediaImageKey = key;
            model.mediaImagePlaceholder = placeholder;
            return this;
        }

        /**
         * This setter and the ones below fill fields that ItemModel declares.
         */
        public Builder displayStyle(int displayStyle) {
            model.displayStyle = displayStyle;
            return this;
        }

        public Builder cardStyle(int cardStyle) {
            model.cardStyle = cardStyle;
            return this;
        }

        public Builder layoutMode(int layoutMode) {
            model.layoutMode = layoutMode;
            return this;
        }

        public Builder context(Context context) {
            model.context = context;
            return this;
        }

        public Builder position(int position) {
            model.position = position;
            return this;
        }

        public Builder clickHandler(ItemClickHandler clickHandler) {
            model.clickHandler = clickHandler;
            return this;
        }

        public Builder longClickHandler(ItemLongClickHandler longClickHandler) {
            model.longClickHandler = longClickHandler;
            return this;
        }

        public Builder color(int color) {
            model.color = color;
            return this;
        }

        public EntryItemModel build() {
            return model;
        }
    }
}
