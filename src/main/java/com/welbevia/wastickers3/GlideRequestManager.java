package com.welbevia.wastickers3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.d.h;
import com.a.a.d.m;
import com.a.a.k;
import com.a.a.l;

/**
 * Subclass that hands out GlideRequest builders in place of the plain superclass type, so callers
 * get the app's typed request methods.
 */
public class GlideRequestManager extends l {
	public GlideRequestManager(com.a.a.e_2 glide, h lifecycle, m treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	public <ResourceType> k<ResourceType> a(Class<ResourceType> resourceType) {
		return asResource(resourceType);
	}

	@Override
	public k<Drawable> a(String url) {
		return loadStringAsDrawable(url);
	}

	@Override
	protected void a(com.a.a.g.e_2 options) {
		// Wrap plain options so that the app's own option type is always applied
		if (!(options instanceof AppRequestOptions)) {
			options = new AppRequestOptions().apply(options);
		}
		super.a(options);
	}

	/**
	 * The cast relies on the superclass building its request through the overridden factories
	 * here.
	 */
	public GlideRequest<Drawable> loadStringAsDrawable(String string) {
		return (GlideRequest<Drawable>) super.a(string);
	}

	public <ResourceType> GlideRequest<ResourceType> asResource(Class<ResourceType> resourceClass) {
		return new GlideRequest<>(a, this, resourceClass, b);
	}

	@Override
	public k<Bitmap> f() {
		return bitmapBuilder();
	}

	@Override
	public k<Drawable> g() {
		return drawableBuilder();
	}

	public GlideRequest<Bitmap> bitmapBuilder() {
		return (GlideRequest<Bitmap>) super.f();
	}

	public GlideRequest<Drawable> drawableBuilder() {
		return (GlideRequest<Drawable>) super.g();
	}
}
