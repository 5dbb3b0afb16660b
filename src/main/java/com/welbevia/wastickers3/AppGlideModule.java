/*
 * Empty subclass of Glide's AppGlideModule that adds no configuration.
 */
package com.welbevia.wastickers3;

public class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {

}
