package com.welbevia.wastickers3;

import android.content.Context;

import com.a.a.c.b.i;
import com.a.a.k;
import com.a.a.l;

/**
 * @param <TranscodeType> The type of transcoded resource that will be loaded.
 */
public class GlideRequest<TranscodeType>
        extends k<TranscodeType>
        implements Cloneable {
  /**
   * Package-private, so requests can only be constructed from within this package.
   */
  GlideRequest(com.a.a.e_2 glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  // Reuses the mutable options when they already are AppRequestOptions, otherwise copies them into new ones.
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    b = (a() instanceof AppRequestOptions ? ((AppRequestOptions) a()) : new AppRequestOptions().apply(b)).onlyRetrieveFromCache(skip);
    return this;
  }

  /**
   * Uses the same reuse-or-copy step as skipMemoryCache. When the options are copied, apply(b)
   * carries every earlier setting over before the new one is added, and the result replaces b.
   */
  public GlideRequest<TranscodeType> diskCacheStrategy(i strategy) {
    b = (a() instanceof AppRequestOptions ? ((AppRequestOptions) a()) : new AppRequestOptions().apply(b)).diskCacheStrategy(strategy);
    return this;
  }

  public GlideRequest<TranscodeType> placeholder(int resourceId) {
    b = (a() instanceof AppRequestOptions ? ((AppRequestOptions) a()) : new AppRequestOptions().apply(b)).placeholder(resourceId);
    return this;
  }

  public GlideRequest<TranscodeType> timeout(int value) {
    b = (a() instanceof AppRequestOptions ? ((AppRequestOptions) a()) : new AppRequestOptions().apply(b)).timeout(value);
    return this;
  }

  /**
   * The casts in the methods below throw ClassCastException if an inherited call returns something
   * other than a GlideRequest.
   */
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> apply(com.a.a.g.e_2 o) {
    return (GlideRequest<TranscodeType>) super.a(o);
  }

  /**
   * Any argument whose static type is String goes to load(String). Other models, including a
   * String held in an Object variable, go through this overload.
   */
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> load(Object model) {
    return (GlideRequest<TranscodeType>) super.a(model);
  }

  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> load(String string) {
    return (GlideRequest<TranscodeType>) super.a(string);
  }

  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> copy() {
    return (GlideRequest<TranscodeType>) super.b();
  }

  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> listener(
      com.a.a.g.d_2<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.a(requestListener);
  }

  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> thumbnail(
      com.a.a.g.d_2<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.b(requestListener);
  }
}
