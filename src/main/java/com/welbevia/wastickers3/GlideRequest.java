/*
 * A RequestBuilder whose chained calls keep returning GlideRequest. The four option setters write
 * into AppRequestOptions and assign the result back to requestOptions. The remaining methods
 * forward to RequestBuilder and cast the result, which holds only while the inherited method
 * returns this builder or a clone of it.
 */
package com.welbevia.wastickers3;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * @param <TranscodeType> The type of transcoded resource that will be loaded.
 */
public class GlideRequest<TranscodeType>
        extends RequestBuilder<TranscodeType>
        implements Cloneable {
  /**
   * Package-private, so only code in this package can create a request. All fields are set up by
   * RequestBuilder.
   */
  GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  // Reuses the mutable options when they already are AppRequestOptions, otherwise copies them into new ones.
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    requestOptions = (getMutableOptions() instanceof AppRequestOptions ? ((AppRequestOptions) getMutableOptions()) : new AppRequestOptions().apply(requestOptions)).skipMemoryCache(skip);
    return this;
  }

  /**
   * Uses the same reuse-or-copy step as skipMemoryCache. When the options are copied, apply(requestOptions)
   * carries every earlier setting over before the new one is added, and the result replaces requestOptions.
   */
  public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    requestOptions = (getMutableOptions() instanceof AppRequestOptions ? ((AppRequestOptions) getMutableOptions()) : new AppRequestOptions().apply(requestOptions)).diskCacheStrategy(strategy);
    return this;
  }

  /**
   * The resource is drawn while the load runs. Uses the same reuse-or-copy step as
   * skipMemoryCache.
   */
  public GlideRequest<TranscodeType> placeholder(int resourceId) {
    requestOptions = (getMutableOptions() instanceof AppRequestOptions ? ((AppRequestOptions) getMutableOptions()) : new AppRequestOptions().apply(requestOptions)).placeholder(resourceId);
    return this;
  }

  /**
   * The resource is drawn when the load fails. Uses the same reuse-or-copy step as the setters
   * above.
   */
  public GlideRequest<TranscodeType> error(int resourceId) {
    requestOptions = (getMutableOptions() instanceof AppRequestOptions ? ((AppRequestOptions) getMutableOptions()) : new AppRequestOptions().apply(requestOptions)).error(resourceId);
    return this;
  }

  /**
   * Merges o into the builder's existing options rather than replacing them, so settings made by
   * the setters above stay unless o overrides them.
   */
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> apply(RequestOptions o) {
    return (GlideRequest<TranscodeType>) super.apply(o);
  }

  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> load(Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  /**
   * Declared separately so that a String model resolves to this overload rather than to
   * load(Object).
   */
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> load(String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  /**
   * listener replaces any listeners set so far, while addListener keeps them and adds one more.
   */
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> listener(
      RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.listener(requestListener);
  }

  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> addListener(
      RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.addListener(requestListener);
  }
}
