/*
 * Narrows Glide's RequestOptions so every chained setter returns AppRequestOptions instead of the
 * base type, which lets a call chain keep using this class. Each override calls the inherited
 * method and casts the result. The cast holds because the inherited setters return this object or
 * a clone of it, and a clone made through Object.clone keeps the runtime class. GlideRequest
 * relies on this: it keeps its options as AppRequestOptions and chains these setters on them.
 */
package com.welbevia.wastickers3;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {
    public final AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }
    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.dontTransform();
    }
    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    public final AppRequestOptions centerInside() {
        return (AppRequestOptions) super.centerInside();
    }

    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    /**
     * Glide rejects a multiplier outside 0 to 1 with IllegalArgumentException. For example, 0.5
     * asks for half the target's width and height.
     */
    public final AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    public final AppRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.downsample(downsampleStrategy);
    }

    public final <Y> AppRequestOptions set(Option<Y> k, Y v) {
        return (AppRequestOptions) super.set(k, v);
    }

    public final AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    /**
     * Copies the settings that o has set onto these options. GlideRequest uses this to carry an
     * existing RequestOptions into a fresh AppRequestOptions before it adds one more setting.
     */
    public final AppRequestOptions apply(RequestOptions o) {
        return (AppRequestOptions) super.apply(o);
    }

    public final AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    public final AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    public final AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final AppRequestOptions signature(Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    public final AppRequestOptions decode(Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    public final AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * With true, a load that misses both the memory and disk caches fails instead of fetching the
     * source.
     */
    public final AppRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    public final AppRequestOptions error(int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }
}
