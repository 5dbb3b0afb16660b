/*
 * Overrides RequestManager's builder factories so that they return GlideRequest, and adds typed
 * methods that cast the superclass results. as is the root: RequestManager builds asBitmap,
 * asDrawable and load through as. Routing as to asResource therefore makes every builder a
 * GlideRequest, and that is what lets the casts hold.
 */
package com.welbevia.wastickers3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Subclass that hands out GlideRequest builders in place of the plain superclass type, so callers
 * get the app's typed request methods.
 */
public class GlideRequests extends RequestManager {
	public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceType) {
		return asResource(resourceType);
	}

	@Override
	public GlideRequest<Drawable> load(String url) {
		return loadStringAsDrawable(url);
	}

	@Override
	protected void setRequestOptions(RequestOptions options) {
		// Wrap plain options so that the app's own option type is always applied
		if (!(options instanceof AppRequestOptions)) {
			// Plain options are applied onto a fresh AppRequestOptions; options already of that
			// type are stored as given.
			options = new AppRequestOptions().apply(options);
		}
		super.setRequestOptions(options);
	}

	/**
	 * The cast relies on the superclass building its request through the overridden factories
	 * here.
	 */
	public GlideRequest<Drawable> loadStringAsDrawable(String string) {
		return (GlideRequest<Drawable>) super.load(string);
	}

	public <ResourceType> GlideRequest<ResourceType> asResource(Class<ResourceType> resourceClass) {
		// The builder gets this manager together with its glide and context, so loads run through
		// this manager.
		return new GlideRequest<>(glide, this, resourceClass, context);
	}

	@Override
	public RequestBuilder<Bitmap> asBitmap() {
		// asBitmap and asDrawable go through the typed methods, so callers of the plain signatures
		// also get a GlideRequest back.
		return bitmapBuilder();
	}

	@Override
	public RequestBuilder<Drawable> asDrawable() {
		return drawableBuilder();
	}

	public GlideRequest<Bitmap> bitmapBuilder() {
		return (GlideRequest<Bitmap>) super.asBitmap();
	}

	public GlideRequest<Drawable> drawableBuilder() {
		return (GlideRequest<Drawable>) super.asDrawable();
	}
}
