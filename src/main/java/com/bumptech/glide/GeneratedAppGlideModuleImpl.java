/*
 * Passes options, component registration and the manifest-parsing choice straight to the app's
 * AppGlideModule, and supplies the factory that makes each request manager a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.welbevia.wastickers3.AppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Stands where Glide's annotation processor would put its output: Glide looks this class up by name
 * and builds every request manager through its factory, so Glide.with returns GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One AppGlideModule instance, created with this object, answers all three delegated calls.
     */
    private final AppGlideModule appGlideModule = new AppGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no manifest-declared module is excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new factory is made on each call; the factory keeps no state of its own.
        return new GeneratedRequestManagerFactory();
    }
}
