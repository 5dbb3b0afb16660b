package com.welbevia.wastickers3;

import android.graphics.Bitmap;

import com.a.a.c.d.a.j;
import com.a.a.c.h;
import com.a.a.c.i;
import com.a.a.c.m;
import com.a.a.i_2;

/**
 * Each method forwards to an inherited one and casts the result, so chained calls keep returning
 * AppRequestOptions. A cast throws ClassCastException if the inherited call returns an object of
 * another type.
 */
public final class AppRequestOptions extends com.a.a.g.e_2 implements Cloneable {
    public final AppRequestOptions copyOptions() {
        return (AppRequestOptions) super.a();
    }
    public final AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.d();
    }
    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions) super.e();
    }

    public final AppRequestOptions centerInside() {
        return (AppRequestOptions) super.f();
    }

    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.g();
    }

    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.h();
    }

    /**
     * The inherited overloads are chosen by argument type: a(float) here, a(int) in placeholder,
     * a(boolean) in skipMemoryCache and a(int, int) in override. Changing a parameter's type can
     * silently route the call to a different inherited method.
     */
    public final AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    public final AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    public final AppRequestOptions downsample(j downsampleStrategy) {
        return (AppRequestOptions) super.a(downsampleStrategy);
    }

    public final <Y> AppRequestOptions setOption(i<Y> k, Y v) {
        return (AppRequestOptions) super.a(k, v);
    }

    public final AppRequestOptions transform(m<Bitmap> transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    public final AppRequestOptions apply(com.a.a.g.e_2 o) {
        return (AppRequestOptions) super.a(o);
    }

    public final AppRequestOptions priority(i_2 priority) {
        return (AppRequestOptions) super.a(priority);
    }

    public final AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions) super.a(resourceId);
    }

    public final AppRequestOptions diskCacheStrategy(com.a.a.c.b.i strategy) {
        return (AppRequestOptions) super.b(strategy);
    }

    public final AppRequestOptions decode(h bitmapTransformation) {
        return (AppRequestOptions) super.b(bitmapTransformation);
    }

    public final AppRequestOptions resourceClass(Class<?> resourceClass) {
        return (AppRequestOptions) super.b(resourceClass);
    }

    public final AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.a(skip);
    }

    public final AppRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (AppRequestOptions) super.b(flag);
    }

    /**
     * b(int) here and a(int) in placeholder take the same argument type. Only the method name
     * separates timeout from placeholder.
     */
    public final AppRequestOptions timeout(int value) {
        return (AppRequestOptions) super.b(value);
    }
}
