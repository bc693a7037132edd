package com.quavenia.ui.utils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Options type of the generated Glide API (GlideRequests stores its request options as
 * GlideOptions). Only what the generated classes call: apply, returning GlideOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }
}
